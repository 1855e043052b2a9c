/*
 * Holds a card's name, number, and period start and end dates as strings.
 */
package com.lansanix.destination.bean

class UseTravelCardBean
(
        val name: String,
        val periodStartDate: String,
        val cardNumber: String,
        val periodEndDate: String
)
