/*
 * Carries a view-type number for the multi-type adapter; ITEM_CALENDAR is the one constant
 * declared.
 */
package com.lansanix.destination.base

import com.chad.library.adapter.base.entity.MultiItemEntity

class CalendarEntity constructor(private val itemViewType: Int) : MultiItemEntity {
    override val itemType: Int
        get() = itemViewType

    companion object {
        const val ITEM_CALENDAR = 0x0
    }
}
