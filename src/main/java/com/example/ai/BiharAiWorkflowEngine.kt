/*
 * Drafts customer replies and share text for a trading business entirely in memory, with no
 * network or storage access. parseCustomerEnquiry lowercases the enquiry and runs three
 * independent keyword checks for urgency, item category and budget, then returns them with four
 * reply drafts in a ParsedEnquiryResult. getQuickReplyForScenario picks a fixed set of template
 * replies for a QuickScenario. buildWhatsAppUrl turns a phone number and any of these texts into a
 * WhatsApp send link, and formatParchiShareText lays out a quotation or bill for sharing. None of
 * the functions share state, so they can be called in any order.
 */
package com.example.ai

import com.example.data.model.Urgency
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Local keyword-based enquiry classification and reply drafting for small wholesalers and retailers.
 * Produces Hindi, Bhojpuri, Maithili and English replies and formats quotation/bill share text.
 */
object BiharAiWorkflowEngine {

    /**
     * Classifies an enquiry by keywords and drafts replies, all computed locally.
     */
    fun parseCustomerEnquiry(
        customerName: String,
        rawText: String,
        businessName: String,
        ownerCity: String
    ): ParsedEnquiryResult {
        // Kotlin's lowercase() is locale-invariant and only changes the Latin keywords such as
        // "urgent" or "turant"; the Devanagari keywords have no case and match as written.
        val text = rawText.lowercase()

        // 1. Urgency identification
        val urgency = when {
            // Any single keyword anywhere in the text is enough for HIGH; there is no LOW branch,
            // so an empty or unmatched enquiry gets MEDIUM.
            text.contains("urgent") || text.contains("जल्दी") || text.contains("आज ही") || 
            text.contains("काल्हि") || text.contains("turant") || text.contains("तुरंत") || 
            text.contains("emergency") || text.contains("अभी") -> Urgency.HIGH
            else -> Urgency.MEDIUM
        }

        // The response window is derived only from urgency, e.g. an enquiry containing "urgent"
        // gets 4 hours and anything else 24.
        val hours = if (urgency == Urgency.HIGH) 4 else 24

        // 2. Item identification (Classification mapping)
        val detectedItems = when {
            // Branches are checked top to bottom and the first match wins, so text naming both
            // rice and cement is labelled as grocery only.
            text.contains("चावल") || text.contains("तेल") || text.contains("दाल") || text.contains("चीनी") -> "किराना सामग्री (चावल, तेल, दाल)"
            text.contains("दाना") || text.contains("खाद") || text.contains("बीज") || text.contains("यूरिया") -> "कृषि उत्पाद / पशु आहार (खाद, बीज, दाना)"
            text.contains("साड़ी") || text.contains("कपड़ा") || text.contains("लॉट") || text.contains("सूट") -> "वस्त्र उत्पाद (साड़ी, कपड़ा थान)"
            text.contains("सीमेंट") || text.contains("छड़") || text.contains("बालू") || text.contains("पाइप") -> "निर्माण सामग्री (सीमेंट, छड़, पाइप)"
            text.contains("दवा") || text.contains("सैनिटाइजर") || text.contains("ग्लव्स") -> "मेडिकल / सर्जिकल उत्पाद"
            else -> "पूछताछ में उल्लिखित सामान"
        }

        // 3. Budget estimate by quantity unit
        val estimatedBudget = when {
            // The budget depends on the quantity unit, not the item: text with a sack or carton
            // word gives 15000.0, tin or dozen gives 5000.0, otherwise 2500.0. As with items, the
            // first matching branch decides.
            text.contains("बोरा") || text.contains("कार्टन") || text.contains("क्विंटल") -> 15000.0
            text.contains("टीन") || text.contains("दर्जन") -> 5000.0
            else -> 2500.0
        }

        // 4. Reply drafts
        val custName = if (customerName.isBlank()) "जी" else customerName

        // Only the Hindi draft quotes the customer's raw text; the other three drafts are fixed
        // apart from the names and city.
        val hindi = "नमस्ते $custName! $businessName ($ownerCity) में आपका स्वागत है। आपकी पूछताछ '$rawText' प्राप्त हुई। हमारे पास उचित थोक/खुदरा दर उपलब्ध है। माल तुरंत डिस्पैच हो सकता है। क्या हम आपके लिए पक्की पर्ची/कोटेशन बनवा दें?"

        // The Bhojpuri, Maithili and English drafts share the same name, business and city values,
        // and the name falls back to an honorific when the customer name is blank.
        val bhojpuri = "प्रणाम $custName! $businessName ($ownerCity) में रउआ के स्वागत बा। रउआ जे पूछताछ कइले बानी, ओकर बढ़िया भाव आ फ्रेश माल हमनी लग तैयार बा। काल्हि सबेरे ले टेम्पो से भेजवा दीं? आर्डर पक्का कइल जाव?"

        val maithili = "प्रणाम $custName! $businessName ($ownerCity) मे अहांक स्वागत अछि। अहांक पूछताछ केर सामान उपलब्ध अछि। उचित दर पर तुरंत डिलीवरी भ' जायत। की पर्ची बना दी?"

        val english = "Hello $custName, greetings from $businessName, $ownerCity. We received your enquiry regarding your order. Best wholesale rates and fresh stock are ready for dispatch. Would you like us to generate the estimate slip?"

        // Arguments are positional, so their order must match the ParsedEnquiryResult constructor:
        // items, urgency, budget, the four drafts in the order Hindi, Bhojpuri, Maithili, English,
        // and then hours.
        return ParsedEnquiryResult(
            detectedItems,
            urgency,
            estimatedBudget,
            hindi,
            bhojpuri,
            maithili,
            english,
            hours
        )
    }

