package com.lansanix.destination.bean.sceneticket

/**
 * All three lists are required and non-null, but each may be empty.
 */
data class BuyTicketParam(
        val list: List<TicketItemInfo>,
        val lprlist: List<Lprlist>,
        val tourist: List<Tourist>
)
