/*
 * Builds documents on the parchi screen and checks the stored result through the view model. One
 * case is a quotation made directly, with two lines, a discount and GST; the other is a parchi
 * started from an enquiry's detail screen. Document numbers are checked as type prefix, current
 * yyyyMM and three digits, so the month is recomputed from the clock on each run.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.data.model.DocType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ParchiGeneratorScreenTest : AppTest() {
    /**
     * Scrolls to the field with this tag inside parchi_list and replaces its text.
     */
    private fun type(tag: String, text: String) = scrollToTag("parchi_list", tag).performTextReplacement(text)

    @Test
    fun quotationWithTwoLinesDiscountAndGstIsListedWithItsNumberAndTotal() {
        openTab("पर्ची", "parchi_list")
        // The two seeded documents are listed.
        compose.waitUntil(10_000) { viewModel.documents.value.size == 2 }
        chip("कोटेशन", listTag = "parchi_list").performClick()
        type("parchi_customer", "मनोज स्टोर")
        type("item_name_0", "साबुन")
        type("item_qty_0", "2")
        type("item_rate_0", "100")
        scrollToText("parchi_list", "+ सामान जोड़ें").performClick()
        type("item_name_1", "तेल")
        // No quantity is typed for the second line, so it counts as 1, as the total below
        // requires.
        type("item_rate_1", "50")
        type("discount_field", "50")
        type("gst_field", "18")
        // (2 × 100 + 1 × 50 − 50) × 1.18
        scrollToText("parchi_list", "अंतिम राशि: ₹236.00").assertIsDisplayed()
        scrollToText("parchi_list", "पर्ची सेव करें").performClick()
        compose.waitUntil(10_000) { viewModel.documents.value.size == 3 }
        // The new document comes first, since the list is newest first.
        val document = viewModel.documents.value.first()
        val month = SimpleDateFormat("yyyyMM", Locale.getDefault()).format(Date())
        // QUOTE is the quotation prefix; the three trailing digits are not pinned.
        assertTrue(document.docNumber, document.docNumber.matches(Regex("QUOTE-$month-\\d{3}")))
        assertTrue(document.docType == DocType.QUOTATION)
        scrollToText("parchi_list", document.docNumber).assertIsDisplayed()
        // The list card shows the same 236.00 total as the form.
        scrollToText("parchi_list", "कुल: ₹236.00").assertIsDisplayed()
    }

    @Test
    fun parchiFromAnEnquiryTurnsItQuoted() {
        waitForSeed()
        // The parchi is started from enquiry 2's detail screen, so only a rate has to be typed
        // before saving.
        scrollToTag("enquiry_list", "enquiry_card_2").performClick()
        waitForTag("enquiry_detail")
        scrollToText("enquiry_detail", "पर्ची बनाएं").performClick()
        waitForTag("parchi_list")
        type("item_rate_0", "500")
        scrollToText("parchi_list", "पर्ची सेव करें").performClick()
        compose.waitUntil(10_000) { viewModel.documents.value.size == 3 }
        compose.onNodeWithContentDescription("Back").performClick()
        waitForTag("enquiry_detail")
        // Saving a document for the enquiry moves its status chip to quoted.
        chip("कोटेशन भेजा", listTag = "enquiry_detail").assertIsSelected()
    }
}
