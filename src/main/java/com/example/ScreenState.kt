/*
 * Models which screen is shown: a main tab, one enquiry by id, or a parchi form prefilled from an
 * enquiry.
 */
package com.example

sealed class ScreenState {
    data class MainTab(val destination: MainDestination) : ScreenState()
    data class EnquiryDetail(val enquiryId: Long) : ScreenState()
    data class CreateParchiFromEnquiry(
        val enquiryId: Long,
        val customerName: String,
        val phone: String,
        val items: String
    ) : ScreenState()
}
