/*
 * Holds a news reply: status code, payload and an optional message.
 */
package com.lansanix.destination.bean.news

data class NewsBean(
    val code: Int,
    val data: Data,
    val msg: String?
)
