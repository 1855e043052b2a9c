/*
 * Pairs a Data payload with an integer code and an optional message.
 */
package com.lansanix.destination.bean.room

data class RoomEntity(
        val code: Int,
        val data: Data,
        val msg: String?
)
