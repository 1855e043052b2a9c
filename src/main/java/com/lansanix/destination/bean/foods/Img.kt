/*
 * Describes one uploaded image file; its size is kept as a String.
 */
package com.lansanix.destination.bean.foods

data class Img(
    val filesize: String,
    val filetype: String,
    val isecenicpictureid: Long,
    val upadder: String,
    val upfilename: String,
    val upid: Long,
    val upname: Any
)
