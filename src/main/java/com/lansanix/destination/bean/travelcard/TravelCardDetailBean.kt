/*
 * Holds a response code, the wrapped card data and an optional message.
 */
package com.lansanix.destination.bean.travelcard

data class TravelCardDetailBean(
    val code: Int,
    val data: Data,
    val msg: String?
)
