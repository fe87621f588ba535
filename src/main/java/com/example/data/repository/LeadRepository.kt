/*
 * Wraps an EnquiryDao so callers work with leads: two stream properties and three query methods
 * hand back the DAO's Flows, and the suspend methods read, insert, update or delete through it
 * with no logic of their own. Both stream properties are assigned once, when the repository is
 * built, so every collector of allLeads or pendingFollowUps gets that same Flow object.
 */
package com.example.data.repository

import com.example.data.local.EnquiryDao
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource

import kotlinx.coroutines.flow.Flow

class LeadRepository(private val enquiryDao: EnquiryDao) {

    // ─── Lead streams ─────────────────────────────────────────
    val allLeads: Flow<List<Enquiry>> = enquiryDao.getAllEnquiries()
    val pendingFollowUps: Flow<List<Enquiry>> = enquiryDao.getPendingFollowUps()

    fun getLeadsByStatus(status: EnquiryStatus): Flow<List<Enquiry>> =
        enquiryDao.getEnquiriesByStatus(status)

    fun getLeadsBySource(source: LeadSource): Flow<List<Enquiry>> =
        enquiryDao.getEnquiriesBySource(source)

    /**
     * The total is nullable, so callers must decide what to show when the DAO emits null.
     */
    fun getTotalValueForStatus(status: EnquiryStatus): Flow<Double?> =
        enquiryDao.getTotalDealValueForStatus(status)

    suspend fun getLeadById(id: Long): Enquiry? = enquiryDao.getEnquiryById(id)

    /**
     * Returns the Long from the DAO's insert unchanged.
     */
    suspend fun insertLead(enquiry: Enquiry): Long = enquiryDao.insertEnquiry(enquiry)

    suspend fun updateLead(enquiry: Enquiry) {
        enquiryDao.updateEnquiry(enquiry)
    }

    suspend fun deleteLead(enquiry: Enquiry) {
        enquiryDao.deleteEnquiry(enquiry)
    }

    /**
     * Changes only the status of the row with this id, unlike updateLead, which passes the whole
     * Enquiry.
     */
    suspend fun updatePipelineStage(id: Long, status: EnquiryStatus) {
        enquiryDao.updateStatus(id, status)
    }

    suspend fun setFollowUpCompleted(id: Long, isCompleted: Boolean) {
        enquiryDao.setFollowUpCompleted(id, isCompleted)
    }

    suspend fun updateDealValue(id: Long, dealValue: Double) {
        enquiryDao.updateDealValue(id, dealValue)
    }

    suspend fun updateLeadSource(id: Long, source: LeadSource) {
        enquiryDao.updateLeadSource(id, source)
    }
}
