/*
 * Holds only a row type, which the multi-type adapter reads through itemType to choose a layout.
 */
package com.lansanix.destination.ui.destination.park

import com.chad.library.adapter.base.entity.MultiItemEntity

class ParkEntity(private val itemViewType: Int) : MultiItemEntity {
    companion object {
        const val TIP_ITEM = 1
        const val CONTENT_ITEM = 2
        const val NEXT_ITEM = 3
    }

    override val itemType: Int get() = itemViewType
}
