/*
 * Makes parchi, quotations and bills and lists the saved ones. The form holds the document type,
 * the customer, item lines and the discount, GST and notes; the subtotal and the total
 * (subtotal − discount) × (1 + GST/100) are worked out live from the lines. Saving hands them to
 * createDocument with the linked enquiry, if any. Each saved document can be shared as text built
 * by BiharAiWorkflowEngine.formatParchiShareText, or deleted.
 */
package com.example.ui.screens

import android.content.Intent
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ai.BiharAiWorkflowEngine
import com.example.data.model.DocType
import com.example.data.model.ParchiItem
import com.example.ui.theme.UrgentRed
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.VyaparViewModel
import java.util.Locale

/**
 * Labels for the type chips and the saved-document cards. Both read this map with getValue, which
 * throws if a DocType has no entry here, so each new DocType needs a label before it can show on
 * this screen.
 */
private val docTypeLabels = mapOf(
    DocType.PARCHI_ESTIMATE to "पर्ची / अनुमान",
    DocType.QUOTATION to "कोटेशन",
    DocType.KACHA_BILL to "कच्चा बिल",
    DocType.PAKKA_INVOICE to "पक्का GST बिल"
)

/**
 * Always gives two decimals with a dot, whatever the device locale, and no grouping separators:
 * 1234.5 gives "1234.50".
 */
private fun money(amount: Double) = String.format(Locale.ENGLISH, "%.2f", amount)

/** The text typed into one item line; toItem reads its numbers, taking 0 for what is not one. */
private data class LineInput(val name: String, val quantity: String = "1", val unit: String = "pcs", val rate: String = "") {
    fun toItem() = ParchiItem(name, quantity.toDoubleOrNull() ?: 0.0, unit, rate.toDoubleOrNull() ?: 0.0)
}

/**
 * customerName, phone and itemsDetected only seed the form when it first enters composition; new
 * values for them afterwards leave the typed fields alone. targetEnquiryId is never shown, and it
 * goes unchanged into createDocument on every save.
 */
