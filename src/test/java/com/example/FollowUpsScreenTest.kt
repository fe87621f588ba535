/*
 * Works the follow-up tab. Cards sit in today, upcoming and done sub-tabs whose labels carry
 * counts, and the bottom-bar badge counts the open follow-ups. Marking a card done, reopening it
 * and rescheduling it by a day each move it between sub-tabs, and the tests read those moves from
 * the count labels.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FollowUpsScreenTest : AppTest() {
    /** The button with this text on the follow-up card of enquiry id. */
    private fun cardButton(id: Long, text: String) = scrollToText(null, text, within = "follow_up_card_$id")

    private fun openFollowUps() {
        waitForSeed()
        tab("तगादा").performClick()
        // The three seeded open follow-ups fall due within a day; Rakesh's is done.
        listOf("आज (3)", "आगे (0)", "पूर्ण (1)").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun markingOneDoneMovesItToTheDoneTabAndLowersTheBadge() {
        openFollowUps()
        // Marking done moves card 1 from today (3→2) to done (1→2), and the badge follows the open
        // count.
        cardButton(1, "सम्पन्न ✓").performClick()
        waitForText("पूर्ण (2)")
        compose.onNodeWithText("आज (2)").assertIsDisplayed()
        badge("2").assertIsDisplayed()
        compose.onNodeWithText("पूर्ण (2)").performClick()
        // Done re-opens from the done tab.
        cardButton(1, "एक्टिव करें").performClick()
        waitForText("आज (3)")
        badge("3").assertIsDisplayed()
    }

    @Test
    fun reschedulingByADayMovesItToUpcoming() {
        openFollowUps()
        // Pushing the due time a day ahead moves the card out of today and into upcoming.
        cardButton(1, "+1 दिन").performClick()
        waitForText("आगे (1)")
        compose.onNodeWithText("आज (2)").assertIsDisplayed()
        compose.onNodeWithText("आगे (1)").performClick()
        compose.onNode(hasTestTag("follow_up_card_1")).assertIsDisplayed()
    }
}
