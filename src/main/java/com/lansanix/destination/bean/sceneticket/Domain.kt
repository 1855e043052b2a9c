/*
 * Holds a domain URL, group id, logo fields and company name, with category and type left as
 * untyped Any.
 */
package com.lansanix.destination.bean.sceneticket

data class Domain(
    val category: Any,
    val domainUrl: String,
    val groupId: String,
    val loginLogo: String,
    val logoMark: String,
    val logoPic: String,
    val seq: String,
    val szcompanyname: String,
    val type: Any
)
