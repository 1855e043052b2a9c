/*
 * Response wrapper with a code, a nullable Data payload and a message; toUserInfo consumes it.
 */
package com.lansanix.destination.bean.mine

data class CustomBean(
    val code: Int,
    val data: Data?,
    val msg: String?
)
