/*
 * Binds every order-detail row through one shared layout by using the item's itemType to choose
 * one of four bind methods that the item itself provides.
 */
package com.lansanix.destination.ui.mine.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R

class OrderDetailAdapter : BaseQuickAdapter<OrderItemEntity, BaseViewHolder>(R.layout.item_order_detail_layout_v2) {


	override fun convert(holder: BaseViewHolder, item: OrderItemEntity) {
		// Item types other than 0 to 3 match no branch, so nothing is bound.
		when (item.itemType) {
			0 -> {
				item.bindOrderInfoItem(holder)
			}
			1 -> {
				item.bindTicketInfoItem(holder)
			}
			2 -> {
				item.bindEntrySceneManInfoItem(holder)
			}
			3 -> {
				item.bindGetTicketManInfoItem(holder)

			}

		}
	}


}
