/*
 * Immutable record of one collect entry with its identifiers, names, user fields and counts.
 */
package com.lansanix.destination.bean.traffic

/**
 * Equality and hashCode compare all ten properties.
 */
data class CollectInfoItem(
    val createTime: Long,
    val id: String,
    val titleId: String,
    val titleName: String,
    val topicId: String,
    val topicName: String,
    val type: String,
    val userName: String,
    val usid: String,
    val collectNum: Long
)
