/*
 * Channels an enquiry can arrive through, each carrying an English and a Hindi label.
 */
package com.example.data.model

enum class LeadSource(val title: String, val hindiTitle: String) {
    WHATSAPP("WhatsApp", "व्हाट्सएप"),
    PHONE_CALL("Phone Call", "कॉल"),
    WALK_IN("Walk-in", "दुकान ग्राहक"),
    REFERRAL("Referral", "सिफारिश")
}
