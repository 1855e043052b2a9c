/*
 * Holds one order as an immutable value, with its identifiers, channel, prices, payment, refund
 * and settlement fields, issuer, receiver and offers, and has no logic beyond what a data class
 * generates.
 */
package com.lansanix.destination.bean.sceneticket

/**
 * Many fields are typed Any, so callers must check or cast them before use, while equality and
 * copy compare every field.
 */
data class Msg(
    val channelName: String,
    val chargeOperator: Any,
    val consumeTimeLimit: Long,
    val currency: Any,
    val distributionOutTradeNo: String,
    val fundBills: Any,
    val id: Any,
    val issuer: Issuer,
    val memo: String,
    val offers: List<Offer>,
    val orderChannel: String,
    val outTradeNo: String,
    val payedPrice: Any,
    val paymentDateTime: Any,
    val paymentStatus: Any,
    val receiver: Receiver,
    val refundStatus: Any,
    val refundablePrice: Any,
    val refundableUntilTime: Any,
    val refundedPrice: Any,
    val returnUrl: String,
    val serviceAmount: Any,
    val settlementAmount: Any,
    val settlementStatus: Any,
    val settlementedAmount: Any,
    val source: Any,
    val status: Any,
    val title: String,
    val totalPrice: Double,
    val tradeNo: Any,
    val txnCompleteTime: Any,
    val validityTimeLimit: Long,
    val verificationLimit: Any
)
