/*
 * Holds one article's fields as strings, except sort, which is typed Any.
 */
package com.lansanix.destination.bean.article

/**
 * Only collectNum is var, so it can change after construction.
 */
data class Article(
    val amdesc: String,
    val amid: String,
    val amnote: String,
    val amtopicf: String,
    val amtopics: String,
    val browseNum: String,
    val byisuse: String,
    val cmentopic: String,
    val cmid: String,
    val cmzhtopic: String,
    var collectNum: String,
    val commentsNum: String,
    val dtmakedate: String,
    val groupid: String,
    val sort: Any,
    val szcompanyname: String
)
