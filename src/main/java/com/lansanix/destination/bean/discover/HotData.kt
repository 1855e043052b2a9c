/*
 * Holds one page of hot Item entries; apart from the two lists, every field is typed Any, so
 * readers must check or cast its type before use.
 */
package com.lansanix.destination.bean.discover

data class HotData(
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
    val url: Any,
)
