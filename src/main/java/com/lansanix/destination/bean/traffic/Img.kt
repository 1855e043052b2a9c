/*
 * Immutable value of string and integer fields, except upname typed Any.
 */
package com.lansanix.destination.bean.traffic

data class Img(
    val filesize: String,
    val filetype: String,
    val isecenicpictureid: Int,
    val upadder: String,
    val upfilename: String,
    val upid: Int,
    val upname: Any
)
