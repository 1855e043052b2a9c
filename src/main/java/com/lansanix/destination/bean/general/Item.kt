/*
 * One row of a multi-type list, where itemType returns the mutable itemViewType so the adapter can
 * pick a layout per row, and groupType tags the row's section. Rows built from data use the
 * primary constructor, and placeholder rows use the secondary one.
 */
package com.lansanix.destination.bean.general

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Item(
    val amdesc: String,
    val amid: String,
    val amnote: String,
    val amtopicf: String,
    val amtopics: String,
    val browseNum: String?,
    val cmid: String,
    val collectNum: String?,
    val commentsNum: String?,
    val dtmakedate: String,
    val groupid: String
) : MultiItemEntity {
    /**
     * Builds a placeholder row with empty text and null counts; for example, Item(MORE_ITEM,
     * GROUP_CITY) yields itemType 4 and groupType 1001.
     */
    constructor(item: Int, group: Int = GROUP_NONE) : this(
        "",
        "",
        "",
        "",
        "",
        null,
        "",
        null,
        null,
        "",
        ""
    ) {
        itemViewType = item
        groupType = group
    }

    /**
     * Body properties are outside data-class equals, hashCode and copy, so copy resets them to
     * their defaults.
     */
    var parkUrl: String? = null
    /**
     * Primary-constructor rows report the header type until reassigned.
     */
    var itemViewType: Int = HEADER_ITEM;

    var groupType: Int = GROUP_NONE;

    companion object {
        const val GROUP_NONE: Int = 1000
        const val GROUP_CITY: Int = 1001
        const val GROUP_FEATURES: Int = 1002
        const val GROUP_CULTURAL: Int = 1003
        const val HEADER_ITEM = 1
        const val ONE_IMG_LEFT_ITEM = 2
        const val TOP_IMG_ITEM = 3
        const val MORE_ITEM = 4
        const val GROUP_ITEM = 5
        const val MULTI_IMG_ITEM = 6
    }

    override val itemType: Int
        get() = itemViewType


}