    /**
     * Scenario-based draft generator for WhatsApp CRM and reminders
     */
    fun getQuickReplyForScenario(scenario: QuickScenario, customerName: String, businessName: String): Map<String, String> {
        // A blank or whitespace-only name is replaced with a generic respectful form of address,
        // so every template still reads naturally.
        val name = if (customerName.isBlank()) "भइया / ग्राहक जी" else customerName
        // The when covers every QuickScenario without an else, so a new enum constant needs its
        // own branch here before the code compiles. Each map has exactly the keys "Hindi",
        // "Bhojpuri" and "English", with no Maithili entry.
        return when (scenario) {
            QuickScenario.PRICE_QUOTE -> mapOf(
                "Hindi" to "नमस्ते $name! आपका सामान स्टॉक में उपलब्ध है। एकदम वाजिब और थोक भाव पर दिया जाएगा। क्या आज ही गाड़ी लोड करवा दें?",
                "Bhojpuri" to "प्रणाम $name! रउआ के सामान एकदम फ्रेश स्टॉक में बा। वाजिब आ थोक भाव लागी। आज ही गाड़ी लोड करवा दीं?",
                "English" to "Hello $name, your items are in stock at wholesale pricing. Should we arrange dispatch today?"
            )
            QuickScenario.DISCOUNT_POLITE -> mapOf(
                "Hindi" to "नमस्ते $name जी, आप हमारे पुराने और सम्मानित ग्राहक हैं। आपके लिए हमने मार्जिन काटकर विशेष छूट लगा दी है। इससे कम में माल संभव नहीं है।",
                "Bhojpuri" to "प्रणाम $name भइया! रउआ त अपने मानल ग्राहक बानी। रउआ खातिर एकदम कटौती क' के विशेष दर लगा देले बानी। ई रेट में सौदा फाइनल करीं।",
                "English" to "Hello $name, as a valued partner, we have already applied our best possible volume discount for you."
            )
            QuickScenario.PAYMENT_REMINDER -> mapOf(
                "Hindi" to "नमस्ते $name जी! आशा है आप कुशल होंगे। पिछली पर्ची/बिल का बकाया भुगतान कृपया आज ट्रांसफर करवा दें, ताकि अगला ऑर्डर तुरंत डिस्पैच हो सके। धन्यवाद!",
                "Bhojpuri" to "प्रणाम $name भइया! निहोरा बा कि पिछला पर्ची के बाकी रुपिया आज क्लीयर करवा दीं, ताकि आगिला माल तुरंत टेम्पो पर लोड हो जाव। धन्यवाद!",
                "English" to "Hello $name, gentle reminder regarding the outstanding balance for the previous invoice. Kindly arrange the transfer today."
            )
            QuickScenario.DISPATCH_READY -> mapOf(
                "Hindi" to "नमस्ते $name जी! आपका ऑर्डर पैक होकर तैयार है। कृपया अपनी गाड़ी या टेम्पो भेजकर माल उठवा लें। पर्ची साथ में लगा दी गई है।",
                "Bhojpuri" to "प्रणाम $name भइया! रउआ माल एकदम पैक हो के तैयार बा। आपन टेम्पो या गाड़ी भेज के माल उठवा लीं।",
                "English" to "Hello $name, your order is packed and ready for pickup. Please send your transport to collect."
            )
            // This is the only scenario whose texts use businessName; the other scenarios ignore
            // that parameter.
            QuickScenario.BHOJPURI_WELCOME -> mapOf(
                "Hindi" to "नमस्ते $name जी! $businessName में आपका हार्दिक स्वागत है। हम आपकी सेवा के लिए तत्पर हैं।",
                "Bhojpuri" to "प्रणाम $name भइया! $businessName में रउआ के बहुत-बहुत स्वागत बा। कहल जाव, का सेवा कइल जाव?",
                "English" to "Warm greetings $name, welcome to $businessName. How may we assist your business today?"
            )
            QuickScenario.OUT_OF_STOCK -> mapOf(
                "Hindi" to "नमस्ते $name जी, यह आइटम अभी खत्म हो गया है, परसों नया लॉट आ रहा है। आते ही सबसे पहले आपका माल अलग रख देंगे।",
                "Bhojpuri" to "प्रणाम $name भइया, ई माल आजे खतम भइल बा, परसों नया गाड़ी आ रहल बा। आवते सबसे पहिले रउआ खातिर रखवा देब।",
                "English" to "Hello $name, this item is temporarily out of stock. Fresh batch arrives the day after tomorrow; we will reserve yours first."
            )
        }
    }

