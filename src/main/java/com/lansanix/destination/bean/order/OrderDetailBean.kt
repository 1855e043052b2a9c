package com.lansanix.destination.bean.order

/**
 * <p>
 * 1、订单详情的bean
 */
data class OrderDetailBean(
    val code : Int,
    val data : Data,
    val msg : String
)
