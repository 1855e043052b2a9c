/*
 * Holds one page of guide results: items carries the rows, while the paging, file and URL fields
 * are untyped Any values kept as received.
 */
package com.lansanix.destination.bean.guide

data class Data(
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
    val url: Any
)
