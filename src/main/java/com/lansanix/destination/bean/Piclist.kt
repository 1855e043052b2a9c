/*
 * Pairs two non-null upload strings, as named by the inline field comments.
 */
package com.lansanix.destination.bean

data class Piclist(
    val upadder: String,//	上传人
    val upfilename: String//	原文件名
)
