/*
 * Response wrapper with a status code, message and card entries.
 */
package com.lansanix.destination.bean

data class MineTravelCardBean(
    val code: Int,
    val data: List<MineTravelCardData>,
    val msg: Any
)
