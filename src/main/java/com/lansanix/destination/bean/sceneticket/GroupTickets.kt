/*
 * Pairs an Int code with a Data payload and an untyped msg.
 */
package com.lansanix.destination.bean.sceneticket

data class GroupTickets(
    val code: Int,
    val `data`: Data,
    val msg: Any
)
