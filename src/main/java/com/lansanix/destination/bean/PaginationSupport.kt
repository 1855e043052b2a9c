/*
 * Holds one page of contact items plus its paging counters and index positions.
 */
package com.lansanix.destination.bean

/**
 * Fields typed Any accept any non-null value, and their shape is not checked here.
 */
data class PaginationSupport(
    val filename: Any,
    val filetype: Any,
    val firstIndex: Int,
    val folder: Any,
    val indexs: List<Int>,
    val items: List<ContactItem>,
    val lastIndex: Int,
    val nextIndex: Int,
    val pageCount: Int,
    val pageHead: Any,
    val pageIndexCount: Int,
    val pageSize: Int,
    val previousIndex: Int,
    val startIndex: Int,
    val staticPageHead: Any,
    val totalCount: Int,
    val url: Any
)
