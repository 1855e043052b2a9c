/*
 * Describes one paged collect result, with every paging and file field typed as Any.
 */
package com.lansanix.destination.bean.collect

/**
 * Only items is nullable, so callers must null-check it before iterating; indexs is a non-null
 * list of untyped entries.
 */
data class CollectItem(
    val filename: Any,
    val filetype: Any,
    val firstIndex: Any,
    val folder: Any,
    val indexs: List<Any>,
    val items: List<CollectItemDetail>?,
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
