/*
 * Wraps an order reply: an integer code, a required body and an optional message.
 */
package com.lansanix.destination.bean.travelcardpro

data class TravelCardProOrderResponse(
    val code: Int,
    val data: TravelCardProOrderResponseBody,
    val msg: String?
)
