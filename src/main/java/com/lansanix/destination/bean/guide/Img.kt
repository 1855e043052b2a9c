/*
 * Holds one picture record's upload fields, with upname typed as Any.
 */
package com.lansanix.destination.bean.guide

data class Img(
    val isecenicpictureid: String,
    val upadder: String,
    val upfilename: String,
    val upid: String,
    val upname: Any
)
