/*
 * Holds two fixed composable lambdas that use RowScope as their receiver and serve as button or
 * row content. Each draws a 16.dp icon, a 6.dp gap and a 12.sp semibold Hindi label. The first is
 * a chat icon and label in white, and the second is a call icon and label in VyaparNavy. They are
 * stored once in an object, so each recomposition reuses the same lambda instance instead of
 * creating a new one.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.VyaparNavy

internal object CommonComponentsSingletons {
/**
 * The icon and text are both white, so this content shows up only on a coloured background.
 */
val whatsAppButtonContent: @Composable() (RowScope.() -> Unit) = @Composable {
                Icon(
                    imageVector = Icons.Default.Chat,
                    contentDescription = "WhatsApp",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
                // The gap keeps the icon apart from the label. Changing 16.dp, 6.dp or 12.sp
                // changes the width of every row that uses this content.
                Spacer(modifier = Modifier.width(6.dp))
                Text("व्हाट्सएप", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
/**
 * Same layout as whatsAppButtonContent, but the call icon and its label use VyaparNavy instead of
 * white.
 */
val callButtonContent: @Composable() (RowScope.() -> Unit) = @Composable {
                Icon(
                    imageVector = Icons.Default.Call,
                    contentDescription = "Call",
                    modifier = Modifier.size(16.dp),
                    tint = VyaparNavy
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The text shares VyaparNavy with the icon above, so changing that theme colour
                // recolours both.
                Text("कॉल करें", color = VyaparNavy, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
}
