/*
 * Holds a list of Item together with integer paging counts and indexes; fields typed Any must be
 * cast before type-specific use.
 */
package com.lansanix.destination.bean.traffic

data class Data(
    val filename: Any,
    val filetype: Any,
    val firstIndex: Int,
    val folder: Any,
    val indexs: List<Int>,
    val items: List<Item>,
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
