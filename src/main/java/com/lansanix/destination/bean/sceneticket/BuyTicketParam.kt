/*
 * Carries mutable lists of ticket items, Lprlist entries and tourists, which stay editable after
 * construction.
 */
package com.lansanix.destination.bean.sceneticket

data class BuyTicketParam(
        val list: MutableList<TicketItemInfo>,
        val lprlist: MutableList<Lprlist>,
        val tourist: MutableList<Tourist>
)
