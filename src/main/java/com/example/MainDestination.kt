/*
 * Lists the app's main tabs, each pairing an English title with a Hindi label.
 */
package com.example

enum class MainDestination(val title: String, val hindiTitle: String) {
    DASHBOARD("Enquiries", "पूछताछ"),
    FOLLOW_UPS("Follow-ups", "तगादा"),
    PARCHI("Parchi", "पर्ची / बिल"),
    AI_HELPDESK("AI Assistant", "AI सहायक"),
    SUBSCRIPTIONS("Plans", "प्लान & सर्वे")
}
