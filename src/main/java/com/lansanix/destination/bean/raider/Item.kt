/*
 * Row model for a multi-type list adapter: itemType returns the mutable itemViewType, so the value
 * set there, HEADER or IMG_TOP, decides the row's view type.
 */
package com.lansanix.destination.bean.raider

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Item(
    val amdesc: String,
    val amid: String,
    val amnote: String,
    val amtopicf: String,
    val amtopics: String,
    val browseNum: String,
    val cmid: String,
    val collectNum: String,
    val commentsNum: String,
    val dtmakedate: String,
    val groupid: String
) : MultiItemEntity {
    /**
     * Starts as IMG_TOP and sits outside the primary constructor, so equals, hashCode and copy
     * ignore it.
     */
    var itemViewType = IMG_TOP
    override val itemType: Int
        get() = itemViewType

    /**
     * Builds an item with all eleven strings empty.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", "")

    companion object {
        const val HEADER = 0
        const val IMG_TOP = 1
    }
}
