/*
 * Shows the three turnover plans and the survey report. The plan in the business profile is
 * marked current, with its trial days while the trial runs; choosing another plan calls
 * selectTurnoverTier, which starts that plan's trial. There is no payment here. The survey part is
 * built from BiharSurveyData and the pieces in ComposableSingletonsSubscriptionAndSurveyScreen.kt.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.BiharSurveyData
import com.example.data.model.TurnoverTier
import com.example.ui.theme.VyaparGreen
import com.example.ui.theme.VyaparGreenContainer
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.VyaparViewModel

/**
 * Everything on the plan cards comes from the collected businessProfile. After selectTurnoverTier
 * updates the profile, the highlight, the current-plan row and the trial days all follow on the
 * next emission, with no local state involved.
 */
@Composable
fun SubscriptionAndSurveyScreen(viewModel: VyaparViewModel, onBack: () -> Unit) {
    BackHandler { onBack() }
    // Only the profile is observed here; the survey items read BiharSurveyData directly rather
    // than through the view model.
    val profile by viewModel.businessProfile.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = titleColumn,
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = VyaparNavy)
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding).testTag("plans_list"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item(content = yearlyPlansText)
            // One card is shown per TurnoverTier entry, in declaration order. A card counts as
            // current only when its tier equals the profile's tier, so at most one card is
            // highlighted.
            items(TurnoverTier.entries) { tier ->
                val isCurrent = profile.turnoverTier == tier
                Card(
                    modifier = Modifier.fillMaxWidth().testTag("plan_${tier.name}"),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = if (isCurrent) VyaparGreenContainer else Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(tier.hindiTitle, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
                        Text(tier.rangeText, fontSize = 12.sp)
                        Text("${tier.priceText} • ${tier.trialText}", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = VyaparNavy)
                        // Each feature string gets its own ticked line, in the order the tier
                        // lists them.
                        tier.features.forEach { Text("✓ $it", fontSize = 12.sp) }
                        // The current card shows the current-plan row in place of the choose
                        // button, so the plan already held cannot be chosen again from here.
                        if (isCurrent) {
                            Row(verticalAlignment = Alignment.CenterVertically, content = currentPlanButtonContent)
                            // The trial row is shown only while the profile reports an active
                            // trial. trialDaysRemaining is printed as given, with no check on its
                            // value.
                            if (profile.isTrialActive) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Surface(shape = RoundedCornerShape(8.dp), color = Color.White, content = trialActiveText)
                                    Text("${profile.trialDaysRemaining} दिन बाकी", fontSize = 12.sp, color = VyaparGreen, modifier = Modifier.padding(start = 8.dp))
                                }
                            }
                        } else {
                            // Each tap calls selectTurnoverTier with this card's tier. The label
                            // uses tier.title, while the heading above uses hindiTitle.
                            Button(onClick = { viewModel.selectTurnoverTier(tier) }) { Text("यह प्लान चुनें (${tier.title})") }
                        }
                    }
                }
            }
            // After the plans, the survey section always follows this fixed order: summary,
            // breakdown, challenges header, the key findings, then the helper card.
            item(content = summaryCard)
            item(content = breakdownCard)
            item(content = challengesHeader)
            // One card is shown per keyFindings entry, in list order, with the percentage printed
            // as it stands followed by a percent sign.
            items(BiharSurveyData.keyFindings) { stat ->
                Card(colors = CardDefaults.cardColors(containerColor = Color.White)) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text("${stat.hindiMetric} — ${stat.percentage}%", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = VyaparNavy)
                        Text(stat.detail, fontSize = 12.sp)
                    }
                }
            }
            item(content = helperCard)
        }
    }
}
