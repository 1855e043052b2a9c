/*
 * Wraps a Data payload together with an integer code and message.
 */
package com.lansanix.destination.bean.article

data class ArticleDetailBean(
    val code: Int,
    val `data`: Data,
    val msg: String
)
