/*
 * Wraps a response: a status code, a message and its data payload.
 */
package com.lansanix.destination.bean.recommend

data class RecommendBean(
    val code: Int,
    val `data`: Data,
    val msg: Any
)
