package com.lansanix.destination.bean

/**
 * @类描述：旅游卡的数据结构
 */
class MeTravelCardBean(
    val price: Float,
    val imageAddr: String,
    val name: String,
    val id: Long,
    val periodStartDate: String,
    val periodEndDate: String,
    val scenics: String,
    val timesFlag: Int,
    var cardNumber: String,
    val effectiveTimes: Int,//总次数
    val leaveTimes: Int,//剩余次数
    val usedTimes: Int,//已用次数
    val status: Int
)
