/*
 * Builds the enquiries tab: a top bar with the shop's name and city that opens the shop profile
 * form, the dashboard figures with shortcuts to the other tabs, search and filter chips, and the
 * filtered enquiry list. The add button opens a form whose values go to addNewEnquiry, which parses
 * the query and stores the new lead; it appears when the enquiry flow emits again.
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.BusinessProfile
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import com.example.data.model.TurnoverTier
import com.example.ui.components.LanguagePill
import com.example.ui.components.StatusBadge
import com.example.ui.components.UrgencyBadge
import com.example.ui.theme.LightPrimaryContainer
import com.example.ui.theme.VyaparNavy
import com.example.ui.viewmodel.DashboardStats
import com.example.ui.viewmodel.VyaparViewModel
import java.util.Locale

/** The languages that addNewEnquiry picks a reply draft for, as the filter and the form offer them. */
private val languages = listOf("Hindi", "Bhojpuri", "Maithili", "English")

/**
 * Collects seven view-model flows, and an emission from any of them recomposes the screen. The two
 * dialog flags are drawn after the Scaffold, so an open dialog sits over the list.
 */
@Composable
fun DashboardScreen(
    viewModel: VyaparViewModel,
    onNavigateToDetail: (Long) -> Unit,
    onNavigateToFollowUps: () -> Unit,
    onNavigateToParchi: () -> Unit,
    onNavigateToSubscriptions: () -> Unit
) {
    val profile by viewModel.businessProfile.collectAsState()
    val stats by viewModel.dashboardStats.collectAsState()
    val enquiries by viewModel.filteredEnquiries.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    val statusFilter by viewModel.selectedStatusFilter.collectAsState()
    val languageFilter by viewModel.selectedLanguageFilter.collectAsState()
    val sourceFilter by viewModel.selectedSourceFilter.collectAsState()
    // The flags are remembered only while the screen is composed, so leaving the tab closes any
    // open dialog.
    var showAddForm by remember { mutableStateOf(false) }
    var showProfileForm by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column(modifier = Modifier.clickable { showProfileForm = true }.testTag("shop_profile")) {
                        // Tapping the name or the city opens ProfileDialog, which starts from the
                        // current profile.
                        Text(profile.businessName, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White)
                        Text(profile.city, fontSize = 11.sp, color = Color.White.copy(alpha = 0.8f))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = VyaparNavy)
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddForm = true }, containerColor = VyaparNavy, contentColor = Color.White) {
                Icon(Icons.Default.Add, contentDescription = "नई पूछताछ")
            }
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding).testTag("enquiry_list"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item { StatsCard(stats) }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // These buttons only call the navigation callbacks; no view-model state
                    // changes here.
                    OutlinedButton(onClick = onNavigateToFollowUps) { Text("तगादा", fontSize = 12.sp) }
                    OutlinedButton(onClick = onNavigateToParchi) { Text("पर्ची", fontSize = 12.sp) }
                    OutlinedButton(onClick = onNavigateToSubscriptions) { Text("प्लान", fontSize = 12.sp) }
                }
            }
            item {
                // The field shows the query from the view model's flow, so each keystroke goes
                // through updateSearchQuery and comes back as the new value.
                OutlinedTextField(
                    value = query,
                    onValueChange = viewModel::updateSearchQuery,
                    modifier = Modifier.fillMaxWidth().testTag("search_field"),
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    placeholder = { Text("नाम, फोन या सामान खोजें") },
                    singleLine = true
                )
            }
            item {
                // The leading null is the "all" chip. Choosing it passes null to setStatusFilter,
                // which clears that filter.
                FilterRow(listOf(null) + EnquiryStatus.entries, statusFilter, { it?.hindiTitle ?: "सभी स्थिति" }, viewModel::setStatusFilter)
            }
            item {
                // Uses the same languages list as the add form, so the filter chips and the
                // language stored with a new enquiry share one spelling.
                FilterRow(listOf(null) + languages, languageFilter, { it ?: "सभी भाषा" }, viewModel::setLanguageFilter)
            }
            item {
                FilterRow(listOf(null) + LeadSource.entries, sourceFilter, { it?.hindiTitle ?: "सभी स्रोत" }, viewModel::setSourceFilter)
            }
            // When the list is empty, the message is added, and the items call below adds nothing.
            if (enquiries.isEmpty()) {
                item { Text("कोई पूछताछ नहीं मिली", color = Color.Gray, modifier = Modifier.padding(24.dp)) }
            }
            // Keying by id keeps each card's composition tied to its enquiry when the list
            // reorders. Ids must be unique in the list, because LazyColumn rejects duplicate keys.
            items(enquiries, key = { it.id }) { enquiry ->
                EnquiryCard(enquiry, onClick = { onNavigateToDetail(enquiry.id) })
            }
        }
    }

    // The form's values reach addNewEnquiry exactly as typed, empty fields included. The dialog
    // closes right away, and the new card appears once the enquiry flow emits.
    if (showAddForm) {
        AddEnquiryDialog(
            onDismiss = { showAddForm = false },
            onSave = { name, phone, language, text, category, source ->
                viewModel.addNewEnquiry(name, phone, language, text, category, source)
                showAddForm = false
            }
        )
    }
    if (showProfileForm) {
        // All six fields are saved together in one call, then the dialog closes.
        ProfileDialog(profile, onDismiss = { showProfileForm = false }) { name, owner, city, phone, category, tier ->
            viewModel.updateBusinessProfile(name, owner, city, phone, category, tier)
            showProfileForm = false
        }
    }
}

