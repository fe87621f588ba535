/*
 * Stores one created document with its customer and money figures, and totalAmount is kept as
 * given rather than computed from subtotal, discount and gstPercent.
 */
package com.example.data.model

/**
 * The createdAtMillis default reads the clock each time an instance is built without it.
 */
data class DocumentEntity(
    val id: Long = 0,
    val enquiryId: Long? = null,
    val docNumber: String,
    val docType: DocType = DocType.PARCHI_ESTIMATE,
    val customerName: String,
    val phone: String,
    val city: String = "Patna",
    val itemsSummary: String,
    val subtotal: Double,
    val discount: Double = 0.0,
    val gstPercent: Double = 0.0,
    val totalAmount: Double,
    val notes: String = "",
    val createdAtMillis: Long = System.currentTimeMillis()
)
