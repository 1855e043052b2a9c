/*
 * A plain class holding name, phone and ID, with no generated equals or copy.
 */
package com.lansanix.destination.bean

class RealNameBean(
    val realName: String,
    val phone: String,

    //    身份证号
    val idNum: String
)
