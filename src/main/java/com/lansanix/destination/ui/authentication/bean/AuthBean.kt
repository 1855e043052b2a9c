package com.lansanix.destination.ui.authentication.bean

/**
 * Answer of the region check (verifyIsGuangyuan). Code 400 with msg "nopass" sends the buyer to
 * the proof upload.
 */
data class AuthBean(
    val code: Int,
    val msg: String?
)
