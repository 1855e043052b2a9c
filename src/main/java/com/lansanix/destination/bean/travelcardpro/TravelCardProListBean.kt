package com.lansanix.destination.bean.travelcardpro

/**
 * 联游门票列表
 */
data class TravelCardProListBean(
    val code: Int,
    val data: List<TravelCardProListItem>,
    val msg: String?
)
