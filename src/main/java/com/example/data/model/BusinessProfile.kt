/*
 * Describes one shop's profile, and every field has a default, so BusinessProfile() builds a full
 * sample shop and copy() changes single fields.
 */
package com.example.data.model

data class BusinessProfile(
    val businessName: String = "आदर्श जनरल स्टोर",
    val ownerName: String = "मोहन लाल वर्मा",
    val city: String = "मुजफ्फरपुर (Muzaffarpur)",
    val phone: String = "+91 90000 00000",
    val category: String = "थोक एवं खुदरा किराना (Wholesale & Retail)",
    val turnoverTier: TurnoverTier = TurnoverTier.BASIC,
    val trialDaysRemaining: Int = 26,
    val isTrialActive: Boolean = true,
    val preferredLanguage: String = "Hindi"
)
