/*
 * Holds one order record as read-only values: card details, user identity and contact, payment and
 * opening status codes, period settings and price.
 */
package com.lansanix.destination.bean

/**
 * Every property is a non-null val, so the constructor needs all 25 values, and the generated
 * equals, hashCode, toString and copy use all of them.
 */
data class SaveOrderData(
        val cardCode: String,
        val cardName: String,
        val createDate: Long,
        val descpt: String,
        val effectiveTimes: Long,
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
        val userName: String
)
