/*
 * Wraps a guide response: a numeric code and message around one Data page.
 */
package com.lansanix.destination.bean.guide

data class GuideBean(
    val code: Int,
    val data: Data,
    val msg: Any
)
