/*
 * Decides from a travel card entry's period end date whether the card is still valid; a null
 * receiver or any failure while converting yields false.
 */
@file:JvmName("MineTravelCardBeanKt")

package com.lansanix.destination.bean

import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils

// 有效期结束日期不早于今天则卡有效
fun MineTravelCardData?.isValidateCard(): Boolean {
    if (this == null) return false
    val mineTravelCardData: MineTravelCardData = this
    return try {
        with(Extension) {
            LogUtils.logD("isValidateCard:" + mineTravelCardData.periodEndDate.toCalendar()!!.timeInMillis.toString() + "\t" + System.currentTimeMillis().toString())
            // Both times go through the same format() before compareTo, so equal results count as
            // valid.
            mineTravelCardData.periodEndDate.toCalendar()!!.timeInMillis.format()
                .compareTo(System.currentTimeMillis().format()) >= 0
        }
    } catch (ex: Throwable) {
        // A null toCalendar() result throws at !! and lands here.
        ex.printStackTrace()
        false
    }
}
