/*
 * Pairs a response code and optional message with an optional RealNameBean payload.
 */
package com.lansanix.destination.bean.login

import com.lansanix.destination.bean.RealNameBean

data class RealNameResponse (
    val code:Int,
    val msg:String?,
    val data:RealNameBean?
)
