/*
 * Payload of CustomBean; toUserInfo reads only its custom field.
 */
package com.lansanix.destination.bean.mine

data class Data(
    val bankCardSize: Any,
    val custom: Custom,
    val parkUrl: String,
    val sustp: String,
    val tourCardSize: Any
)
