/*
 * Quick replies for common shop situations. Choosing a scenario shows the replies that
 * BiharAiWorkflowEngine.getQuickReplyForScenario gives for it, one per language, with the
 * customer's name and the shop's name filled in; each can be copied or sent on WhatsApp.
 */
package com.example.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ai.BiharAiWorkflowEngine
import com.example.ai.BiharAiWorkflowEngine.QuickScenario
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.VyaparViewModel

/**
 * Holds the scenario, the customer name and the phone as remembered local state, so they are lost
 * when the screen leaves composition. The shop name comes from the view model's profile flow.
 */
@Composable
fun AiHelpdeskScreen(viewModel: VyaparViewModel, onBack: () -> Unit) {
    // Sends the system back gesture to the same onBack as the top-bar button.
    BackHandler { onBack() }
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val profile by viewModel.businessProfile.collectAsState()
    // Stays null until a chip is tapped. While it is null, replies is null too and only the hint
    // text is shown.
    var scenario by remember { mutableStateOf<QuickScenario?>(null) }
    var customerName by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    // This is recomputed on every recomposition, so each keystroke in the name field, or a change
    // to the shop name, rebuilds every reply. The cards follow the order of the returned map's
    // entries.
    val replies = scenario?.let { BiharAiWorkflowEngine.getQuickReplyForScenario(it, customerName, profile.businessName) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("AI सहायक जवाब", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White) },
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = VyaparNavy)
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding).testTag("helpdesk_list"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Tapping the chip that is already selected sets the same value again, so once
                    // a scenario is chosen there is no way back to null.
                    items(QuickScenario.entries) { option ->
                        FilterChip(selected = scenario == option, onClick = { scenario = option }, label = { Text(option.hindiLabel, fontSize = 12.sp) })
                    }
                }
            }
            item {
                Column {
                    OutlinedTextField(customerName, { customerName = it }, label = { Text("ग्राहक का नाम") }, modifier = Modifier.fillMaxWidth().testTag("helpdesk_name"))
                    // The phone is used only to address the WhatsApp link and never appears in the
                    // reply text.
                    OutlinedTextField(phone, { phone = it }, label = { Text("फोन") }, modifier = Modifier.fillMaxWidth())
                }
            }
            if (replies == null) {
                item { Text("ऊपर से कोई स्थिति चुनें, तीन भाषाओं में जवाब तैयार मिलेगा।", color = Color.Gray, fontSize = 13.sp) }
            } else {
                // The map's entries are turned into a list for items, and each entry is split into
                // a language heading and its reply text.
                items(replies.entries.toList()) { (language, text) ->
                    Card(colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)) {
                        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                            Text(language, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = VyaparNavy)
                            Text(text, fontSize = 13.sp)
                            Row {
                                // Copies the text exactly as shown, with the name as currently
                                // typed.
                                TextButton(onClick = { clipboard.setText(AnnotatedString(text)) }) { Text("कॉपी करें") }
                                // The URL is built from the phone currently in the field and
                                // opened with ACTION_VIEW, so the system chooses which app handles
                                // it.
                                TextButton(onClick = {
                                    val url = BiharAiWorkflowEngine.buildWhatsAppUrl(phone, text)
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }) { Text("व्हाट्सएप") }
                            }
                        }
                    }
                }
            }
        }
    }
}
