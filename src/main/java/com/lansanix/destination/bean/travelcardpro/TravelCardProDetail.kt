package com.lansanix.destination.bean.travelcardpro

/**
 * 门票详情
 */
data class TravelCardProDetail(
    val code: Int,
    val data: Data,
    val msg: String?
)
