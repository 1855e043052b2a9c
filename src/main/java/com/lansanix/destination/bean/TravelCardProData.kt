/*
 * Holds a status string and a list of DataX entries.
 */
package com.lansanix.destination.bean

data class TravelCardProData(
        val data: List<DataX>,
        val status: String
)
