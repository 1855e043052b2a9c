/*
 * Binds each TravelCardListData to item_travel_list: the name, either a price or the bound label,
 * and the card image. It also sets a click listener built from the adapter and the item.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.TravelCardListData
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.Extension

/**
 * The travel cards on sale; a bound card shows the bound label instead of its price. A tap opens
 * the card after the login check.
 */
class TravelCardAdapter : BaseQuickAdapter<TravelCardListData, BaseViewHolder>(R.layout.item_travel_list) {

    override fun convert(holder: BaseViewHolder, item: TravelCardListData) {
        holder.getView<TextView>(R.id.fragment_travel_name).text = item.name
        holder.getView<TextView>(R.id.fragment_travel_money).apply {
            // isbinding comes as a JSON boolean read into a String.
            if (item.isbinding == "true") {
                // Both branches set the colour and the text, because a recycled row may come from
                // a card in the other state.
                setTextColor(R.color.txt_color_333.toResColor(context))
                text = R.string.travel_card_bind.toResString(context)
            } else {
                setTextColor(R.color.price_red.toResColor(context))
                // The price goes through toFloat and StringUtils.floatToString before it fills
                // money_symbol_params.
                text = R.string.money_symbol_params.toResString(context, StringUtils.floatToString(item.price.toFloat()))
            }
        }
        holder.getView<ImageView>(R.id.fragment_travel_card_iv).let { imageView ->
            Extension.catchException {
                // empty_photo shows while the image loads, and the whole load is handed to
                // Extension.catchException.
                Glide.with(imageView)
                    .load(item.imageurl)
                    .placeholder(R.mipmap.empty_photo)
                    .into(imageView)
            }
        }
        // A new listener is set on every bind, so a recycled row opens the card it now shows.
        holder.itemView.setOnClickListener(TravelCardClickListener(this, item))
    }
}
