/*
 * Wraps a numeric code, a message and a plain string data payload.
 */
package com.lansanix.destination.bean

data class PayUrlBean(
    val code: Int,
    val data: String,
    val msg: String
)
