/*
 * Checks on the helpdesk tab that scenario chips fill both the Hindi and the English reply with
 * the typed customer name and with the shop name. The shop name is not typed here, so it comes
 * from the freshly seeded profile.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiHelpdeskScreenTest : AppTest() {
    @Test
    fun scenarioRepliesCarryTheCustomerAndShopNames() {
        openTab("AI हेल्प", "helpdesk_list")
        scrollToText("helpdesk_list", "ऊपर से कोई स्थिति चुनें").assertIsDisplayed()
        // The name is typed before the first chip, so both scenarios below are checked against it.
        scrollToTag("helpdesk_list", "helpdesk_name").performTextReplacement("रमेश")
        chip("रेट और स्टॉक बताना", listTag = "helpdesk_list").performClick()
        scrollToText("helpdesk_list", "नमस्ते रमेश! आपका सामान स्टॉक में").assertIsDisplayed()
        scrollToText("helpdesk_list", "Hello रमेश, your items are in stock").assertIsDisplayed()
        chip("भोजपुरी आदरपूर्ण स्वागत", listTag = "helpdesk_list").performClick()
        scrollToText("helpdesk_list", "प्रणाम रमेश भइया! आदर्श जनरल स्टोर में").assertIsDisplayed()
        scrollToText("helpdesk_list", "welcome to आदर्श जनरल स्टोर").assertIsDisplayed()
    }
}
