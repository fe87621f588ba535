/*
 * Drives the enquiry dashboard through Compose UI under Robolectric, using the view model and the
 * seeded database that AppTest supplies. Each test first waits for the seed, then works the screen
 * through test tags and visible Hindi labels. Where the UI alone would be ambiguous, the test also
 * checks the view model's filteredEnquiries.
 */
package com.example

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest : AppTest() {
    @Test
    fun listsTheSeededEnquiries() {
        waitForSeed()
        // These are the seeded customer names; each one is scrolled to inside enquiry_list before
        // the display check.
        listOf("संजय चौरसिया", "अनिल कुमार यादव", "डॉ. प्रकाश झा", "राकेश गारमेंट्स").forEach {
            scrollToText("enquiry_list", it).assertIsDisplayed()
        }
    }

    @Test
    fun addedEnquiryShowsAtTheTopWithItsParsedItemsUrgencyAndBudget() {
        waitForSeed()
        // The form opens through the add button's content description and is filled field by field
        // using tags.
        compose.onNodeWithContentDescription("नई पूछताछ").performClick()
        typeInto("new_name", "रमेश साह")
        typeInto("new_phone", "9876543210")
        typeInto("new_query", "3 बोरा चीनी तुरंत चाहिए")
        typeInto("new_category", "किराना")
        compose.onNodeWithText("सेव करें").performClick()
        // The total going from 4 to 5 marks the save as done; the new row is id 5, after the four
        // seeded ids.
        waitForText("कुल पूछताछ: 5")
        // 3 बोरा falls in the bag tier (₹15,000, shown with a thousands separator) and तुरंत makes
        // it High, the same as in the parser test.
        scrollToTag("enquiry_list", "enquiry_card_5")
            .assert(hasText("रमेश साह"))
            .assert(hasText("सामान: किराना सामग्री (चावल, तेल, दाल)"))
            .assert(hasText("अनुमानित बजट: ₹15,000"))
            .assert(hasText("जल्दी (High)"))
        // Newest first: the new card comes before the seeded ones.
        assertEquals(5L, viewModel.filteredEnquiries.value.first().id)
    }

    @Test
    fun statusFilterNarrowsTheListAndAllWidensItAgain() {
        waitForSeed()
        scrollToTag("enquiry_list", "enquiry_card_1").assertIsDisplayed()
        chip("बातचीत जारी", rowWith = "सभी स्थिति").performClick()
        // Only seeded enquiry 3 matches this status chip, so the filtered ids must be exactly [3]
        // before the UI is checked.
        compose.waitUntil(10_000) { viewModel.filteredEnquiries.value.map { it.id } == listOf(3L) }
        scrollToTag("enquiry_list", "enquiry_card_3").assertIsDisplayed()
        // Card 1 must be gone from the semantics tree, not just scrolled out of view.
        compose.onAllNodesWithTag("enquiry_card_1").assertCountEquals(0)
        // The all-statuses chip clears the status filter, so card 1 comes back.
        chip("सभी स्थिति").performClick()
        scrollToTag("enquiry_list", "enquiry_card_1").assertIsDisplayed()
    }

    @Test
    fun editedShopProfileShowsInTheTopBar() {
        waitForSeed()
        // Values saved in the profile dialog must show in the top bar right away.
        compose.onNodeWithTag("shop_profile").performClick()
        typeInto("profile_name", "शर्मा ट्रेडर्स")
        typeInto("profile_city", "पटना")
        compose.onNodeWithText("सेव करें").performClick()
        compose.onNodeWithText("शर्मा ट्रेडर्स").assertIsDisplayed()
        compose.onNodeWithText("पटना").assertIsDisplayed()
    }
}
