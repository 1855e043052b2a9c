/*
 * Pairs an integer code and nullable message with a Data payload.
 */
package com.lansanix.destination.bean.general

data class GeneralEntity(
    val code: Int,
    val data: Data,
    val msg: String?
)
