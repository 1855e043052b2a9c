/*
 * Wraps a list response: a numeric code, a Data payload and a nullable message.
 */
package com.lansanix.destination.bean.traffic

data class TrafficListEntity(
    val code: Int,
    val data: Data,
    val msg: String?
)
