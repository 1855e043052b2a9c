/*
 * Wraps a banner response: a status code, plus a nullable Data payload and message, so callers
 * must null-check both.
 */
package com.lansanix.destination.bean.banner

data class BannerBean(
    val code: Int,
    val `data`: Data?,
    val msg: String?
)
