/*
 * Wraps one TicketList value under the ticketList property.
 */
package com.lansanix.destination.bean

data class SceneData(
    val ticketList: TicketList
)
