/*
 * Checks the app's state after seeding: five bottom tabs with enquiries selected and a follow-up
 * badge of 3.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    @Test
    fun opensOnEnquiriesWithFiveTabsAndPendingFollowUpBadge() {
        waitForSeed()
        listOf("पूछताछ", "तगादा", "पर्ची", "AI हेल्प", "प्लान").forEach { tab(it).assertIsDisplayed() }
        tab("पूछताछ").assertIsSelected()
        // Three of the four seeded enquiries have an open follow-up.
        badge("3").assertIsDisplayed()
    }
}
