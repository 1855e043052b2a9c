package com.lansanix.destination.bean

/**
 * @类描述：登录数据结构
 */
data class LoginBean(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val token_type: String,
    val code:Int,
    val msg:String
)