    /**
     * Each constant carries an English label and a Hindi label. Declaration order sets the order
     * returned by values().
     */
    enum class QuickScenario(val label: String, val hindiLabel: String) {
        PRICE_QUOTE("Rate & Stock", "रेट और स्टॉक बताना"),
        DISCOUNT_POLITE("Discount Offer", "उचित छूट / मोलभाव जवाब"),
        PAYMENT_REMINDER("Payment Reminder", "तगादा / बकाया याद दिलाना"),
        DISPATCH_READY("Order Ready", "माल तैयार / गाड़ी भेजिए"),
        BHOJPURI_WELCOME("Bhojpuri Welcome", "भोजपुरी आदरपूर्ण स्वागत"),
        OUT_OF_STOCK("Restock Update", "नया माल आने की सूचना")
    }

    /**
     * Builds a WhatsApp send URL with prefilled chat text for customer communication
     */
    @Throws(UnsupportedEncodingException::class)
    fun buildWhatsAppUrl(phoneNumber: String, messageText: String): String {
        // Strip '+', spaces and dashes from the number
        val cleanNumber = phoneNumber.replace("+", "").replace(" ", "").replace("-", "").trim()
        // Assume +91 if not included
        val finalPhone = if (cleanNumber.length == 10) "91$cleanNumber" else cleanNumber
        // The String charset overload of URLEncoder is the one that declares
        // UnsupportedEncodingException, which is why the function is marked @Throws. It encodes
        // spaces as '+' and encodes Devanagari as UTF-8 percent escapes.
        val encodedMessage = URLEncoder.encode(messageText, StandardCharsets.UTF_8.toString())
        // The number is used only after stripping '+', spaces and dashes, and a 10-character
        // result gets "91" prefixed. For example, "+91 98765-43210" already becomes "919876543210"
        // (12 characters) and is not prefixed again. Other characters, such as brackets, are not
        // removed.
        return "https://api.whatsapp.com/send?phone=$finalPhone&text=$encodedMessage"
    }

    /**
     * Formats a quotation/bill as shareable text.
     */
    fun formatParchiShareText(
        docNumber: String,
        businessName: String,
        city: String,
        customerName: String,
        itemsSummary: String,
        subtotal: Double,
        discount: Double,
        total: Double,
        notes: String
    ): String {
        // In WhatsApp, text between asterisks is shown in bold, which is why the key fields are
        // wrapped in '*'.
        val sb = StringBuilder()
        sb.append("🧾 *${businessName.trim()}*\n")
        sb.append("📍 $city (बिहार)\n")
        sb.append("━━━━━━━━━━━━━━━━━━━━\n")
        sb.append("पर्ची / कोटेशन सं.: *$docNumber*\n")
        sb.append("ग्राहक: *$customerName*\n")
        // The date is the device's current date at the moment of formatting, not a date stored
        // with the document.
        val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
        sb.append("तारीख: *$currentDate*\n")
        sb.append("━━━━━━━━━━━━━━━━━━━━\n")
        sb.append("विवरण:\n")
        sb.append("$itemsSummary\n")
        sb.append("━━━━━━━━━━━━━━━━━━━━\n")
        // Amounts use Locale.ENGLISH so the decimal separator is always a dot whatever the device
        // locale, e.g. 1234.5 prints as "1234.50".
        sb.append("कुल योग: ₹${String.format(Locale.ENGLISH, "%.2f", subtotal)}\n")
        // The discount line appears only for a positive discount, so zero or negative values are
        // left out.
        if (discount > 0.0) {
            sb.append("छूट (Discount): -₹${String.format(Locale.ENGLISH, "%.2f", discount)}\n")
        }
        // The total is printed exactly as passed in and is not recomputed from subtotal and
        // discount.
        sb.append("👉 *अंतिम देय राशि: ₹${String.format(Locale.ENGLISH, "%.2f", total)}*\n")
        // The notes line is added only when the notes contain non-whitespace text.
        if (notes.isNotBlank()) {
            sb.append("नोट: $notes\n")
        }
        sb.append("━━━━━━━━━━━━━━━━━━━━\n")
        sb.append("🙏 व्यापार सहायक द्वारा सुरक्षित जनरेट किया गया।")
        return sb.toString()
    }
}
