/*
 * Wraps a response with a code, a TravelCardProData payload and an untyped message.
 */
package com.lansanix.destination.bean

data class TravelCardProBean(
    val code: Int,
    val `data`: TravelCardProData,
    val msg: Any
)
