/*
 * Wraps a response whose payload is a list of TravelCardListData entries.
 */
package com.lansanix.destination.bean

data class TravelCardListBean(
    val code: Int,
    val `data`: List<TravelCardListData>,
    val msg: Any
)
