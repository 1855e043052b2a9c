/*
 * Converts a CustomBean response into a UserInfo by copying fields from data.custom. Where the
 * response leaves lname, note7 or addr null, it falls back to values held by AppContext's
 * otherInfoManager.
 */
@file:JvmName("CustomBeanKt")

package com.lansanix.destination.bean.mine

import com.lansanix.destination.AppContext
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.utils.StringUtils

fun CustomBean.toUserInfo(): UserInfo {
    // Precondition: data must be non-null, because every access uses !!, so a response without
    // data throws NullPointerException here.
    val info = UserInfo(usid = data!!.custom.usid)
    info.email = data!!.custom.email
    info.lname = data!!.custom.lname
        ?: AppContext.get().otherInfoManager.otherInfo?.realNameInfo?.realName
    info.note6 = data!!.custom.note6
    info.note7 = data!!.custom.note7
        ?: AppContext.get().otherInfoManager.otherInfo.userInfo.birthday
    info.inote3 = data!!.custom.inote3
    info.upid = data!!.custom.upid?.toLong()
    info.avatarUrl = HttpPath.getUrl(data!!.custom.photourl)
    info.mobile = data!!.custom.mobile
    info.addr = data!!.custom.addr ?: run {
        val szinnername = AppContext.get().otherInfoManager.otherInfo.userInfo.szinnername
        val builder = StringBuilder()
        // Keep only the comma-separated parts at positions 1 to 3
        val indexes = arrayOf(1,2,3)
        var index = 0
        val parts = StringUtils.split(szinnername, ',')
        if (parts != null) {
            parts.forEach {
                // Post-increment gives the first part index 0, so for "a,b,c,d,e" the parts b, c
                // and d are kept and appended without a separator, giving "bcd".
                if (index++ in indexes){
                    builder.append(it)
                }
            }
        } else {
            builder.append(szinnername)
        }
        builder.toString()
    }
    return info
}
