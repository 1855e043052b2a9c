/*
 * Describes one row of the travel card detail list. The constructor's view type is exposed as
 * itemType, and a row sets only the fields its type reads.
 */
package com.lansanix.destination.ui.destination.travelcard

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lansanix.destination.bean.CouponBean
import com.lansanix.destination.bean.travelcard.TravelCardItem

class TravelCardDetailEntity(private val itemViewType: Int) : MultiItemEntity {

    var travelCardItem: TravelCardItem? = null
    var couponBean: CouponBean? = null
    /**
     * title is a string resource id rather than text, and the adapter resolves it against its
     * context.
     */
    var title: Int? = null
    var desc: String? = null

    override val itemType: Int
        get() = itemViewType

    companion object {
        const val CARD_DETAIL_TITLE_ITEM = 0
        const val CARD_DETAIL_GROUP_ITEM = 1
        const val CARD_DETAIL_CONTENT_ITEM = 2
    }
}
