/*
 * Holds paged request parameters; sorting is optional and descending by default.
 */
package com.lansanix.destination.ui.destination.product

data class ProductRequest(
        val url: String,
        val pageNum: Int,
        val pageSize: Int,
        val orderBy: String? = null,
        val sortIsDown: Boolean? = true
)
