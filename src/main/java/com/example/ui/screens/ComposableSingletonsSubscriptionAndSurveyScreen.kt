/*
 * Reusable composable lambdas for a subscription and survey screen: a title block, a back icon,
 * status badges and cards that summarise survey results. The lambdas with a LazyItemScope receiver
 * are meant to be items of a lazy list. Each card lambda wraps a ColumnScope content lambda that
 * serves as the Card's content, and summaryCardContent in turn places growthReportText inside a
 * Surface badge. The only data read is BiharSurveyData.turnoverBreakdown, which
 * breakdownCardContent turns into one labelled progress row per entry.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.BiharSurveyData
import com.example.ui.theme.VyaparGreen
import com.example.ui.theme.VyaparNavy
import com.example.ui.theme.VyaparSaffron

internal val titleColumn: @Composable (() -> Unit) =
    { Column {
      // The second line's text is white at 80% alpha, so it reads as a dimmer subtitle under the
      // bold heading.
      Text("टर्नओवर सदस्यता एवं सर्वे रिपोर्ट", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.White)
      Text("101 बिहार व्यापारियों के फीडबैक पर आधारित मॉडल", fontSize = 11.sp, color = Color.White.copy(alpha = 0.8f))
    } }

/**
 * The content description "Back" is what accessibility services announce. The AutoMirrored icon
 * flips its direction in right-to-left layouts.
 */
internal val backIcon: @Composable (() -> Unit) =
    { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White) }

internal val trialActiveText: @Composable (() -> Unit) =
    { Text("ट्रायल सक्रिय", fontSize = 11.sp, fontWeight = FontWeight.Bold, color = VyaparGreen, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) }

internal val yearlyPlansText: @Composable (LazyItemScope.() -> Unit) =
    { Text("वार्षिक टर्नओवर के अनुसार 3 पारदर्शी प्लान्स:", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A)) }

/**
 * The RowScope receiver means this lambda fits wherever row content is expected. It lays out a
 * 16dp icon, a 6dp gap and the label side by side.
 */
internal val currentPlanButtonContent: @Composable (RowScope.() -> Unit) =
    { Icon(Icons.Default.CheckCircle, "Active", modifier = Modifier.size(16.dp), tint = VyaparGreen); Spacer(Modifier.width(6.dp)); Text("यह प्लान सक्रिय है (Current Active)", fontWeight = FontWeight.Bold, color = VyaparGreen) }

internal val growthReportText: @Composable (() -> Unit) =
    { Text("ग्राउंड रिसर्च रिपोर्ट", fontSize = 11.sp, fontWeight = FontWeight.Bold, color = Color.White, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) }

internal val summaryCardContent: @Composable (ColumnScope.() -> Unit) =
    { Column(modifier = Modifier.padding(18.dp)) {
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // The Surface supplies only the badge's rounded shape and fill. growthReportText adds its
        // own inner padding.
        Surface(shape = RoundedCornerShape(8.dp), color = VyaparSaffron) { growthReportText() }
        Text("कुल 101 व्यापारी", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color.White)
      }
      Spacer(Modifier.height(10.dp))
      Text("बिहार के 101 व्यापारियों का जमीनी साक्षात्कार", fontWeight = FontWeight.Bold, color = Color.White, style = MaterialTheme.typography.titleMedium)
      Text(
        "पटना, मुजफ्फरपुर, गया, भागलपुर, दरभंगा और बेगूसराय के किराना, थोक, कृषि बीज एवं वस्त्र व्यापारियों से बातचीत के मुख्य निष्कर्ष।",
        fontSize = 12.sp, color = Color.White.copy(alpha = 0.85f), modifier = Modifier.padding(top = 4.dp), lineHeight = 18.sp
      )
    } }

/**
 * summaryCardContent is passed directly as Card's content, which takes a ColumnScope lambda, so no
 * wrapper lambda is needed.
 */
internal val summaryCard: @Composable (LazyItemScope.() -> Unit) =
    { Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = VyaparNavy), content = summaryCardContent) }

internal val breakdownCardContent: @Composable (ColumnScope.() -> Unit) =
    { Column(modifier = Modifier.padding(16.dp)) {
      Text("टर्नओवर विभाजन (101 व्यापारियों में):", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
      Spacer(Modifier.height(12.dp))
      // Each entry is destructured into a label and a percentage, giving one row, spacer and bar
      // per entry. An empty list leaves only the heading and the 12dp spacer.
      BiharSurveyData.turnoverBreakdown.forEach { (label, pct) ->
        Column(modifier = Modifier.padding(vertical = 4.dp)) {
          Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(label, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            Text("$pct%", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = VyaparNavy)
          }
          Spacer(Modifier.height(4.dp))
          // The lambda form of progress is read when the bar is drawn. Keying remember on pct
          // keeps the same lambda object across recompositions until the value changes. For
          // example, 45 becomes 0.45 of the track.
          LinearProgressIndicator(
            progress = remember<() -> Float>(pct) { { pct / 100f } },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
            color = if (pct > 50) VyaparNavy else if (pct > 30) VyaparSaffron else VyaparGreen,
            trackColor = Color(0xFFE2E8F0)
          )
        }
      }
    } }

/**
 * This card invokes breakdownCardContent() inside its own trailing lambda, whereas the other cards
 * pass their content lambda directly; both forms run in the Card's ColumnScope. The 2dp elevation
 * lifts this white card off the background.
 */
internal val breakdownCard: @Composable (LazyItemScope.() -> Unit) =
    { Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)) { breakdownCardContent() } }

// ─── CHALLENGES TEXT ──────────────────────────────────────────────────────────
internal val challengesHeader: @Composable (LazyItemScope.() -> Unit) =
    { Text("मुख्य चुनौतियां एवं समाधान स्वीकृति:", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A)) }

/**
 * The tinted headline sits above the body text, separated by a 4dp spacer. The 17sp line height
 * keeps the wrapped body lines evenly spaced.
 */
internal val helperCardContent: @Composable (ColumnScope.() -> Unit) =
    { Column(modifier = Modifier.padding(14.dp)) { Text("💡 व्यापार सहायक की सार्थकता:", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = VyaparGreen); Spacer(Modifier.height(4.dp)); Text("101 व्यापारियों के अनुसार, अंग्रेजी ERP के बजाय हिंदी-भोजपुरी में व्हाट्सएप कनेक्टेड वर्कफ़्लो और स्टाफ अप्रूवल ही छोटे व्यापार के लिए सबसे व्यावहारिक मॉडल है।", fontSize = 12.sp, color = Color(0xFF14532D), lineHeight = 17.sp) } }

/**
 * helperCardContent is passed directly as the Card's content, inside a pale container colour and
 * 14dp rounded corners.
 */
internal val helperCard: @Composable (LazyItemScope.() -> Unit) =
    { Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFFF0FDF4)), content = helperCardContent) }
