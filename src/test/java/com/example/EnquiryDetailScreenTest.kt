/*
 * Opens a seeded enquiry's detail screen from the dashboard list and checks that changes made
 * there reach the list: a saved reply with a new status chip, and a deletion after confirmation.
 */
package com.example

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnquiryDetailScreenTest : AppTest() {
    /**
     * Waits for the seed, opens card id, then waits for the enquiry_detail container before any
     * interaction.
     */
    private fun openEnquiry(id: Long) {
        waitForSeed()
        scrollToTag("enquiry_list", "enquiry_card_$id").performClick()
        waitForTag("enquiry_detail")
    }

    @Test
    fun savedReplyAndStatusShowInTheList() {
        openEnquiry(2)
        scrollToTag("enquiry_detail", "reply_field").performTextReplacement("कल तक माल पहुँच जाएगा")
        scrollToText("enquiry_detail", "जवाब सेव करें").performClick()
        // Waits on the view model rather than the UI, so the status click comes only after the
        // reply is stored.
        compose.waitUntil(10_000) { viewModel.enquiries.value.first { it.id == 2L }.staffEditedReply == "कल तक माल पहुँच जाएगा" }
        chip("सौदा पक्का", listTag = "enquiry_detail").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        scrollToTag("enquiry_list", "enquiry_card_2")
        // Polls until card 2 shows the new status label; both matchers must hold on the same node.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("enquiry_card_2") and hasText("सौदा पक्का")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun deletedEnquiryLeavesTheList() {
        openEnquiry(1)
        scrollToText("enquiry_detail", "पूछताछ हटाएं").performClick()
        // The enquiry is deleted only after the confirmation dialog's yes button is pressed.
        compose.onNodeWithText("हाँ, हटाएं").performClick()
        // The total drops from four to three once the row is gone.
        waitForText("कुल पूछताछ: 3")
        compose.onAllNodesWithTag("enquiry_card_1").assertCountEquals(0)
    }
}
