/*
 * Holds the lead and document state for the screens and turns user actions into database writes.
 * The enquiry list, pending follow-ups and documents come from database flows and are kept as
 * StateFlows, and user-set filter values are combined with the enquiry list to give the filtered
 * list and the dashboard figures. Each action starts a coroutine in viewModelScope and writes
 * through LeadRepository or the document DAO. None of them returns a result, so changes reach the
 * UI only when the database flows emit again. The business profile is kept only in memory here,
 * and addNewEnquiry reads it when building a new lead.
 */
package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.ai.BiharAiWorkflowEngine
import com.example.data.local.AppDatabase
import com.example.data.model.BusinessProfile
import com.example.data.model.DocType
import com.example.data.model.DocumentEntity
import com.example.data.model.Enquiry
import com.example.data.model.EnquiryStatus
import com.example.data.model.LeadSource
import com.example.data.model.TurnoverTier
import com.example.data.model.Urgency
import com.example.data.repository.LeadRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Extends AndroidViewModel so the Application context can open the database without holding on to
 * any screen.
 */
class VyaparViewModel(application: Application) : AndroidViewModel(application) {

    private val db = AppDatabase.getDatabase(application)
    private val enquiryDao = db.enquiryDao()
    private val documentDao = db.documentDao()
    /**
     * Public, so callers outside this class can use the same repository instance directly.
     */
    val leadRepository = LeadRepository(enquiryDao)

    // Expose database flows
    val enquiries = leadRepository.allLeads.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * WhileSubscribed(5000) keeps each upstream query running for five seconds after the last
     * collector leaves, so a quick re-subscription does not restart it. Each flow shows an empty
     * list until its first emission.
     */
    val pendingFollowUps = leadRepository.pendingFollowUps.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val documents = documentDao.getAllDocuments().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Business profile state
    private val _businessProfile = MutableStateFlow(BusinessProfile())
    /**
     * Starts as a default BusinessProfile(). Only updateBusinessProfile and selectTurnoverTier
     * change it.
     */
    val businessProfile = _businessProfile.asStateFlow()

    // Filters for the UI
    private val _searchQuery = MutableStateFlow("")
    /**
     * A blank query turns text search off.
     */
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Null means every status passes. The same null-means-off rule holds for the language and
     * source filters.
     */
    private val _selectedStatusFilter = MutableStateFlow<EnquiryStatus?>(null)
    val selectedStatusFilter = _selectedStatusFilter.asStateFlow()

    private val _selectedLanguageFilter = MutableStateFlow<String?>(null)
    val selectedLanguageFilter = _selectedLanguageFilter.asStateFlow()

    private val _selectedSourceFilter = MutableStateFlow<LeadSource?>(null)
    val selectedSourceFilter = _selectedSourceFilter.asStateFlow()

