/*
 * Defines the app's colours as opaque ARGB values. Brand and status colours come first, then a
 * light and a dark palette named after Material 3 colour-scheme roles. Each role is paired with an
 * On- colour for content drawn on it. LightPrimary reuses VyaparNavy, so changing the brand navy
 * also changes the light primary.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// ─── Brand colors ─────────────────────────────────────────────

val VyaparNavy = Color(0xFF133E87)
val VyaparNavyLight = Color(0xFF608BC1)
val VyaparNavyDark = Color(0xFF0C2B64)

val VyaparAmber = Color(0xFFD97706)
val VyaparSaffron = Color(0xFFEA580C)

val VyaparGreen = Color(0xFF15803D)
/**
 * Each status colour has a Container partner, named the same way for green, red and purple.
 */
val VyaparGreenContainer = Color(0xFFDCFCE7)

val UrgentRed = Color(0xFFDC2626)
val UrgentRedContainer = Color(0xFFFEE2E2)

val SoftPurple = Color(0xFF7C3AED)
val SoftPurpleContainer = Color(0xFFF3E8FF)

// ─── Light palette ────────────────────────────────────────────
val LightPrimary = VyaparNavy
/**
 * Color.White is the Compose constant, used here as well as LightSurface.
 */
val LightOnPrimary = Color.White
val LightPrimaryContainer = Color(0xFFDBEAFE)
val LightOnPrimaryContainer = Color(0xFF1E3A8A)

val LightSecondary = Color(0xFFC2410C)
val LightOnSecondary = Color.White
val LightSecondaryContainer = Color(0xFFFFEDD5)
val LightOnSecondaryContainer = Color(0xFF7C2D12)

val LightTertiary = Color(0xFF0F766E)
val LightOnTertiary = Color.White
val LightTertiaryContainer = Color(0xFFCCFBF1)
val LightOnTertiaryContainer = Color(0xFF115E59)

val LightBackground = Color(0xFFF8FAFC)
val LightOnBackground = Color(0xFF0F172A)

val LightSurface = Color.White
val LightOnSurface = Color(0xFF0F172A)

val LightSurfaceVariant = Color(0xFFF1F5F9)
val LightOnSurfaceVariant = Color(0xFF475569)

val LightOutline = Color(0xFFCBD5E1)

// ─── Dark palette ─────────────────────────────────────────────
val DarkPrimary = Color(0xFF93C5FD)
val DarkOnPrimary = Color(0xFF172554)
val DarkPrimaryContainer = Color(0xFF1E40AF)
val DarkOnPrimaryContainer = Color(0xFFDBEAFE)

val DarkSecondary = Color(0xFFFDBA74)
val DarkOnSecondary = Color(0xFF7C2D12)
val DarkSecondaryContainer = Color(0xFF9A3412)
val DarkOnSecondaryContainer = Color(0xFFFFEDD5)

val DarkTertiary = Color(0xFF5EEAD4)
val DarkOnTertiary = Color(0xFF134E4A)
/**
 * This matches LightOnTertiaryContainer, and DarkOnTertiaryContainer matches
 * LightTertiaryContainer, so the tertiary container pair swaps between themes.
 */
val DarkTertiaryContainer = Color(0xFF115E59)
val DarkOnTertiaryContainer = Color(0xFFCCFBF1)

val DarkBackground = Color(0xFF0F172A)
val DarkOnBackground = Color(0xFFF8FAFC)

val DarkSurface = Color(0xFF1E293B)
val DarkOnSurface = Color(0xFFF8FAFC)

val DarkSurfaceVariant = Color(0xFF334155)
val DarkOnSurfaceVariant = Color(0xFF94A3B8)

/**
 * This is the same value as LightOnSurfaceVariant.
 */
val DarkOutline = Color(0xFF475569)