/**
 * The English locale gives comma grouping in thousands and no decimals, with half-up rounding. For
 * example, 125000.0 becomes "₹125,000", not "₹1,25,000", and 1499.6 becomes "₹1,500".
 */
private fun rupees(amount: Double) = "₹" + String.format(Locale.ENGLISH, "%,.0f", amount)

/**
 * Shows every figure from DashboardStats in three lines; the two money values go through rupees.
 */
@Composable
private fun StatsCard(stats: DashboardStats) {
    Card(colors = CardDefaults.cardColors(containerColor = LightPrimaryContainer), shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("कुल पूछताछ: ${stats.totalLeads} • बाकी तगादा: ${stats.activePending} • जल्दी वाले: ${stats.highUrgency}", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = VyaparNavy)
            Text("पक्के सौदे: ${stats.wonCount} (${rupees(stats.wonRevenue)}) • संभावित: ${rupees(stats.pipeValue)}", fontSize = 12.sp)
            Text("नयी: ${stats.newCount} • बातचीत: ${stats.inProgressCount} • कोटेशन: ${stats.quotedCount}", fontSize = 12.sp)
        }
    }
}

/**
 * The selected chip is found with ==. The filters pass a leading null to mean "all", while the
 * dialogs pass no null, so their onSelect only ever receives real options.
 */
@Composable
private fun <T> FilterRow(options: List<T?>, selected: T?, label: (T?) -> String, onSelect: (T?) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(options) { option ->
            FilterChip(selected = option == selected, onClick = { onSelect(option) }, label = { Text(label(option), fontSize = 12.sp) })
        }
    }
}

/**
 * The query text is cut to two lines. The test tag carries the enquiry id so a test can find a
 * particular card.
 */
@Composable
private fun EnquiryCard(enquiry: Enquiry, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.testTag("enquiry_card_${enquiry.id}"),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(enquiry.customerName, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
            // Longer queries are cut here; the detail screen shows the full text.
            Text(enquiry.queryText, fontSize = 13.sp, color = Color(0xFF334155), maxLines = 2)
            Text("सामान: ${enquiry.extractedItems}", fontSize = 12.sp, color = Color(0xFF475569))
            Text("अनुमानित बजट: ${rupees(enquiry.estimatedBudget)}", fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = VyaparNavy)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                StatusBadge(status = enquiry.status)
                UrgencyBadge(urgency = enquiry.urgency)
                LanguagePill(language = enquiry.language)
            }
        }
    }
}

/**
 * Its remembered fields live only while the dialog is composed, so each opening starts empty, with
 * Hindi and PHONE_CALL selected.
 */
@Composable
private fun AddEnquiryDialog(
    onDismiss: () -> Unit,
    onSave: (String, String, String, String, String, LeadSource) -> Unit
) {
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var language by remember { mutableStateOf(languages.first()) }
    var text by remember { mutableStateOf("") }
    var category by remember { mutableStateOf("") }
    var source by remember { mutableStateOf(LeadSource.PHONE_CALL) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("नई पूछताछ") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedTextField(name, { name = it }, label = { Text("ग्राहक का नाम") }, modifier = Modifier.testTag("new_name"))
                OutlinedTextField(phone, { phone = it }, label = { Text("फोन") }, modifier = Modifier.testTag("new_phone"))
                // The option list has no null, so "it" is never null here. The elvis keeps the
                // current language only to satisfy the non-null type.
                FilterRow(languages, language, { it ?: "" }) { language = it ?: language }
                OutlinedTextField(text, { text = it }, label = { Text("ग्राहक ने क्या पूछा") }, modifier = Modifier.testTag("new_query"))
                OutlinedTextField(category, { category = it }, label = { Text("व्यापार श्रेणी") }, modifier = Modifier.testTag("new_category"))
                FilterRow(LeadSource.entries, source, { it?.hindiTitle ?: "" }) { source = it ?: source }
            }
        },
        confirmButton = { TextButton(onClick = { onSave(name, phone, language, text, category, source) }) { Text("सेव करें") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("रद्द") } }
    )
}

/**
 * Each field starts from the profile as it was when the dialog opened. remember has no key, so a
 * profile emission while the dialog is open does not reset the user's edits.
 */
@Composable
private fun ProfileDialog(
    profile: BusinessProfile,
    onDismiss: () -> Unit,
    onSave: (String, String, String, String, String, TurnoverTier) -> Unit
) {
    var name by remember { mutableStateOf(profile.businessName) }
    var owner by remember { mutableStateOf(profile.ownerName) }
    var city by remember { mutableStateOf(profile.city) }
    var phone by remember { mutableStateOf(profile.phone) }
    var category by remember { mutableStateOf(profile.category) }
    var tier by remember { mutableStateOf(profile.turnoverTier) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("दुकान की जानकारी") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedTextField(name, { name = it }, label = { Text("दुकान का नाम") }, modifier = Modifier.testTag("profile_name"))
                OutlinedTextField(owner, { owner = it }, label = { Text("मालिक") })
                OutlinedTextField(city, { city = it }, label = { Text("शहर") }, modifier = Modifier.testTag("profile_city"))
                OutlinedTextField(phone, { phone = it }, label = { Text("फोन") })
                OutlinedTextField(category, { category = it }, label = { Text("व्यापार श्रेणी") })
                // As in the add form, null never arrives, and "tier ?:" only satisfies the type.
                FilterRow(TurnoverTier.entries, tier, { it?.title ?: "" }) { tier = it ?: tier }
            }
        },
        confirmButton = { TextButton(onClick = { onSave(name, owner, city, phone, category, tier) }) { Text("सेव करें") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("रद्द") } }
    )
}
