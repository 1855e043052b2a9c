/*
 * Immutable login-check result whose code, data and msg properties are all required and non-null.
 */
package com.lansanix.destination.bean.sceneticket

data class CheckLoginResponse(
    val code: Int,
    val `data`: CheckLoginData,
    val msg: String
)
