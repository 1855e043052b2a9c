/*
 * Row model for NewsAdapter: the constructor's view-type value is exposed as itemType, which picks
 * the layout.
 */
package com.lansanix.destination.ui.destination

import com.chad.library.adapter.base.entity.MultiItemEntity

class NewsItemEntity(private val itemViewType: Int, val groupType: Int = -1) : MultiItemEntity {
    companion object {
        const val MULTI_IMG_ITEM = 0
        const val ONE_IMG_ITEM = 1
    }

    override val itemType: Int
        get() = itemViewType
}
