/*
 * Response wrapper holding a status code, a message and an optional list of avatar items.
 */
package com.lansanix.destination.bean.mine

data class AvatarBean(
    val code: Int,
    val msg: String?,
    val data: List<AvatarItem>?
)
