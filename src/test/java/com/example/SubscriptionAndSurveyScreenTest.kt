/*
 * Checks the plans tab: BASIC is active at start with 26 trial days left. Choosing MODERATE makes
 * it active with 15 days and turns BASIC back into a choose button. The survey figures show below
 * the plans.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionAndSurveyScreenTest : AppTest() {
    /**
     * Looks for the text only inside the card tagged plan_<tier>, because the button labels repeat
     * across cards.
     */
    private fun onPlan(tier: String, text: String) = scrollToText("plans_list", text, within = "plan_$tier")

    @Test
    fun choosingATierMarksItCurrentWithItsTrialDays() {
        openTab("प्लान", "plans_list")
        onPlan("BASIC", "यह प्लान सक्रिय है (Current Active)").assertIsDisplayed()
        onPlan("BASIC", "26 दिन बाकी").assertIsDisplayed()
        onPlan("EXPERT", "यह प्लान चुनें (Expert Plan)").assertIsDisplayed()
        onPlan("MODERATE", "यह प्लान चुनें (Moderate Plan)").performClick()
        onPlan("MODERATE", "यह प्लान सक्रिय है (Current Active)").assertIsDisplayed()
        onPlan("MODERATE", "15 दिन बाकी").assertIsDisplayed()
        onPlan("BASIC", "यह प्लान चुनें (Basic Plan)").assertIsDisplayed()
        scrollToText("plans_list", "तगादा भूल जाने से नुकसान — 68%").assertIsDisplayed()
    }
}
