/*
 * Immutable holder of seven string fields, compared by value as a data class.
 */
package com.lansanix.destination.bean.order

data class OrderFlow(
    val crowdkindPriceId: String,
    val dtDate: String,
    val id: String,
    val orid: String,
    val processDetail: String,
    val scenicId: String,
    val usid: String
)
