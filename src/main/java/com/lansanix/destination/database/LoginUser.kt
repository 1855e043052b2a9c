/*
 * Room row for a saved login, keyed by currentUser, so each slot holds one credential pair.
 */
package com.lansanix.destination.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "loginUser")
data class LoginUser(
    val usid: String,
    val pwd: String,
    @PrimaryKey val currentUser: Int = 1  // 当前用户是第几个
)
