/*
 * Response envelope pairing a status code and nullable message with a nullable Data payload.
 */
package com.lansanix.destination.bean.discover

data class FavouriteBean(
    val code: Int,
    val `data`: Data?,
    val msg: String?,
)
