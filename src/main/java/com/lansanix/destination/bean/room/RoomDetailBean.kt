/*
 * Pairs a numeric code and a message with a RoomDetailData payload.
 */
package com.lansanix.destination.bean.room

data class RoomDetailBean(
    val code: Int,
    val `data`: RoomDetailData,
    val msg: Any
)
