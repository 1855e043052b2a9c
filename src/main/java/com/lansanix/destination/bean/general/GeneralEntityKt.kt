@file:JvmName("GeneralEntityKt")

package com.lansanix.destination.bean.general

// Any group type other than 1002 and 1003 falls back to "0001".
fun Item.getType(): String {
    var type = "0001"
    // Codes are four-character strings, e.g. 1003 gives "0003". getTypeName must keep the same
    // cases.
    when (groupType) {
        1002 -> {
            type = "0002"
        }
        1003 -> {
            type = "0003"
        }
    }
    return type
}

// Any group type other than 1002 and 1003 falls back to "城市速览".
fun Item.getTypeName(): String {
    var type = "城市速览"
    when (groupType) {
        1002 -> {
            type = "城市特色"
        }
        1003 -> {
            type = "人文风情"
        }
    }
    return type
}
