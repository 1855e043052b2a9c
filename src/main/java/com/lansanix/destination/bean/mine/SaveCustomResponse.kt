/*
 * Response wrapper with a code, a non-null SaveCustomData payload and a message.
 */
package com.lansanix.destination.bean.mine

data class SaveCustomResponse(
    val code: Int,
    val data: SaveCustomData,
    val msg: String?
)
