/*
 * Holds one card record as immutable values; as a data class it gets equals, hashCode, toString
 * and copy built from every constructor property.
 */
package com.lansanix.destination.bean

/**
 * All properties are non-null vals, so changing a card means calling copy(); the two renewal tip
 * values are Long while the time counts are Int.
 */
data class MineTravelCardData(val cardNumber: String, val code: String, val createTime: String,
                              val descpt: String, val effectiveTimes: Int, val historyCardFlag: Int,
                              val id: Long, val cardId: Long, val identityNum: String, val imageAddr: String,
                              val imageUrl: String, val leaveTimes: Int, val name: String, val periodEndDate: String,
                              val periodStartDate: String, val price: Double, val profitNum: String, val scenics: String,
                              val status: Int, val timesFlag: Int, val usedTimes: Int, val userId: String, val username: String,
                              //续卡都始和过期
                              val renewTipDays: Long,
                              val renewTipOverDays: Long)
