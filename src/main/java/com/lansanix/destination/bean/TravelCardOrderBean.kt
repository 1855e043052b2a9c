/*
 * Wraps an order response with a code, a Data payload and a String message.
 */
package com.lansanix.destination.bean

data class TravelCardOrderBean(
    val code: Int,
    val `data`: Data,
    val msg: String
)
