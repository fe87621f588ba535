/*
 * Holds one customer enquiry as an immutable record: contact details and lead source, the raw
 * query, fields parsed from it, reply drafts in four languages, the approved reply, a pipeline
 * status and follow-up timing.
 */
package com.example.data.model

/**
 * Defaults are evaluated at each construction, so followUpDateMillis is 86,400,000 ms after its
 * own clock read, taken separately from createdAtMillis.
 */
data class Enquiry(
    val id: Long = 0,
    val customerName: String,
    val phone: String,
    val leadSource: LeadSource = LeadSource.PHONE_CALL,
    val businessCategory: String = "General Trading", // "Kirana Store", "Sona Jewellery", etc.
    val language: String = "Hindi",
    
    // Raw message from customer
    val queryText: String,
    
    // AI parsed fields
    val extractedItems: String = "", // string representation of parsed products
    val estimatedBudget: Double = 0.0,
    val urgency: Urgency = Urgency.MEDIUM,
    
    // Multi-language drafted replies
    val aiDraftHindi: String = "",
    val aiDraftBhojpuri: String = "",
    val aiDraftMaithili: String = "",
    val aiDraftEnglish: String = "",
    
    // Final approved reply
    val staffEditedReply: String = "",
    val status: EnquiryStatus = EnquiryStatus.NEW,
    
    // Follow-up and resolution details
    val followUpDateMillis: Long = System.currentTimeMillis() + 24 * 60 * 60 * 1000, // 1 day later
    val isFollowUpCompleted: Boolean = false,
    val createdAtMillis: Long = System.currentTimeMillis(),
    val notes: String = ""
)
