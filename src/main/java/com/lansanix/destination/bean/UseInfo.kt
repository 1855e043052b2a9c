/*
 * Holds editable user profile fields that can be copied in from another UseInfo or reset to blanks
 * and zero.
 */
package com.lansanix.destination.bean

class UseInfo(var nickname: String, var birthday: String, var szinnername: String, var phone: String, var sex: Int) {
    /**
     * A null argument is ignored and leaves every field as it was.
     */
    fun setInfo(info: UseInfo?) {
        info?.let {
            nickname = it.nickname
            birthday = it.birthday
            szinnername = it.szinnername
            sex = it.sex
        }
    }

    fun clear() {
        nickname = ""
        birthday = ""
        szinnername = ""
        phone = ""
        sex = 0
    }
}
