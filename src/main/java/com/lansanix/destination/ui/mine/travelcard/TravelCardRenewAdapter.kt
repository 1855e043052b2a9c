/*
 * Binds the renewal list rows. The init block registers one layout per item type, and convert
 * sends each entity to its own bind method by that type.
 */
package com.lansanix.destination.ui.mine.travelcard

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class TravelCardRenewAdapter : BaseMultiItemQuickAdapter<TravelCardRenewEntity, BaseViewHolder>() {
    override fun convert(holder: BaseViewHolder, item: TravelCardRenewEntity) {
        // Item types other than the two registered ones fall through, and nothing is bound.
        when (item.itemType) {
            TravelCardRenewEntity.CARD_DETAIL_ITEM -> {
                item.bindCardInfo(holder)
            }
            TravelCardRenewEntity.VIP_INFO_ITEM -> {
                item.bindVipInfo(holder)
            }
        }
    }

    init {
        addItemType(TravelCardRenewEntity.CARD_DETAIL_ITEM, R.layout.card_detail_item)
        addItemType(TravelCardRenewEntity.VIP_INFO_ITEM, R.layout.vip_info_item)
    }
}
