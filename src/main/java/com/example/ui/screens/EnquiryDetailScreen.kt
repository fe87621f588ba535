/*
 * Shows one enquiry, found by id in the view model's enquiry list, and turns each action into a
 * view-model call or an outgoing intent: choosing and saving the reply, the status, the deal value
 * and the lead source, WhatsApp and call, the follow-up done flag, making a parchi and deleting.
 * While the id is not in the list (deleted, or the list still loading) a short not-found state
 * with a back button is shown instead.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ai.BiharAiWorkflowEngine
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import com.example.ui.components.CommonComponentsSingletons
import com.example.ui.components.LanguagePill
import com.example.ui.components.StatusBadge
import com.example.ui.components.UrgencyBadge
import com.example.ui.theme.LightSurfaceVariant
import com.example.ui.theme.UrgentRed
import com.example.ui.theme.VyaparGreen
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.VyaparViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Looks the enquiry up in the unfiltered enquiries flow, so the dashboard's search and filters
 * never hide it. Each change made through the view model comes back through this flow and
 * recomposes the screen with the stored values.
 */
@Composable
fun EnquiryDetailScreen(
    enquiryId: Long,
    viewModel: VyaparViewModel,
    onNavigateBack: () -> Unit,
    onSendParchi: (Long, String, String, String) -> Unit
) {
    // Sends the system back gesture to the same callback as the top-bar arrow.
    BackHandler { onNavigateBack() }
    val context = LocalContext.current
    val enquiries by viewModel.enquiries.collectAsState()
    // This is a linear search on each recomposition. It gives null while the list lacks this id,
    // which selects the not-found branch.
    val enquiry = enquiries.find { it.id == enquiryId }
    // Kept at screen level, outside the Scaffold content, so it survives recompositions of the
    // list.
    var showDeleteConfirm by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(enquiry?.customerName ?: "पूछताछ", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White) },
                navigationIcon = { IconButton(onClick = onNavigateBack, content = backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = VyaparNavy)
            )
        }
    ) { innerPadding ->
        if (enquiry == null) {
            // Shown both while the list is still loading and after the enquiry has been deleted.
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding).padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("पूछताछ नहीं मिली", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                OutlinedButton(onClick = onNavigateBack) { Text("वापस जाएं") }
            }
            // Ends only the Scaffold content lambda, so the state and the list below are never
            // created without an enquiry.
            return@Scaffold
        }
        // The reply box and the deal value start from the stored values of this enquiry.
        var reply by remember(enquiry.id) { mutableStateOf(enquiry.staffEditedReply) }
        // Keyed by the enquiry id, so saving a new value does not reset the boxes; they are filled
        // again only for a different enquiry. toString gives text such as "25000.0".
        var dealValue by remember(enquiry.id) { mutableStateOf(enquiry.estimatedBudget.toString()) }
        // Formatted with the device locale and the default time zone. A new formatter is built on
        // every recomposition.
        val followUpText = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(enquiry.followUpDateMillis))

        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding).testTag("enquiry_detail"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                Card(colors = CardDefaults.cardColors(containerColor = Color.White), shape = RoundedCornerShape(14.dp)) {
                    Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("फोन: ${enquiry.phone}", fontSize = 13.sp)
                        Text("स्रोत: ${enquiry.leadSource.hindiTitle} • ${enquiry.businessCategory}", fontSize = 12.sp)
                        Text(enquiry.queryText, fontSize = 14.sp, color = Color(0xFF0F172A))
                        Text("सामान: ${enquiry.extractedItems}", fontSize = 12.sp)
                        // Unlike the dashboard's rupees, this has no grouping, so 125000.0 shows
                        // as "₹125000".
                        Text("बजट: ₹${String.format(Locale.ENGLISH, "%.0f", enquiry.estimatedBudget)} • तगादा: $followUpText", fontSize = 12.sp)
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            LanguagePill(language = enquiry.language)
                            UrgencyBadge(urgency = enquiry.urgency)
                            StatusBadge(status = enquiry.status)
                        }
                    }
                }
            }
            // A fixed set of four drafts in a fixed order, one card per language.
            val drafts = listOf(
                "Hindi" to enquiry.aiDraftHindi,
                "Bhojpuri" to enquiry.aiDraftBhojpuri,
                "Maithili" to enquiry.aiDraftMaithili,
                "English" to enquiry.aiDraftEnglish
            )
            items(drafts) { (language, draft) ->
                Card(colors = CardDefaults.cardColors(containerColor = LightSurfaceVariant)) {
                    Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                        Text("AI ड्राफ्ट ($language)", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = VyaparNavy)
                        Text(draft, fontSize = 13.sp)
                        // This only replaces the text in the reply box; nothing is stored until
                        // the save button is pressed.
                        TextButton(onClick = { reply = draft }) { Text("यह जवाब चुनें ($language)") }
                    }
                }
            }
            item {
                Column {
                    OutlinedTextField(
                        value = reply,
                        onValueChange = { reply = it },
                        label = { Text("ग्राहक को जवाब") },
                        modifier = Modifier.fillMaxWidth().testTag("reply_field")
                    )
                    // Stores whatever is in the box, including edits made after choosing a draft.
                    Button(onClick = { viewModel.updateEnquiryReply(enquiry.id, reply) }) { Text("जवाब सेव करें") }
                }
            }
            item {
                Column {
                    Text("स्थिति", fontWeight = FontWeight.Bold)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Tapping the current status calls updateEnquiryStatus again with the same
                        // value.
                        items(EnquiryStatus.entries) { status ->
                            FilterChip(
                                selected = enquiry.status == status,
                                onClick = { viewModel.updateEnquiryStatus(enquiry.id, status) },
                                label = { Text(status.hindiTitle, fontSize = 12.sp) }
                            )
                        }
                    }
                }
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = dealValue,
                        onValueChange = { dealValue = it },
                        label = { Text("सौदे की रकम (₹)") },
                        modifier = Modifier.weight(1f).testTag("deal_value_field")
                    )
                    // Text that does not parse, such as "25,000", "₹500" or an empty box, saves
                    // nothing and shows no message. "25000" saves 25000.0.
                    OutlinedButton(onClick = { dealValue.toDoubleOrNull()?.let { viewModel.updateLeadDealValue(enquiry.id, it) } }) { Text("सेव") }
                }
            }
            item {
                Column {
                    Text("ग्राहक का स्रोत", fontWeight = FontWeight.Bold)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(LeadSource.entries) { source ->
                            FilterChip(
                                selected = enquiry.leadSource == source,
                                onClick = { viewModel.updateLeadSource(enquiry.id, source) },
                                label = { Text(source.hindiTitle, fontSize = 12.sp) }
                            )
                        }
                    }
                }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Sends the text currently in the reply box, saved or not, to the stored phone
                    // number.
                    Button(
                        onClick = {
                            val url = BiharAiWorkflowEngine.buildWhatsAppUrl(enquiry.phone, reply)
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = VyaparGreen),
                        content = CommonComponentsSingletons.whatsAppButtonContent
                    )
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    OutlinedButton(
                        onClick = { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${enquiry.phone}"))) },
                        content = CommonComponentsSingletons.callButtonContent
                    )
                }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Passes the opposite of the stored flag, so the same button both closes and
                    // reopens the follow-up.
                    OutlinedButton(onClick = { viewModel.markFollowUpCompleted(enquiry.id, !enquiry.isFollowUpCompleted) }) {
                        Text(if (enquiry.isFollowUpCompleted) "तगादा फिर खोलें" else "तगादा पूरा ✓")
                    }
                    // Hands the id, the name, the phone and the items to the caller, which decides
                    // where the parchi is made.
                    Button(onClick = { onSendParchi(enquiry.id, enquiry.customerName, enquiry.phone, enquiry.extractedItems) }) {
                        Text("पर्ची बनाएं")
                    }
                }
            }
            item {
                TextButton(onClick = { showDeleteConfirm = true }) { Text("पूछताछ हटाएं", color = UrgentRed) }
            }
        }
        // Placed after the not-found return, so the dialog is only drawn while the enquiry exists.
        // On confirm, the delete is requested and the screen navigates back straight away, without
        // waiting for the deletion to finish.
        if (showDeleteConfirm) {
            AlertDialog(
                onDismissRequest = { showDeleteConfirm = false },
                title = { Text("पूछताछ हटाएं?") },
                text = { Text(enquiry.customerName) },
                confirmButton = {
                    TextButton(onClick = {
                        showDeleteConfirm = false
                        viewModel.deleteEnquiry(enquiry)
                        onNavigateBack()
                    }) { Text("हाँ, हटाएं") }
                },
                dismissButton = { TextButton(onClick = { showDeleteConfirm = false }) { Text("रद्द") } }
            )
        }
    }
}
