/*
 * Response envelope pairing a status code and nullable message with a nullable HotData payload.
 */
package com.lansanix.destination.bean.discover

data class HotBean(
    val code: Int,
    val `data`: HotData?,
    val msg: String?,
)
