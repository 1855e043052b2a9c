/*
 * Holds one comment record as an immutable value, with its text, creator, images and review
 * details; equals, hashCode, copy and toString come from all its fields.
 */
package com.lansanix.destination.bean.comment

import com.lansanix.destination.bean.room.Img

/**
 * Fields typed Any take any non-null value, so reading them needs a cast.
 */
data class Item(
    val content: String,
    val createTime: String,
    val creatorId: String,
    val creatorName: String,
    val id: String,
    val imgList: List<Img>,
    val photoUrl: String,
    val reviewTime: Any,
    val reviewerId: Any,
    val reviewerName: Any,
    val secondType: String,
    val status: Int,
    val szgrade: String,
    val szgradeName: Any,
    val thirdType: Any,
    val title: String,
    val titleId: Any,
    val type: String,
    val typeName: String,
    val upid: Long,
    val virtualDelete: Any
)
