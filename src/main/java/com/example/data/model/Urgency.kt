/*
 * Three urgency levels, highest first, so ordinal 0 means HIGH.
 */
package com.example.data.model

enum class Urgency {
    HIGH,
    MEDIUM,
    LOW
}
