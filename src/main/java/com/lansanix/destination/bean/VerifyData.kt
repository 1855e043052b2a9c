/*
 * Holds a fixed set of read-only string and numeric fields as one immutable value object, with no
 * logic of its own.
 */
package com.lansanix.destination.bean

/**
 * As a data class, it gets equals, hashCode, toString and copy generated over all 25 constructor
 * properties, and none of them is nullable, so a value must be given for each.
 */
data class VerifyData(
    val cardCode: String,
    val cardName: String,
    val createDate: Long,
    val effectiveTimes: Int,
    val identityNum: String,
    val imageAddr: String,
    val imageUrl: String,
    val isSenicids: String,
    val merchantId: String,
    val mobileNum: String,
    val openingStatus: Int,
    val orderID: String,
    val outTradeNo: String,
    val payStatus: Int,
    val payStatusDesc: String,
    val periodNumber: Int,
    val periodType: Int,
    val price: Double,
    val profitNum: String,
    val timesFlag: Int,
    val tourCommission: String,
    val tradeNo: String,
    val userId: String,
    val userName: String,
    val yhamnt: Double
)
