/*
 * Tests VyaparViewModel against the app's real seeded database under Robolectric, with no UI. Each
 * test starts collectors on the main dispatcher, then polls with await, which idles the main
 * looper between checks so queued work can run. Tests change state through view-model calls and
 * wait on flow values rather than sleeping a fixed time. tearDown cancels the collectors and
 * resets the shared database, so the next test again sees the four seeded enquiries.
 */
package com.example

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.data.model.DocType
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import com.example.data.model.Urgency
import com.example.ui.viewmodel.DashboardStats
import com.example.ui.viewmodel.VyaparViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The view model on the app's own seeded database, as MainActivity's screens use it. */
@RunWith(RobolectricTestRunner::class)
class VyaparViewModelTest {
    private val viewModel = VyaparViewModel(ApplicationProvider.getApplicationContext<Application>())
    /**
     * Under Robolectric this main-dispatcher scope runs only when the main looper is idled, which
     * await does.
     */
    private val watchers = CoroutineScope(Dispatchers.Main)
    /**
     * One hour in milliseconds, used for the follow-up windows.
     */
    private val hour = 3_600_000L

    @Before
    fun watch() {
        // The screens' collectors: the view model's flows only run while something collects them.
        listOf(viewModel.enquiries, viewModel.filteredEnquiries, viewModel.dashboardStats, viewModel.documents)
            .forEach { flow -> watchers.launch { flow.collect {} } }
        // All four seeded enquiries must be visible before any test acts.
        await(viewModel.enquiries) { it.size == 4 }
    }

    @After
    fun tearDown() {
        watchers.cancel()
        resetDatabase()
    }

