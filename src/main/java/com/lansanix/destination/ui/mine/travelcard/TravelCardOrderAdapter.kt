/*
 * Binds each travel-card order row: cover image, name, price, created date and one action button
 * whose label and visibility follow the order's status. The same kind of click listener is
 * attached to the button on every bind, carrying the adapter, the item and the holder.
 * LoadMoreModule lets the list page in further orders.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.Item
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.utils.Extension.format

/**
 * The travel-card orders. An unpaid order (status 4, or -1 not paid) offers payment, an opened card
 * (status 3) its detail; other orders have no action.
 */
class TravelCardOrderAdapter : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_travel_card_order_layout),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Item) {
        // The app logo shows while the image loads and stays when loading fails.
        Glide.with(holder.itemView)
            .load(item.imageAddr)
            .error(R.mipmap.new_applogo)
            .placeholder(R.mipmap.new_applogo)
            .into(holder.getView(R.id.Img) as ImageView)
        holder.getView<TextView>(R.id.nameTxt).text = item.cardName
        holder.getView<TextView>(R.id.priceTxt).text = "${item.price}"
        holder.getView<TextView>(R.id.dateTxt).text = item.createDate.format()
        holder.getView<TextView>(R.id.sceneDateBtn).apply {
            // Every branch sets visibility because a recycled holder may still show or hide the
            // button from its previous order.
            when {
                // Conditions are tried in order. Status 4 always offers payment, while -1 offers
                // it only while payStatus is 0, so -1 with payStatus 1 falls through to the hidden
                // button.
                item.openingStatus == 4 || (item.openingStatus == -1 && item.payStatus == 0) -> {
                    visibility = View.VISIBLE
                    text = R.string.order_to_pay.toResString(context)
                }
                item.openingStatus == 3 -> {
                    visibility = View.VISIBLE
                    text = R.string.order_to_detail.toResString(context)
                }
                else -> visibility = View.GONE
            }
            setOnClickListener(TravelCardOrderClickListener(this@TravelCardOrderAdapter, item, holder))
        }
    }
}
