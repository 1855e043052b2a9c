/*
 * Holds mutable account extras and copies another instance's values into this one, field by field.
 */
package com.lansanix.destination.bean

class OtherInfo {
    var isRealName = false
    var travelCarNum = 0
    var bankCarNum = 0
    var realNameInfo: RealNameBean? = null
    val userInfo: UseInfo = UseInfo("", "", "", "", 0)

    fun copy(info: OtherInfo) {
        isRealName = info.isRealName
        travelCarNum = info.travelCarNum
        bankCarNum = info.bankCarNum
        realNameInfo = info.realNameInfo
        // userInfo is a val, so it is updated in place rather than replaced.
        userInfo.setInfo(info.userInfo)
        userInfo.phone = info.userInfo.phone
    }
}
