/*
 * Holds a response code, a nullable message and a VerifyData payload.
 */
package com.lansanix.destination.bean

data class VerifyBean(
        val code: Int,
        val data: VerifyData,
        val msg: String?
)
