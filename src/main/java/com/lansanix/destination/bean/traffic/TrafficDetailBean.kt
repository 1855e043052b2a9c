/*
 * Wraps a detail response: a numeric code, a DataDetail payload and an untyped message.
 */
package com.lansanix.destination.bean.traffic

data class TrafficDetailBean(
    val code: Int,
    val `data`: DataDetail,
    val msg: Any
)
