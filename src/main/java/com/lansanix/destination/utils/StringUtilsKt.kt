/*
 * Extension checks on nullable strings for mainland phone, e-mail and ID-card formats, plus
 * today's date as text; null or empty input is reported as invalid.
 */
@file:JvmName("StringUtilsKt")

package com.lansanix.destination.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

/**
 * 判断是否为有效手机号
 */
fun String?.isPhone(): Boolean {
    if (this.isNullOrEmpty()) return false

    // Eleven digits: a leading 1, then 3 to 9, then nine more.
    val regex = "^1[3-9]\\d{9}$"

    return Pattern.compile(regex).matcher(this).matches()
}

fun String?.isEMail(): Boolean {
    var isOk = false
    try {
        // A null receiver throws here; the catch turns that into false.
        val email = this!!
        isOk = if (email.endsWith("@qq.com", true)) {
            val atIndex = email.indexOf("@")
            LogUtils.logD("QQ:" + email.substring(0, atIndex))
            // For @qq.com addresses the part before @ must be digits starting 1-9, at least five
            // long.
            if (Pattern.compile("[1-9][0-9]{4,}").matcher(email.substring(0, atIndex)).matches()) {
                true
            } else {
                false
            }
        } else {
            val isEmailPattern =
                "[\\w!#\$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#\$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
            Pattern.compile(isEmailPattern).matcher(email).matches()
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    return isOk
}

/**
 * 验证用户的身份证
 */
fun String?.isIdCard(): Boolean {
    if (this.isNullOrEmpty()) return false

    // Eighteen characters, the last a digit or X/x.
    val regex = "^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]\$"

    return Pattern.compile(regex).matcher(this).matches()
}

fun getNowDateString(c: Char = '-'): String {
    val simpleDateFormat = SimpleDateFormat("yyyy" + c + "MM" + c + "dd")
    return simpleDateFormat.format(Date())
}
