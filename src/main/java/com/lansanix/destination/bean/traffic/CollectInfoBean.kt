/*
 * Holds a numeric code, a message and one CollectInfoItem payload.
 */
package com.lansanix.destination.bean.traffic

data class CollectInfoBean(
    val code: Int,
    val msg: String,
    val data: CollectInfoItem
)