    // Filtered list derivation
    val filteredEnquiries = combine(
        enquiries,
        _searchQuery,
        _selectedStatusFilter,
        _selectedLanguageFilter,
        _selectedSourceFilter
    ) { list, query, status, lang, source ->
        list.filter { enquiry ->
            val matchesSearch = query.isBlank() ||
                    enquiry.customerName.contains(query, ignoreCase = true) ||
                    enquiry.phone.contains(query, ignoreCase = true) ||
                    enquiry.queryText.contains(query, ignoreCase = true) ||
                    enquiry.extractedItems.contains(query, ignoreCase = true)

            // The lambda runs again whenever the list or any filter changes, and all four tests
            // must pass. For example, query "ram" with status QUOTED keeps only QUOTED leads whose
            // name, phone, query text or extracted items contain "ram" in any letter case.
            val matchesStatus = status == null || enquiry.status == status
            // Language is compared without regard to case, so "hindi" matches a lead stored as
            // "Hindi".
            val matchesLang = lang == null || enquiry.language.equals(lang, ignoreCase = true)
            val matchesSource = source == null || enquiry.leadSource == source

            matchesSearch && matchesStatus && matchesLang && matchesSource
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Dashboard Analytics Metrics
    val dashboardStats = enquiries.combine(pendingFollowUps) { all, pending ->
        val highUrgent = all.count { it.urgency == Urgency.HIGH && it.status != EnquiryStatus.WON && it.status != EnquiryStatus.LOST }
        val wonCount = all.count { it.status == EnquiryStatus.WON }
        // Open pipeline value sums the budgets of NEW, IN_PROGRESS and QUOTED leads, and WON
        // budgets go to wonRevenue instead. With NEW 5000, QUOTED 3000 and WON 2000, pipeValue is
        // 8000 and wonRevenue is 2000. A lead in any other status adds to neither sum.
        val potentialValue = all.filter { it.status == EnquiryStatus.NEW || it.status == EnquiryStatus.IN_PROGRESS || it.status == EnquiryStatus.QUOTED }
            .sumOf { it.estimatedBudget }
        val wonRevenue = all.filter { it.status == EnquiryStatus.WON }.sumOf { it.estimatedBudget }

        // activePending is the size of the separate pending follow-ups list, not a count taken
        // from all. A default DashboardStats() is shown until both sources have emitted.
        DashboardStats(
            totalLeads = all.size,
            activePending = pending.size,
            highUrgency = highUrgent,
            wonCount = wonCount,
            wonRevenue = wonRevenue,
            pipeValue = potentialValue,
            newCount = all.count { it.status == EnquiryStatus.NEW },
            inProgressCount = all.count { it.status == EnquiryStatus.IN_PROGRESS },
            quotedCount = all.count { it.status == EnquiryStatus.QUOTED }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DashboardStats())

    // Actions
    fun updateSearchQuery(query: String) {
        // Each change makes filteredEnquiries filter the list again.
        _searchQuery.value = query
    }

    fun setStatusFilter(status: EnquiryStatus?) {
        _selectedStatusFilter.value = status
    }

    fun setLanguageFilter(lang: String?) {
        _selectedLanguageFilter.value = lang
    }

    fun setSourceFilter(source: LeadSource?) {
        _selectedSourceFilter.value = source
    }

    fun updateBusinessProfile(
        businessName: String,
        ownerName: String,
        city: String,
        phone: String,
        category: String,
        tier: TurnoverTier
    ) {
        // Leaves trialDaysRemaining and isTrialActive as they were, so setting tier here does not reset the
        // trial or mark the tier as chosen.
        _businessProfile.value = _businessProfile.value.copy(
            businessName = businessName,
            ownerName = ownerName,
            city = city,
            phone = phone,
            category = category,
            turnoverTier = tier
        )
    }

    fun selectTurnoverTier(tier: TurnoverTier) {
        // Copies the tier's own trial length and marks the tier as chosen, which
        // updateBusinessProfile does not do.
        _businessProfile.value = _businessProfile.value.copy(
            turnoverTier = tier,
            trialDaysRemaining = tier.trialDays,
            isTrialActive = true
        )
    }

    /**
     * AI Processing Pipeline Call
     */
    fun addNewEnquiry(
        customerName: String,
        phone: String,
        language: String,
        queryText: String,
        category: String,
        leadSource: LeadSource = LeadSource.PHONE_CALL,
        customDealValue: Double? = null
    ) {
        // The function returns straight away. The AI parse and the insert run later in the
        // coroutine, and the lead appears when enquiries emits again.
        viewModelScope.launch {
            // The profile is read once when the coroutine starts, so later profile edits do not
            // change this enquiry's drafts.
            val biz = _businessProfile.value
            
            // Call Bihar AI Workflow Engine
            val aiResponse = BiharAiWorkflowEngine.parseCustomerEnquiry(
                customerName = customerName,
                rawText = queryText,
                businessName = biz.businessName,
                ownerCity = biz.city
            )

            // Select the generated reply based on language preference
            val matchedReply = when (language) {
                "English" -> aiResponse.draftEnglish
                "Maithili" -> aiResponse.draftMaithili
                "Bhojpuri" -> aiResponse.draftBhojpuri
                else -> aiResponse.draftHindi
            }

            // Turns follow-up hours into a due time in milliseconds. For example, 24 hours adds 24
            // × 60 × 60 × 1000 = 86,400,000 ms to now. The 1000L makes the final product a Long.
            val dueMillis = System.currentTimeMillis() + (aiResponse.suggestedFollowUpHours * 60 * 60 * 1000L)

            // Use the custom deal value if given, else the estimated budget
            val finalEstimatedBudget = customDealValue ?: aiResponse.estimatedBudget

            // staffEditedReply gets the draft picked by an exact, case-sensitive match on language, so any
            // other value such as "english" gets the Hindi draft. All four drafts are stored as
            // well. Every new lead starts as NEW with its follow-up open.
            val newEnquiry = Enquiry(
                customerName = customerName,
                phone = phone,
                leadSource = leadSource,
                businessCategory = category,
                language = language,
                queryText = queryText,
                extractedItems = aiResponse.detectedItems,
                estimatedBudget = finalEstimatedBudget,
                urgency = aiResponse.detectedUrgency,
                aiDraftHindi = aiResponse.draftHindi,
                aiDraftBhojpuri = aiResponse.draftBhojpuri,
                aiDraftMaithili = aiResponse.draftMaithili,
                aiDraftEnglish = aiResponse.draftEnglish,
                staffEditedReply = matchedReply,
                status = EnquiryStatus.NEW,
                followUpDateMillis = dueMillis,
                isFollowUpCompleted = false,
                createdAtMillis = System.currentTimeMillis()
            )

            // The lead is only written here. It shows up when enquiries re-emits, which also
            // refreshes filteredEnquiries and dashboardStats.
            leadRepository.insertLead(newEnquiry)
        }
    }

    fun updateEnquiryReply(enquiryId: Long, editedReply: String) {
        viewModelScope.launch {
            // If no lead has this id, the edit is dropped without notice. Otherwise the whole row
            // is read and written back with only the reply changed.
            val target = leadRepository.getLeadById(enquiryId) ?: return@launch
            leadRepository.updateLead(target.copy(staffEditedReply = editedReply))
        }
    }

    fun updateEnquiryStatus(enquiryId: Long, status: EnquiryStatus) {
        viewModelScope.launch {
            // Sets the stage with no check on the current status.
            leadRepository.updatePipelineStage(enquiryId, status)
        }
    }

    fun updateLeadDealValue(enquiryId: Long, dealValue: Double) {
        viewModelScope.launch {
            leadRepository.updateDealValue(enquiryId, dealValue)
        }
    }

    fun updateLeadSource(enquiryId: Long, source: LeadSource) {
        viewModelScope.launch {
            leadRepository.updateLeadSource(enquiryId, source)
        }
    }

    fun markFollowUpCompleted(enquiryId: Long, isCompleted: Boolean) {
        viewModelScope.launch {
            // Passing false reopens a follow-up that was marked done.
            leadRepository.setFollowUpCompleted(enquiryId, isCompleted)
        }
    }

    fun rescheduleFollowUp(enquiryId: Long, newDateMillis: Long) {
        viewModelScope.launch {
            val target = leadRepository.getLeadById(enquiryId) ?: return@launch
            // Moving the date also clears isFollowUpCompleted, so a finished follow-up becomes open again.
            leadRepository.updateLead(target.copy(followUpDateMillis = newDateMillis, isFollowUpCompleted = false))
        }
    }

    fun deleteEnquiry(enquiry: Enquiry) {
        viewModelScope.launch {
            // Takes the whole entity rather than an id. Any documents linked to this lead are not
            // touched here.
            leadRepository.deleteLead(enquiry)
        }
    }

    // Document (Invoice / Estimates) Actions
    fun createDocument(
        enquiryId: Long?,
        docType: DocType,
        customerName: String,
        phone: String,
        city: String,
        itemsSummary: String,
        subtotal: Double,
        discount: Double,
        gstPercent: Double,
        total: Double,
        notes: String
    ) {
        // Builds a document number of the form prefix-yyyyMM-nnn. For example, a QUOTATION gets
        // QUOTE, then the current year and month, then a random number from 100 to 999 inclusive.
        viewModelScope.launch {
            // Document number: type prefix, year and month, random three-digit suffix
            val prefix = when (docType) {
                DocType.PARCHI_ESTIMATE -> "PARCHI"
                DocType.QUOTATION -> "QUOTE"
                DocType.KACHA_BILL -> "KACHA"
                DocType.PAKKA_INVOICE -> "GST-INV"
            }

            // The year and month come from the device's default time zone and locale.
            val dateFormat = SimpleDateFormat("yyyyMM", Locale.getDefault())
            val datePart = dateFormat.format(Date())
            val randomSuffix = (100..999).random()
            val docNumber = "$prefix-$datePart-$randomSuffix"

            // The subtotal, discount, GST percent and total are stored exactly as passed in. No
            // amount is worked out here.
            val newDoc = DocumentEntity(
                enquiryId = enquiryId,
                docNumber = docNumber,
                docType = docType,
                customerName = customerName,
                phone = phone,
                city = city,
                itemsSummary = itemsSummary,
                subtotal = subtotal,
                discount = discount,
                gstPercent = gstPercent,
                totalAmount = total,
                notes = notes,
                createdAtMillis = System.currentTimeMillis()
            )

            // The document is inserted first. A null enquiryId then leaves every lead unchanged.
            // Otherwise the linked lead is set to QUOTED whatever the docType, unless it is
            // already WON.
            documentDao.insertDocument(newDoc)
            
            // Advance the associated enquiry pipeline stage to Quoted; a won deal stays won
            enquiryId?.let { id ->
                if (leadRepository.getLeadById(id)?.status != EnquiryStatus.WON) {
                    leadRepository.updatePipelineStage(id, EnquiryStatus.QUOTED)
                }
            }
        }
    }

    fun deleteDocument(doc: DocumentEntity) {
        viewModelScope.launch {
            // Only the document row is removed. The linked lead's stage stays as it is.
            documentDao.deleteDocument(doc)
        }
    }
}
