/*
 * Wraps an order-save response: a numeric code, a SaveOrderData payload and an untyped message.
 */
package com.lansanix.destination.bean

data class SaveOrderBean(
    val code: Int,
    val data: SaveOrderData,
    val msg: Any
)
