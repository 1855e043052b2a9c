/*
 * Holds one travel card list entry, with its period dates kept as unparsed strings.
 */
package com.lansanix.destination.bean.travelcardpro

data class TravelCardProListItem(
    val cardNumber: String,
    val name: String,
    val periodEndDate: String,
    val periodStartDate: String
)
