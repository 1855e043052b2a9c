package com.lansanix.destination.bean.switchdestination

/***
 * @program: 目的地页面切换
 */
data class DestinationsBean(
    val name: String,
    val iregionalid: String,
    val city: MutableList<DestinationsBean>? = null,
    val destination: DestinationsBean?=null,
)
