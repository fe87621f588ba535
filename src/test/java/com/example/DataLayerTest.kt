/*
 * Exercises the Room layer under Robolectric. One test covers the app-wide database singleton and
 * its one-time seed. The others run the document and enquiry DAOs against a private in-memory
 * database that each test instance builds and closes. The DAO tests read Flow queries with first()
 * inside runBlocking, so each check sees one snapshot taken after the suspend writes before it.
 * The seeded-start test resets the app-wide database in finally, so the reset happens even when an
 * assertion fails.
 */
package com.example

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.AppDatabase
import com.example.data.model.DocType
import com.example.data.model.DocumentEntity
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Built in memory for each test instance, so every test starts from empty tables.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    private val documents = database.documentDao()
    private val enquiries = database.enquiryDao()

    /**
     * Closes the in-memory database after each test, and its contents go with it.
     */
    @After
    fun close() = database.close()

    /**
     * The document body is fixed; only the number, linked enquiry and creation time vary, and
     * those are what ordering and filtering are tested on. The amounts add up: (200 − 20) × 1.18 =
     * 212.4.
     */
    private fun document(number: String, enquiryId: Long?, createdAt: Long) = DocumentEntity(
        enquiryId = enquiryId, docNumber = number, docType = DocType.PAKKA_INVOICE, customerName = "मनोज",
        phone = "9000000001", city = "गया", itemsSummary = "साबुन (2 pcs @ ₹100.00) = ₹200.00", subtotal = 200.0,
        discount = 20.0, gstPercent = 18.0, totalAmount = 212.4, notes = "नकद", createdAtMillis = createdAt
    )

    @Test
    fun firstStartSeedsEnquiriesAndDocumentsOnce() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val shared = AppDatabase.getDatabase(context)
        try {
            // The seed runs in the background after the file is created.
            repeat(100) { if (shared.documentDao().getAllDocuments().first().size < 2) Thread.sleep(100) }
            assertEquals(2, shared.documentDao().getAllDocuments().first().size)
            // The seed holds four enquiries.
            assertEquals(4, shared.enquiryDao().getAllEnquiries().first().size)
            // A second call hands out the same database; nothing is seeded again.
            assertEquals(shared, AppDatabase.getDatabase(context))
            assertEquals(4, shared.enquiryDao().getAllEnquiries().first().size)
            // The seeded quotation is linked to enquiry 2.
            val quotation = shared.documentDao().getAllDocuments().first().first { it.docType == DocType.QUOTATION }
            assertEquals(2L, quotation.enquiryId)
        } finally {
            resetDatabase()
        }
    }

    @Test
    fun documentDaoRoundTripsOrdersFiltersUpdatesAndDeletes() = runBlocking {
        val older = document("GST-INV-202612-101", 7L, 1_000L)
        // insertDocument returns the new row id, and the test uses it to compare the stored row
        // with a copy of the input.
        val olderId = documents.insertDocument(older)
        documents.insertAll(listOf(document("PARCHI-202612-102", null, 3_000L), document("KACHA-202612-103", 7L, 2_000L)))

        assertEquals(older.copy(id = olderId), documents.getDocumentById(olderId))
        // All documents come back newest first by createdAtMillis: 3000, 2000, 1000.
        assertEquals(listOf("PARCHI-202612-102", "KACHA-202612-103", "GST-INV-202612-101"), documents.getAllDocuments().first().map { it.docNumber })
        // Filtering on enquiry 7 drops the unlinked PARCHI row and keeps the newest-first order.
        assertEquals(listOf("KACHA-202612-103", "GST-INV-202612-101"), documents.getDocumentsForEnquiry(7L).first().map { it.docNumber })

        // A whole-row update keyed by id changes the type and total in place.
        documents.updateDocument(older.copy(id = olderId, docType = DocType.QUOTATION, totalAmount = 99.5))
        val updated = documents.getDocumentById(olderId)!!
        assertEquals(DocType.QUOTATION to 99.5, updated.docType to updated.totalAmount)

        // Delete takes the entity; after it the id lookup returns null and two rows remain.
        documents.deleteDocument(updated)
        assertNull(documents.getDocumentById(olderId))
        assertEquals(2, documents.getAllDocuments().first().size)
    }

    @Test
    fun enquiryDaoTargetedUpdatesAndPendingFollowUps() = runBlocking {
        // insertEnquiry returns the new id; the third row is inserted already completed and with
        // no follow-up time given.
        val later = enquiries.insertEnquiry(Enquiry(customerName = "अ", phone = "1", queryText = "चावल", followUpDateMillis = 5_000L))
        val sooner = enquiries.insertEnquiry(Enquiry(customerName = "ब", phone = "2", queryText = "तेल", followUpDateMillis = 1_000L))
        val done = enquiries.insertEnquiry(Enquiry(customerName = "स", phone = "3", queryText = "दाल", isFollowUpCompleted = true))

        // Open follow-ups only, soonest first.
        assertEquals(listOf(sooner, later), enquiries.getPendingFollowUps().first().map { it.id })

        // Each targeted update changes one column of the row with that id; updateDealValue writes
        // estimatedBudget, which the next assertion reads.
        enquiries.updateStatus(later, EnquiryStatus.QUOTED)
        enquiries.updateDealValue(later, 1234.0)
        enquiries.updateLeadSource(later, LeadSource.REFERRAL)
        enquiries.setFollowUpCompleted(later, true)
        // Reopening done puts it into the pending list, and completing later takes that one out.
        enquiries.setFollowUpCompleted(done, false)
        val target = enquiries.getEnquiryById(later)!!
        assertEquals(listOf(EnquiryStatus.QUOTED, 1234.0, LeadSource.REFERRAL, true), listOf(target.status, target.estimatedBudget, target.leadSource, target.isFollowUpCompleted))
        // Only the named row changes.
        assertEquals(EnquiryStatus.NEW, enquiries.getEnquiryById(sooner)!!.status)
        // The ids are sorted because done has no follow-up time set here, so its place in the
        // soonest-first order is not checked.
        assertEquals(listOf(sooner, done), enquiries.getPendingFollowUps().first().map { it.id }.sorted())

        // Reply and reschedule go through the whole-row update.
        enquiries.updateEnquiry(target.copy(staffEditedReply = "जी, उपलब्ध है", followUpDateMillis = 9_000L, isFollowUpCompleted = false))
        val rescheduled = enquiries.getEnquiryById(later)!!
        assertEquals("जी, उपलब्ध है" to 9_000L, rescheduled.staffEditedReply to rescheduled.followUpDateMillis)
        // sooner, at 1000, still heads the pending list, ahead of later, which is reopened at
        // 9000.
        assertEquals(1_000L, enquiries.getPendingFollowUps().first().first().followUpDateMillis)
        // Only later is QUOTED, so the sum equals its 1234 deal value.
        assertEquals(1234.0, enquiries.getTotalDealValueForStatus(EnquiryStatus.QUOTED).first())
    }
}
