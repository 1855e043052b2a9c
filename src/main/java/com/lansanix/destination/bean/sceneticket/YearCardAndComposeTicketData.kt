/*
 * Payload holding OrderInfo entries, a playtime string, an optional booking description and
 * xjcount.
 */
package com.lansanix.destination.bean.sceneticket

data class YearCardAndComposeTicketData(
    val orderInfo: List<OrderInfo>,
    val playtime: String,
    val strbookdescription: String?,
    val xjcount: Double,
)
