/*
 * Groups a status code, a CouponData payload and a message text.
 */
package com.lansanix.destination.bean

data class CouponBean(
    val code: Int,
    val `data`: CouponData,
    val msg: String
)
