/*
 * One line item whose amount defaults to quantity times rate, e.g. 2.0 × 50.0 = 100.0.
 */
package com.example.data.model

data class ParchiItem(
    val name: String,
    val quantity: Double = 1.0,
    val unit: String = "pcs",
    val rate: Double = 0.0,
    val amount: Double = quantity * rate
)
