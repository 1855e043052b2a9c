/*
 * Groups a list of Item entries with paging and file fields for one page of news.
 */
package com.lansanix.destination.bean.news

/**
 * Most fields are typed Any and accept any non-null value; only indexs, items and url have fixed
 * types.
 */
data class Information(
    val filename: Any,
    val filetype: Any,
    val firstIndex: Any,
    val folder: Any,
    val indexs: List<Any>,
    val items: List<Item>,
    val lastIndex: Any,
    val nextIndex: Any,
    val pageCount: Any,
    val pageHead: Any,
    val pageIndexCount: Any,
    val pageSize: Any,
    val previousIndex: Any,
    val startIndex: Any,
    val staticPageHead: Any,
    val totalCount: Any,
    val url: String
)
