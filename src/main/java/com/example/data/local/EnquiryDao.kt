/*
 * Defines the queries and updates on the enquiries table, including follow-up tracking and a
 * per-status total of the estimatedBudget column. Lists come back as Flows ordered newest first or
 * by follow-up date. Targeted UPDATE statements change one column by id without loading the row.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import kotlinx.coroutines.flow.Flow

@Dao
interface EnquiryDao {
    @Query("SELECT * FROM enquiries ORDER BY createdAtMillis DESC")
    fun getAllEnquiries(): Flow<List<Enquiry>>

    @Query("SELECT * FROM enquiries WHERE status = :status ORDER BY createdAtMillis DESC")
    fun getEnquiriesByStatus(status: EnquiryStatus): Flow<List<Enquiry>>

    @Query("SELECT * FROM enquiries WHERE leadSource = :source ORDER BY createdAtMillis DESC")
    fun getEnquiriesBySource(source: LeadSource): Flow<List<Enquiry>>

    @Query("SELECT * FROM enquiries WHERE id = :id")
    suspend fun getEnquiryById(id: Long): Enquiry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEnquiry(enquiry: Enquiry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(enquiries: List<Enquiry>)

    @Update
    suspend fun updateEnquiry(enquiry: Enquiry)

    /**
     * An id with no row updates zero rows and raises no error; the same holds for the other by-id
     * UPDATE queries here.
     */
    @Query("UPDATE enquiries SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: Long, status: EnquiryStatus)

    // The deal value is kept in the estimatedBudget column.
    @Query("UPDATE enquiries SET estimatedBudget = :dealValue WHERE id = :id")
    suspend fun updateDealValue(id: Long, dealValue: Double)

    @Query("UPDATE enquiries SET leadSource = :source WHERE id = :id")
    suspend fun updateLeadSource(id: Long, source: LeadSource)

    @Delete
    suspend fun deleteEnquiry(enquiry: Enquiry)

    /**
     * Booleans are stored as INTEGER 0 or 1, so 0 selects open follow-ups, earliest due date
     * first.
     */
    @Query("SELECT * FROM enquiries WHERE isFollowUpCompleted = 0 ORDER BY followUpDateMillis ASC")
    fun getPendingFollowUps(): Flow<List<Enquiry>>

    @Query("UPDATE enquiries SET isFollowUpCompleted = :isCompleted WHERE id = :id")
    suspend fun setFollowUpCompleted(id: Long, isCompleted: Boolean)

    /**
     * SUM over no matching rows gives NULL, hence Double?. For two matching rows with budgets
     * 1500.0 and 2500.5 it emits 4000.5, and it emits again after updateDealValue changes a
     * matching row.
     */
    @Query("SELECT SUM(estimatedBudget) FROM enquiries WHERE status = :status")
    fun getTotalDealValueForStatus(status: EnquiryStatus): Flow<Double?>
}
