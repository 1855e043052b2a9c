/*
 * Pairs a response code and optional message with a non-null SmsCodeResponseBean payload.
 */
package com.lansanix.destination.bean.login

data class SmsCodeBean (
    val code:Int,
    val msg:String?,
    val data:SmsCodeResponseBean
)
