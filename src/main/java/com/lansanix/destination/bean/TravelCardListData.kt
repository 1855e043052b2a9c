/*
 * Describes one travel card as received, where isbinding is a String and id is a Long.
 */
package com.lansanix.destination.bean

data class TravelCardListData(
    val id: Long,
    val imageurl: String,
    val isbinding: String,
    val name: String,
    val price: Double
)
