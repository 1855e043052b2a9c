/*
 * Pairs an avatar's upid with its photo URL string.
 */
package com.lansanix.destination.bean.mine

data class AvatarItem(val upid: Long, val photoUrl: String)
