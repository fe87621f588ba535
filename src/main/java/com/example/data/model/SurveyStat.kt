/*
 * One survey figure with a Hindi label and a whole-number percentage.
 */
package com.example.data.model

data class SurveyStat(
    val metric: String,
    val hindiMetric: String,
    val percentage: Int,
    val detail: String
)