    /**
     * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds plus
     * work, and returns the first value that passes; otherwise it fails showing the last value.
     */
    private fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(flow.value)) return flow.value
            Thread.sleep(10)
        }
        throw AssertionError("still ${flow.value}")
    }

    /**
     * Waits for an enquiry with that name and returns it; if names repeat, the first in list order
     * is returned.
     */
    private fun added(name: String) = await(viewModel.enquiries) { list -> list.any { it.customerName == name } }.first { it.customerName == name }

    @Test
    fun addNewEnquiryStoresTheParseAndTheReplyInTheChosenLanguage() {
        val start = System.currentTimeMillis()
        // urgent makes it HIGH and 2 टीन gives the 5000 tin tier; Bhojpuri chooses which draft
        // becomes the staff reply.
        viewModel.addNewEnquiry("रमेश", "9000000001", "Bhojpuri", "urgent 2 टीन सरसों तेल", "किराना", LeadSource.WHATSAPP)
        val urgent = added("रमेश")
        assertEquals("किराना सामग्री (चावल, तेल, दाल)", urgent.extractedItems)
        assertEquals(Urgency.HIGH to 5000.0, urgent.urgency to urgent.estimatedBudget)
        // The follow-up is the creation time plus 4 hours; the one-minute slack covers the time
        // between start and the insert.
        assertTrue(urgent.followUpDateMillis - start in 4 * hour..4 * hour + 60_000)
        assertEquals(urgent.aiDraftBhojpuri, urgent.staffEditedReply)
        // The shop name and city come from the seeded shop profile.
        assertTrue(urgent.staffEditedReply.startsWith("प्रणाम रमेश! आदर्श जनरल स्टोर (मुजफ्फरपुर (Muzaffarpur))"))
        assertEquals(EnquiryStatus.NEW to false, urgent.status to urgent.isFollowUpCompleted)

        // A blank name gets the plain "जी"; no urgent word means MEDIUM and a day to follow up.
        viewModel.addNewEnquiry("", "9000000002", "English", "10 बोरा सीमेंट का रेट?", "निर्माण")
        val calm = added("")
        assertEquals("निर्माण सामग्री (सीमेंट, छड़, पाइप)", calm.extractedItems)
        assertEquals(Urgency.MEDIUM to 15000.0, calm.urgency to calm.estimatedBudget)
        assertTrue(calm.followUpDateMillis - start in 24 * hour..24 * hour + 60_000)
        assertTrue(calm.staffEditedReply.startsWith("Hello जी, greetings from आदर्श जनरल स्टोर"))
        assertEquals(LeadSource.PHONE_CALL, calm.leadSource)
    }

    @Test
    fun filtersCombineSearchStatusLanguageAndSource() {
        // The ids are sorted so the check ignores list order.
        fun ids() = viewModel.filteredEnquiries.value.map { it.id }.sorted()
        viewModel.setLanguageFilter("hindi")
        // Filters combine with AND: hindi keeps 2 and 4, adding WON leaves 4, searching सुधा with
        // no status leaves 2, and adding WALK_IN empties the list; clearing search and language
        // then leaves only walk-in enquiry 4.
        await(viewModel.filteredEnquiries) { ids() == listOf(2L, 4L) }
        viewModel.setStatusFilter(EnquiryStatus.WON)
        await(viewModel.filteredEnquiries) { ids() == listOf(4L) }
        viewModel.setStatusFilter(null)
        viewModel.updateSearchQuery("सुधा")
        await(viewModel.filteredEnquiries) { ids() == listOf(2L) }
        viewModel.setSourceFilter(LeadSource.WALK_IN)
        await(viewModel.filteredEnquiries) { ids().isEmpty() }
        viewModel.updateSearchQuery("")
        viewModel.setLanguageFilter(null)
        await(viewModel.filteredEnquiries) { ids() == listOf(4L) }
    }

    @Test
    fun dashboardStatsCountTheSeededShop() {
        // The seed gives four leads, three open follow-ups, one HIGH and one WON worth 45000, plus
        // one each of NEW, IN_PROGRESS and QUOTED.
        val expected = DashboardStats(
            totalLeads = 4, activePending = 3, highUrgency = 1, wonCount = 1, wonRevenue = 45000.0,
            pipeValue = 66600.0, newCount = 1, inProgressCount = 1, quotedCount = 1
        )
        await(viewModel.dashboardStats) { it == expected }
    }

    @Test
    fun createDocumentNumbersByTypeAndQuotesTheLinkedEnquiry() {
        val month = SimpleDateFormat("yyyyMM", Locale.getDefault()).format(Date())
        // One document per type; only KACHA_BILL and PAKKA_INVOICE are linked, to enquiries 4 and
        // 1, and the others have no enquiry.
        DocType.entries.forEach { type ->
            val linked = mapOf(DocType.KACHA_BILL to 4L, DocType.PAKKA_INVOICE to 1L)[type]
            viewModel.createDocument(linked, type, "मनोज", "1", "गया", "साबुन", 100.0, 0.0, 0.0, 100.0, "")
        }
        // Two seeded documents plus the four new ones.
        val documents = await(viewModel.documents) { it.size == 6 }
        // The seeded documents are left out by filtering on customer name.
        val numbers = documents.filter { it.customerName == "मनोज" }.associate { it.docType to it.docNumber }
        mapOf(DocType.PARCHI_ESTIMATE to "PARCHI", DocType.QUOTATION to "QUOTE", DocType.KACHA_BILL to "KACHA", DocType.PAKKA_INVOICE to "GST-INV")
            .forEach { (type, prefix) -> assertTrue(numbers[type], numbers[type]!!.matches(Regex("$prefix-$month-\\d{3}"))) }
        // A new lead turns QUOTED when a document is made for it; a won deal stays won.
        val statuses = await(viewModel.enquiries) { list -> list.first { it.id == 1L }.status == EnquiryStatus.QUOTED }
        assertEquals(listOf(EnquiryStatus.QUOTED, EnquiryStatus.QUOTED, EnquiryStatus.IN_PROGRESS, EnquiryStatus.WON), statuses.sortedBy { it.id }.map { it.status })
    }

    @Test
    fun rescheduleReopensADoneFollowUp() {
        val due = System.currentTimeMillis() + 48 * hour
        // Enquiry 4 is the seeded enquiry whose follow-up is already done.
        viewModel.rescheduleFollowUp(4L, due)
        val rescheduled = await(viewModel.enquiries) { list -> list.first { it.id == 4L }.followUpDateMillis == due }.first { it.id == 4L }
        assertEquals(false, rescheduled.isFollowUpCompleted)
        // Reopening raises the open count from 3 to 4.
        await(viewModel.dashboardStats) { it.activePending == 4 }
    }
}
