/*
 * Wraps a YearCardAndComposeTicketData payload with an Int code and an untyped msg.
 */
package com.lansanix.destination.bean.sceneticket

data class YearCardAndComposeTicketResponse(
    val code: Int,
    val `data`: YearCardAndComposeTicketData,
    val msg: Any
)
