/*
 * Wraps a response as a numeric code, a Data payload and a nullable message.
 */
package com.lansanix.destination.bean.comment

data class CommentBean(val code: Int, val data: Data, val msg: String?);
