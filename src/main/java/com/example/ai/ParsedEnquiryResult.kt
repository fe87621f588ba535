/*
 * Bundles detected items, urgency and estimated budget with drafts in four languages and a
 * suggested follow-up delay in hours.
 */
package com.example.ai

import com.example.data.model.Urgency

data class ParsedEnquiryResult(
    val detectedItems: String,
    val detectedUrgency: Urgency,
    val estimatedBudget: Double,
    val draftHindi: String,
    val draftBhojpuri: String,
    val draftMaithili: String,
    val draftEnglish: String,
    val suggestedFollowUpHours: Int
)
