package com.lansanix.destination.bean

/**
 * @类描述：订单的数据结构
 */
data class Item(
    val yhamnt: Double,
    val cardCode: String,
    val cardName: String,
    val cardNum: String,
    val createDate: Long,
    val identityNum: String,
    val imageAddr: String,
    val isSenicids: String,
    val mobileNum: String,
    val openingStatus: Int,
    val orderID: String,
    val payStatus: Int,
    val periodEndDate: String,
    val periodStartDate: String,
    val price: Double,
    val profitNum: String,
    val tourCommission: String,
    val userId: String,
    val userName: String,
    val payEndDate: Long
)
