/*
 * Presents a fixed five-row list: one tip row, three content rows and one next row, with each row
 * type mapped to its own layout in init.
 */
package com.lansanix.destination.ui.destination.park

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class ParkMultiAdapter : BaseMultiItemQuickAdapter<ParkEntity, BaseViewHolder>(
    arrayListOf(
        ParkEntity(
            itemViewType = ParkEntity.TIP_ITEM
        ),
        ParkEntity(
            itemViewType = ParkEntity.CONTENT_ITEM
        ),
        ParkEntity(
            itemViewType = ParkEntity.CONTENT_ITEM
        ),ParkEntity(
            itemViewType = ParkEntity.CONTENT_ITEM
        ),
        ParkEntity(
            itemViewType = ParkEntity.NEXT_ITEM
        )
    )) {
    /**
     * Each type used in the list needs a layout registered here before rows are created.
     */
    init {
        addItemType(ParkEntity.TIP_ITEM,R.layout.item_park_tip)
        addItemType(ParkEntity.CONTENT_ITEM,R.layout.item_mine_item_layout)
        addItemType(ParkEntity.NEXT_ITEM,R.layout.item_park_next_layout)
    }
    override fun convert(holder: BaseViewHolder, item: ParkEntity) {
        // Branches on the holder's view type, which comes from item.itemType; no branch binds
        // anything, so rows show their layouts as inflated.
        when (holder.itemViewType) {
            ParkEntity.TIP_ITEM -> {

            }
            ParkEntity.CONTENT_ITEM->{

            }
            ParkEntity.NEXT_ITEM->{

            }
            else -> {

            }
        }
    }
}
