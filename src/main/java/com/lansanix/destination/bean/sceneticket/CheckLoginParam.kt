/*
 * Mutable value object carrying the fields of a login-check request; it has no logic of its own.
 */
package com.lansanix.destination.bean.sceneticket

/**
 * Each property is a nullable String defaulting to null, so an instance can be built empty and
 * filled in field by field.
 */
data class CheckLoginParam(
    var address: String? = null,
    var daoyou: String? = null,
    var daoyouid: String? = null,
    var iparentid: String? = null,
    var iscenicid: String? = null,
    var mobile: String? = null,
    var ornote1: String? = null,
    var ornote10: String? = null,
    var ornote2: String? = null,
    var ornote3: String? = null,
    var ornote4: String? = null,
    var ornote5: String? = null,
    var ornote6: String? = null,
    var ornote7: String? = null,
    var ornote8: String? = null,
    var ornote9: String? = null,
    var password: String? = null,
    var providername: String? = null,
    var rzti: String? = null,
    var seq: String? = null,
    var szregionalid: String? = null,
    var zjhm: String? = null,
    var zjlb: String? = null
)
