/*
 * Models one comment record as an immutable data class with value-based equals, hashCode, copy and
 * toString.
 */
package com.lansanix.destination.bean.comment

/**
 * Fields declared Any have no fixed type, so readers must check or cast their values.
 */
data class AddCommentResponse(
    val content: String,
    val createTime: String,
    val creatorId: String,
    val creatorName: String,
    val id: String,
    val imgList: List<Any>,
    val photoUrl: Any,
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
    val upid: Any,
    val virtualDelete: Int
)
