/*
 * Defines three subscription tiers tied to annual turnover, each carrying fixed display text in
 * English and Hindi, a trial length, a monthly price and a feature list. Declaration order runs
 * from smallest to largest turnover, so ordinal and values() follow that order.
 */
package com.example.data.model

/**
 * Numeric and text fields are separate constants: changing trialDays or monthlyPrice does not
 * update trialText or priceText, so each pair must be edited together.
 */
enum class TurnoverTier(
    val title: String,
    val hindiTitle: String,
    val rangeText: String,
    val trialText: String,
    val trialDays: Int,
    val monthlyPrice: Int,
    val priceText: String,
    val features: List<String>
) {
    /**
     * Lowest tier, with the longest trial (30 days) and the lowest price (5000 rupees per month).
     */
    BASIC(
        title = "Basic Plan",
        hindiTitle = "बेसिक प्लान (< ₹20 लाख टर्नओवर)",
        rangeText = "वार्षिक टर्नओवर ₹20 लाख से कम",
        trialText = "1 महीना फ्री ट्रायल",
        trialDays = 30,
        monthlyPrice = 5000,
        priceText = "₹5,000 / महीना",
        features = listOf(
            "हिंदी और भोजपुरी AI पूछताछ सहायता",
            "प्रतिदिन 25 लीड और फॉलो-अप ट्रैकिंग",
            "सरल पर्ची / बिल जनरेटर",
            "व्हाट्सएप पर 1-टैप शेयरिंग",
            "ऑफ़लाइन डेटा स्टोरेज"
        )
    ),
    /**
     * Middle tier, with a 15-day trial at 10000 per month, double the BASIC price.
     */
    MODERATE(
        title = "Moderate Plan",
        hindiTitle = "मॉडरेट प्लान (₹20 लाख - ₹1 करोड़ टर्नओवर)",
        rangeText = "वार्षिक टर्नओवर ₹20 लाख से ₹1 करोड़",
        trialText = "15 दिन फ्री ट्रायल",
        trialDays = 15,
        monthlyPrice = 10000,
        priceText = "₹10,000 / महीना",
        features = listOf(
            "हिंदी, भोजपुरी, मैथिली और इंग्लिश AI मॉडल",
            "असीमित लीड और स्वचालित तगादा अलर्ट",
            "पक्का जीएसटी बिल एवं कोटेशन जनरेटर",
            "स्टाफ अप्रूवल वर्कफ़्लो (Human-in-the-Loop)",
            "कस्टमर बकाया एवं लेज़र रिपोर्ट",
            "प्राथमिकता फोन एवं व्हाट्सएप सपोर्ट"
        )
    ),
    /**
     * Top tier, with the shortest trial (7 days) at 15000 per month, three times the BASIC price.
     */
    EXPERT(
        title = "Expert Plan",
        hindiTitle = "एक्सपर्ट प्लान (> ₹1 करोड़ टर्नओवर)",
        rangeText = "वार्षिक टर्नओवर ₹1 करोड़ से अधिक",
        trialText = "7 दिन फ्री ट्रायल",
        trialDays = 7,
        monthlyPrice = 15000,
        priceText = "₹15,000 / महीना",
        features = listOf(
            "सभी भाषा मॉडल + एडवांस रीजनल डायलेक्ट ट्यूनिंग",
            "मल्टी-स्टाफ / मल्टी-काउंटर सिंक",
            "हाई-वॉल्यूम ऑटोमेटेड लीड इनटेक",
            "पूर्ण एकाउंटिंग और टर्नओवर एनालिटिक्स",
            "समर्पित अकाउंट मैनेजर (बिहार आधारित ऑन-साइट सहायता)",
            "अनुकूलित बिजनेस टेम्प्लेट्स"
        )
    )
}
