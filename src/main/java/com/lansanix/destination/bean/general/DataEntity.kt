/*
 * Holds one paged list: its Item entries and an indexs list, plus paging fields such as counts,
 * page indexes and page size, each typed Any, so no value type is enforced.
 */
package com.lansanix.destination.bean.general

data class DataEntity(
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
