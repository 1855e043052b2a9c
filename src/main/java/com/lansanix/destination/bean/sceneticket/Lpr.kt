/*
 * Holds one record as an immutable data class whose generated equals, hashCode, copy and toString
 * cover every property.
 */
package com.lansanix.destination.bean.sceneticket

/**
 * Properties typed Any accept any non-null value, so a reader must check or cast one before use;
 * only the String ones are typed directly.
 */
data class Lpr(
    val address: Any,
    val couponId: Any,
    val daoyou: String,
    val daoyouid: Any,
    val iparentid: Any,
    val iscenicid: String,
    val mobile: String,
    val ornote1: Any,
    val ornote10: Any,
    val ornote2: Any,
    val ornote3: Any,
    val ornote4: Any,
    val ornote5: Any,
    val ornote6: Any,
    val ornote7: Any,
    val ornote8: Any,
    val ornote9: Any,
    val password: Any,
    val providername: Any,
    val rzti: String,
    val scenicCode: String,
    val seq: Any,
    val szregionalid: Any,
    val zjhm: String,
    val zjlb: String
)
