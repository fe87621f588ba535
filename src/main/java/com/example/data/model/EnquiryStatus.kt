/*
 * Enquiry pipeline stages from new to won or lost, each with English and Hindi labels.
 */
package com.example.data.model

enum class EnquiryStatus(val title: String, val hindiTitle: String) {
    NEW("New", "नयी"),
    IN_PROGRESS("In Discussion", "बातचीत जारी"),
    QUOTED("Quoted", "कोटेशन भेजा"),
    WON("Won Deal", "सौदा पक्का"),
    LOST("Closed / Lost", "रद्द")
}
