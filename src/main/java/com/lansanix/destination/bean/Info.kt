/*
 * Holds a file's url together with its md5 and size, all as strings.
 */
package com.lansanix.destination.bean

data class Info(
    val md5: String,
    val size: String,
    val url: String
)
