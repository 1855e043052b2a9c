/*
 * Holds one image record, as listed in a hotel's imgList.
 */
package com.lansanix.destination.bean.recommend

data class Img(
    val isecenicpictureid: Long,
    val upadder: String,
    val upfilename: String,
    val upid: Long,
    val upname: Any
)
