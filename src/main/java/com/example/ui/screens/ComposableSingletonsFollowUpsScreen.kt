/*
 * Holds five fixed pieces of the follow-ups screen UI as composable lambda values, each created
 * once when the object is first used and then reused wherever content is needed. None reads state
 * or parameters, so every recomposition can pass the same instance. The first three take no
 * receiver, while the last two have a RowScope receiver and must be invoked inside a Row.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.VyaparAmber
import com.example.ui.theme.VyaparNavy

// Static lambda singletons for non-capturing or non-state composables in FollowUpsScreen.kt
internal object ComposableSingletonsFollowUpsScreen {

    /**
     * Stacks a bold 16sp title over an 11sp caption; Arrangement.Top and Alignment.Start match
     * Column's defaults, so they change nothing.
     */
    val titleColumn: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "तगादा एवं फॉलो-अप (Follow-ups)",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Alpha 0.8f keeps the caption white but dimmer than the title above it.
            Text(
                text = "समय पर याद दिलाएं • छूटेगा नहीं कोई भी ग्राहक",
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 11.sp
            )
        }
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, and its contentDescription gives
     * screen readers a label for an icon with no text.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    /**
     * The tip row places a 16dp icon, an 8dp gap and the text, all centred vertically inside 14dp
     * horizontal and 8dp vertical padding.
     */
    val tipRow: @Composable () -> Unit = {
        // Helper callout text
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.NotificationsActive,
                contentDescription = "Tip",
                modifier = Modifier.size(16.dp),
                tint = VyaparAmber
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = "बिहार 101 व्यापारी सर्वे: 68% ग्राहकों का ऑर्डर समय पर तगादा करने से पक्का हो जाता है!",
                color = Color(0xFF92400E),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    /**
     * The RowScope receiver lets this icon and label sit side by side in the caller's Row, with a
     * 4dp gap and both in white.
     */
    val reminderButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Chat,
            contentDescription = "WhatsApp Reminder",
            modifier = Modifier.size(14.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(4.dp))
        Text(text = "तगादा भेजें", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Icon-only content tinted VyaparNavy, so its contentDescription is the only label it carries.
     */
    val callButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Call,
            contentDescription = "Call",
            modifier = Modifier.size(14.dp),
            tint = VyaparNavy
        )
    }
}
