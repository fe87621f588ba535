/*
 * Holds fixed survey figures in one object: turnover shares as label-to-percent pairs, and key
 * findings as SurveyStat entries with English and Hindi text.
 */
package com.example.data.model

/**
 * Nothing here is computed, and the turnover shares 54, 34 and 12 add up to 100, so changing one
 * share needs a matching change elsewhere.
 */
object BiharSurveyData {
    /**
     * This is a plain count and is not derived from the lists below.
     */
    val totalInterviewed = 101
    val citiesCovered = listOf("Patna", "Muzaffarpur", "Gaya", "Bhagalpur", "Darbhanga", "Begusarai")
    
    // Turnover breakdown
    val turnoverBreakdown = listOf(
        "< ₹20 Lakh (Basic)" to 54,
        "₹20L - ₹1 Crore (Moderate)" to 34,
        "> ₹1 Crore (Expert)" to 12
    )
    
    // Key findings
    val keyFindings = listOf(
        SurveyStat(
            "Lost Follow-ups",
            "तगादा भूल जाने से नुकसान",
            68,
            "68% व्यापारियों ने बताया कि डायरी या व्हाट्सएप में ग्राहक का फॉलो-अप छूटने से ऑर्डर कैंसिल हो जाता है।"
        ),
        SurveyStat(
            "Local Dialect Demand",
            "हिंदी/भोजपुरी आवाज़ की मांग",
            84,
            "84% व्यापारियों और कर्मचारियों को अंग्रेजी सॉफ्टवेयर कठिन लगता है; स्थानीय भाषा में वॉइस इनपुट चाहिए।"
        ),
        SurveyStat(
            "Staff in Control",
            "स्टाफ अप्रूवल की आवश्यकता",
            94,
            "94% व्यापारियों का कहना है कि ग्राहक को कोई भी संदेश भेजने से पहले खुद या स्टाफ द्वारा चेक होना अनिवार्य है।"
        ),
        SurveyStat(
            "Willingness to Pay",
            "टर्नओवर आधारित सदस्यता स्वीकृति",
            78,
            "78% व्यापारियों ने टर्नओवर-आधारित मासिक प्लान को पारंपरिक भारी ERP लाइसेंस से अधिक व्यावहारिक माना।"
        )
    )
}
