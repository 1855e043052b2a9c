/*
 * Carries a response code, an optional message and an optional string payload.
 */
package com.lansanix.destination.bean.login

data class IsRealNameBean (
    val code:Int,
    val msg:String?,
    val data:String?
)
