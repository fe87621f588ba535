/*
 * Small coloured labels shared by the screens: the enquiry's language, its pipeline status and its
 * urgency. Each is a rounded Surface holding one short bold text, coloured by its value.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.EnquiryStatus
import com.example.data.model.Urgency
import com.example.ui.theme.LightPrimaryContainer
import com.example.ui.theme.LightOnPrimaryContainer
import com.example.ui.theme.SoftPurple
import com.example.ui.theme.SoftPurpleContainer
import com.example.ui.theme.UrgentRed
import com.example.ui.theme.UrgentRedContainer
import com.example.ui.theme.VyaparAmber
import com.example.ui.theme.VyaparGreen
import com.example.ui.theme.VyaparGreenContainer

@Composable
private fun ColouredLabel(text: String, textColor: Color, containerColor: Color) {
    Surface(shape = RoundedCornerShape(6.dp), color = containerColor) {
        Text(
            text = text,
            color = textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
        )
    }
}

/**
 * Shows the language as stored on the enquiry, for example "Bhojpuri".
 */
@Composable
fun LanguagePill(language: String) {
    ColouredLabel(language, SoftPurple, SoftPurpleContainer)
}

/**
 * Shows the status's Hindi title in its own colour: blue for new, amber while in discussion,
 * purple once quoted, green when won and red when lost.
 */
@Composable
fun StatusBadge(status: EnquiryStatus) {
    val (textColor, containerColor) = when (status) {
        EnquiryStatus.NEW -> LightOnPrimaryContainer to LightPrimaryContainer
        EnquiryStatus.IN_PROGRESS -> Color(0xFF92400E) to Color(0xFFFEF3C7)
        EnquiryStatus.QUOTED -> SoftPurple to SoftPurpleContainer
        EnquiryStatus.WON -> VyaparGreen to VyaparGreenContainer
        EnquiryStatus.LOST -> UrgentRed to UrgentRedContainer
    }
    ColouredLabel(status.hindiTitle, textColor, containerColor)
}

/**
 * Red for high, amber for medium and green for low urgency.
 */
@Composable
fun UrgencyBadge(urgency: Urgency) {
    when (urgency) {
        Urgency.HIGH -> ColouredLabel("जल्दी (High)", Color.White, UrgentRed)
        Urgency.MEDIUM -> ColouredLabel("सामान्य (Medium)", Color.White, VyaparAmber)
        Urgency.LOW -> ColouredLabel("धीमा (Low)", Color.White, VyaparGreen)
    }
}
