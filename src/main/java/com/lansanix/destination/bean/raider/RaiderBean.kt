/*
 * Response envelope with an integer code, a nullable msg and a non-null DataRaiders payload.
 */
package com.lansanix.destination.bean.raider

data class RaiderBean(
    val code: Int,
    val msg: String?,
    val data: DataRaiders
)
