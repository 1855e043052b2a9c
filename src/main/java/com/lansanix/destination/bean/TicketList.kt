/*
 * Holds one page of SceneItem results with paging counters and index values; several fields are
 * typed Any, so their shape is unchecked.
 */
package com.lansanix.destination.bean

data class TicketList(
    val filename: Any,
    val filetype: Any,
    val firstIndex: Int,
    val folder: Any,
    val indexs: List<Int>,
    val items: List<SceneItem>,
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
    val url: String
)