@Composable
fun ParchiGeneratorScreen(
    viewModel: VyaparViewModel,
    targetEnquiryId: Long? = null,
    customerName: String = "",
    phone: String = "",
    itemsDetected: String = "",
    onBack: () -> Unit
) {
    // Routes the system back gesture to the same onBack as the top bar's icon.
    BackHandler { onBack() }
    val context = LocalContext.current
    val documents by viewModel.documents.collectAsState()
    val profile by viewModel.businessProfile.collectAsState()
    // All form state lasts only while the screen stays composed, and saving does not clear it, so
    // the next save starts from the same values. The document type starts as PARCHI_ESTIMATE, and
    // city always starts empty.
    var docType by remember { mutableStateOf(DocType.PARCHI_ESTIMATE) }
    var name by remember { mutableStateOf(customerName) }
    var customerPhone by remember { mutableStateOf(phone) }
    var city by remember { mutableStateOf("") }
    // itemsDetected is split on commas, trimmed and stripped of blanks: "चावल, दाल,," gives two
    // lines named "चावल" and "दाल", each with quantity "1", unit "pcs" and no rate. Empty or
    // all-blank input still gives one blank line. A state list is used so that replacing or adding
    // an element recomposes the rows.
    val lines = remember {
        val detected = itemsDetected.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        mutableStateListOf<LineInput>().apply { addAll(detected.ifEmpty { listOf("") }.map { LineInput(it) }) }
    }
    var discountText by remember { mutableStateOf("") }
    var gstText by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }

    // These values are rebuilt on every recomposition, so the totals follow each keystroke and
    // items stays index-aligned with lines. Discount or GST text that is not a number counts as 0:
    // subtotal 500, discount "50" and GST "18" give (500 − 50) × 1.18 = 531.00, while GST "abc"
    // gives 450.00.
    val items = lines.map { it.toItem() }
    val subtotal = items.sumOf { it.amount }
    val discount = discountText.toDoubleOrNull() ?: 0.0
    val gstPercent = gstText.toDoubleOrNull() ?: 0.0
    val total = (subtotal - discount) * (1 + gstPercent / 100)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("पर्ची / बिल बनाएं", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White) },
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = VyaparNavy)
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding).testTag("parchi_list"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Choosing a chip only changes docType, which is saved with the next document; nothing
            // else on the form depends on it.
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(DocType.entries) { type ->
                        FilterChip(selected = docType == type, onClick = { docType = type }, label = { Text(docTypeLabels.getValue(type), fontSize = 12.sp) })
                    }
                }
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    OutlinedTextField(name, { name = it }, label = { Text("ग्राहक का नाम") }, modifier = Modifier.fillMaxWidth().testTag("parchi_customer"))
                    OutlinedTextField(customerPhone, { customerPhone = it }, label = { Text("फोन") }, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(city, { city = it }, label = { Text("शहर") }, modifier = Modifier.fillMaxWidth())
                }
            }
            // Rows are matched to lines by position. LineInput is immutable, so each edit writes a
            // copy of this row's line back at its index, and the state list then recomposes the
            // row with the new text.
            itemsIndexed(lines) { index, line ->
                Column {
                    OutlinedTextField(line.name, { lines[index] = line.copy(name = it) }, label = { Text("सामान ${index + 1}") }, modifier = Modifier.fillMaxWidth().testTag("item_name_$index"))
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        OutlinedTextField(line.quantity, { lines[index] = line.copy(quantity = it) }, label = { Text("मात्रा") }, modifier = Modifier.weight(1f).testTag("item_qty_$index"))
                        OutlinedTextField(line.unit, { lines[index] = line.copy(unit = it) }, label = { Text("इकाई") }, modifier = Modifier.weight(1f))
                        OutlinedTextField(line.rate, { lines[index] = line.copy(rate = it) }, label = { Text("दर ₹") }, modifier = Modifier.weight(1f).testTag("item_rate_$index"))
                    }
                    // items[index] is in range because items was mapped from this same lines list
                    // in this composition.
                    Text("रकम: ₹${money(items[index].amount)}", fontSize = 12.sp)
                }
            }
            item {
                // A new line starts blank except for the LineInput defaults, quantity "1" and unit
                // "pcs".
                TextButton(onClick = { lines.add(LineInput("")) }) { Text("+ सामान जोड़ें") }
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        OutlinedTextField(discountText, { discountText = it }, label = { Text("छूट ₹") }, modifier = Modifier.weight(1f).testTag("discount_field"))
                        OutlinedTextField(gstText, { gstText = it }, label = { Text("GST %") }, modifier = Modifier.weight(1f).testTag("gst_field"))
                    }
                    OutlinedTextField(notes, { notes = it }, label = { Text("नोट") }, modifier = Modifier.fillMaxWidth())
                    Text("कुल योग: ₹${money(subtotal)}", fontSize = 13.sp)
                    Text("अंतिम राशि: ₹${money(total)}", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = VyaparNavy)
                    // The summary stores one text row per item, blank names included, built from
                    // the parsed numbers. Name "चावल", quantity "2", unit "kg" and rate "40" give
                    // "चावल (2.0 kg @ ₹40.00) = ₹…", with the quantity printed as a Double. The
                    // totals passed are the ones computed above from the same items.
                    Button(onClick = {
                        val itemsSummary = items.joinToString("\n") { "${it.name} (${it.quantity} ${it.unit} @ ₹${money(it.rate)}) = ₹${money(it.amount)}" }
                        viewModel.createDocument(targetEnquiryId, docType, name, customerPhone, city, itemsSummary, subtotal, discount, gstPercent, total, notes)
                    }) { Text("पर्ची सेव करें") }
                }
            }
            item { Text("बनी हुई पर्चियां", fontSize = 15.sp, fontWeight = FontWeight.Bold) }
            // Keyed by document id, so each card keeps its identity when a save or delete changes
            // the list around it.
            items(documents, key = { it.id }) { doc ->
                Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)) {
                    Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                        Text(doc.docNumber, fontWeight = FontWeight.Bold, color = VyaparNavy)
                        Text("${docTypeLabels.getValue(doc.docType)} • ${doc.customerName}", fontSize = 12.sp)
                        Text("कुल: ₹${money(doc.totalAmount)}", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        Row {
                            // The share text takes the business name and city from the current
                            // profile, not from the time the document was made. It receives
                            // neither the document's phone, its city nor its GST percent.
                            TextButton(onClick = {
                                val text = BiharAiWorkflowEngine.formatParchiShareText(
                                    doc.docNumber, profile.businessName, profile.city, doc.customerName,
                                    doc.itemsSummary, doc.subtotal, doc.discount, doc.totalAmount, doc.notes
                                )
                                val send = Intent(Intent.ACTION_SEND).apply {
                                    // A plain-text ACTION_SEND sent through a chooser lets the
                                    // user pick any app that accepts text; the chooser is titled
                                    // with the document number.
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, text)
                                }
                                context.startActivity(Intent.createChooser(send, doc.docNumber))
                            }) { Text("शेयर करें") }
                            // Deletion happens on the first tap, with no confirmation.
                            TextButton(onClick = { viewModel.deleteDocument(doc) }) { Text("हटाएं", color = UrgentRed) }
                        }
                    }
                }
            }
        }
    }
}
