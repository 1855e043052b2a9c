/*
 * Holds one page of a paged listing: its Item list plus page counts, sizes and indexes, with
 * several fields typed Any.
 */
package com.lansanix.destination.bean

data class Data(
    val filename: Any,
    val filetype: Any,
    val firstIndex: Int,
    val folder: Any,
    val indexs: List<Int>,
    val items: ArrayList<Item>,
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
