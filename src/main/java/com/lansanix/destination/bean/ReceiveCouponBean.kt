/*
 * Holds a coupon-claim response and a null-tolerant success check.
 */
package com.lansanix.destination.bean

data class ReceiveCouponBean(
    val code: Int,
    val data: Any,
    val msg: String
)

/**
 * 自定义扩展函数，用户判断所领取的卡券是否为可用状态
 */
fun ReceiveCouponBean?.isValidCoupon(): Boolean {
    /**
     * A null receiver, any code other than 200, or null data yields false.
     */
    return this != null && this.code == 200 && this.data != null
}
