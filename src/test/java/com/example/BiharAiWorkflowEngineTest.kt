/*
 * Checks the pure functions of BiharAiWorkflowEngine with no database or UI: enquiry parsing into
 * urgency, follow-up hours, item category, budget and four reply drafts, then the quick-reply
 * table, the WhatsApp link builder and the parchi share text. The first four tests go through
 * parse, which fixes the customer, shop and city so the draft checks can look for those exact
 * strings. Looped assertions pass the input as their message so a failing case names itself.
 */
package com.example

import com.example.ai.BiharAiWorkflowEngine
import com.example.ai.BiharAiWorkflowEngine.QuickScenario
import com.example.data.model.Urgency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BiharAiWorkflowEngineTest {
    /**
     * Customer, shop and city stay fixed so the draft test can match them literally; only the
     * query text changes between cases.
     */
    private fun parse(text: String) = BiharAiWorkflowEngine.parseCustomerEnquiry("सीता", text, "शर्मा ट्रेडर्स", "पटना")

    @Test
    fun urgencyIsHighOnAnyUrgentWordWithAFourHourFollowUp() {
        // Latin, Devanagari and dialect words in mixed case (URGENT, Turant) must each give HIGH
        // with a 4-hour follow-up.
        listOf("URGENT chahiye", "जल्दी भेजिए", "आज ही", "काल्हि सुबह", "Turant", "तुरंत", "emergency", "अभी").forEach {
            val result = parse(it)
            assertEquals(it, Urgency.HIGH to 4, result.detectedUrgency to result.suggestedFollowUpHours)
        }
        // With none of those words the result falls back to MEDIUM with a 24-hour follow-up.
        val calm = parse("रेट बताइए")
        assertEquals(Urgency.MEDIUM to 24, calm.detectedUrgency to calm.suggestedFollowUpHours)
    }

    @Test
    fun itemsTakeTheFirstMatchingCategory() {
        // The first entry names both rice and cement yet expects the grocery label, so categories
        // are tried in a fixed order and the first hit wins; text that matches none gets the
        // generic label.
        mapOf(
            "चावल और सीमेंट" to "किराना सामग्री (चावल, तेल, दाल)",
            "यूरिया खाद" to "कृषि उत्पाद / पशु आहार (खाद, बीज, दाना)",
            "सूट का कपड़ा" to "वस्त्र उत्पाद (साड़ी, कपड़ा थान)",
            "पाइप और बालू" to "निर्माण सामग्री (सीमेंट, छड़, पाइप)",
            "दवा चाहिए" to "मेडिकल / सर्जिकल उत्पाद",
            "मोबाइल कवर" to "पूछताछ में उल्लिखित सामान"
        ).forEach { (text, items) -> assertEquals(text, items, parse(text).detectedItems) }
    }

    @Test
    fun budgetFollowsTheQuantityUnit() {
        // Bags, cartons and quintals give 15000, tins and dozens 5000, and anything else 2500; the
        // count in front does not scale the figure (2 बोरा and 1 कार्टन both give 15000), and with
        // quintal and tin together the quintal tier wins.
        assertEquals(listOf(15000.0, 15000.0, 15000.0, 5000.0, 5000.0, 2500.0),
            listOf("2 बोरा", "1 कार्टन", "3 क्विंटल और 2 टीन", "2 टीन", "4 दर्जन", "5 किलो").map { parse(it).estimatedBudget })
    }

    @Test
    fun draftsCarryNamesCityAndOnlyHindiQuotesTheQuery() {
        val result = parse("2 टीन तेल")
        // Only the Hindi draft quotes the query text, in single quotes.
        assertTrue(result.draftHindi.startsWith("नमस्ते सीता! शर्मा ट्रेडर्स (पटना) में") && result.draftHindi.contains("'2 टीन तेल'"))
        // The other three drafts must carry the names and city but never echo the query.
        listOf(result.draftBhojpuri, result.draftMaithili, result.draftEnglish).forEach {
            assertTrue(it, it.contains("सीता") && it.contains("शर्मा ट्रेडर्स") && it.contains("पटना") && !it.contains("2 टीन तेल"))
        }
        // A whitespace-only customer name falls back to जी in the English draft.
        assertTrue(BiharAiWorkflowEngine.parseCustomerEnquiry(" ", "x", "B", "C").draftEnglish.startsWith("Hello जी,"))
    }

    @Test
    fun quickRepliesFallBackToARespectfulNameAndOnlyTheWelcomeNamesTheShop() {
        // Every scenario is called with an empty customer name, so each reply must use the
        // fallback salutation; comparing the two booleans checks both ways that only the Bhojpuri
        // welcome names the shop.
        QuickScenario.entries.forEach { scenario ->
            val replies = BiharAiWorkflowEngine.getQuickReplyForScenario(scenario, "", "शर्मा ट्रेडर्स")
            assertEquals(setOf("Hindi", "Bhojpuri", "English"), replies.keys)
            replies.values.forEach {
                assertTrue(it, it.contains("भइया / ग्राहक जी"))
                assertEquals(it, scenario == QuickScenario.BHOJPURI_WELCOME, it.contains("शर्मा ट्रेडर्स"))
            }
        }
    }

    @Test
    fun whatsAppUrlAddsIndiaOnlyToTenDigitNumbersAndEncodesTheText() {
        // The number is ten digits once the dash is stripped, so it gets the 91 prefix; the text
        // is form-encoded, so the space becomes + and & becomes %26.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=%E0%A4%A8%E0%A4%AE+hi%26bye",
            BiharAiWorkflowEngine.buildWhatsAppUrl("98765-43210", "नम hi&bye"))
        // A number that already has +91 loses the plus and spaces but is not prefixed twice.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=x", BiharAiWorkflowEngine.buildWhatsAppUrl("+91 98765-43210", "x"))
        // A five-digit number passes through unprefixed, and empty text leaves text= with no
        // value.
        assertEquals("https://api.whatsapp.com/send?phone=12345&text=", BiharAiWorkflowEngine.buildWhatsAppUrl("12345", ""))
    }

    @Test
    fun parchiShareTextShowsDiscountAndNotesOnlyWhenGiven() {
        // The shop name is trimmed, money prints with two decimals, the discount shows as a
        // negative line and the notes get a line of their own.
        val full = BiharAiWorkflowEngine.formatParchiShareText("QUOTE-202612-123", "  शर्मा ट्रेडर्स ", "पटना", "सीता", "साबुन x2", 1234.5, 34.5, 1416.0, "नकद")
        listOf("🧾 *शर्मा ट्रेडर्स*\n", "📍 पटना (बिहार)\n", "पर्ची / कोटेशन सं.: *QUOTE-202612-123*\n", "ग्राहक: *सीता*\n", "साबुन x2\n",
            "कुल योग: ₹1234.50\n", "छूट (Discount): -₹34.50\n", "👉 *अंतिम देय राशि: ₹1416.00*\n", "नोट: नकद\n").forEach { assertTrue(it, full.contains(it)) }
        // A zero discount and blank notes drop both of those lines.
        val plain = BiharAiWorkflowEngine.formatParchiShareText("P-1", "B", "C", "N", "I", 100.0, 0.0, 100.0, "  ")
        assertFalse(plain.contains("छूट"))
        assertFalse(plain.contains("नोट:"))
    }
}
