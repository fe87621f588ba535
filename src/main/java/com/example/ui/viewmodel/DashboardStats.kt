/*
 * The dashboard figures that VyaparViewModel.dashboardStats works out from the enquiry list and
 * the pending follow-ups. Every field starts at zero, so DashboardStats() is the state shown
 * before the database has emitted.
 */
package com.example.ui.viewmodel

data class DashboardStats(
    val totalLeads: Int = 0,
    val activePending: Int = 0,
    val highUrgency: Int = 0,
    val wonCount: Int = 0,
    val wonRevenue: Double = 0.0,
    val pipeValue: Double = 0.0,
    val newCount: Int = 0,
    val inProgressCount: Int = 0,
    val quotedCount: Int = 0
)
