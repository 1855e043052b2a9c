/*
 * Immutable record for one discover entry; equality, hashing and copy use all ten properties.
 */
package com.lansanix.destination.bean.discover

data class Item(
    val amdesc: String,
    val amid: Long,
    val amtopicf: String,
    val amtopics: String,
    val browseNum: Long,
    val byisuse: Long,
    val cmentopic: String,
    val cmid: Long,
    val cmzhtopic: String,
    val dtmakedate: String
)
