/*
 * Holds one uploaded picture's file metadata as an immutable data class.
 */
package com.lansanix.destination.bean.room

data class Img(
    val filesize: String,
    val filetype: String,
    val isecenicpictureid: Long,
    val upadder: String,
    val upfilename: String,
    val upid: Long,
    val upname: Any
)
