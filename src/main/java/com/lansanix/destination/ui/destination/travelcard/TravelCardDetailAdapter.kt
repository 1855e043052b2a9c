/*
 * Binds the rows of the travel card detail list, picking one of three layouts from each
 * TravelCardDetailEntity's item type. A title row shows the card image, name and price, plus a
 * coupon panel when coupon data is present. A group row shows the introduction heading. Content
 * rows show a title taken from a string resource and a plain description.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.utils.Extension

class TravelCardDetailAdapter : BaseMultiItemQuickAdapter<TravelCardDetailEntity, BaseViewHolder>() {

    /**
     * Each type constant is mapped to its layout here, and convert looks up view ids that belong
     * to the layout matching each branch.
     */
    init {
        addItemType(TravelCardDetailEntity.CARD_DETAIL_TITLE_ITEM, R.layout.item_travel_card_layout)
        addItemType(TravelCardDetailEntity.CARD_DETAIL_GROUP_ITEM, R.layout.item_scene_group_layout)
        addItemType(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM, R.layout.item_travel_card_detail_content_layout)
    }

    override fun convert(holder: BaseViewHolder, item: TravelCardDetailEntity) {
        when (item.itemType) {
            TravelCardDetailEntity.CARD_DETAIL_TITLE_ITEM -> {
                // Title rows need travelCardItem set, since it is dereferenced with !!. The Glide
                // load runs inside Extension.catchException, and new_applogo is shown if the image
                // fails to load.
                holder.getView<ImageView>(R.id.Img).let { imageView ->
                    Extension.catchException {
                        Glide.with(imageView)
                                .load(item.travelCardItem!!.imageAddr)
                                .centerCrop()
                                .error(R.mipmap.new_applogo)
                                .into(imageView)
                    }
                }
                holder.getView<TextView>(R.id.nameTxt).text = item.travelCardItem!!.name
                // The card price is written first. The coupon branch below overwrites this same
                // view with the discounted price when coupon data exists.
                holder.getView<TextView>(R.id.priceTxt).text = item.travelCardItem!!.price.toString()
                holder.getView<View>(R.id.couponLayout).let { view ->
                    val couponBean = item.couponBean
                    // The panel is shown only when both the bean and its data are non-null, and is
                    // hidden otherwise so a reused view does not keep an earlier row's coupon.
                    if (couponBean != null && couponBean.data != null) {
                        val couponData = couponBean.data
                        view.visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.priceTxt).text = couponData?.discountedPrice.toString() //相对于卡片价格减去优惠之后价格
                        holder.getView<TextView>(R.id.couponDescTxt).text = couponData?.preferentialName
                        // Each date has '-' replaced with '.', so a value in the form YYYY-MM-DD
                        // becomes YYYY.MM.DD. The two dates are joined with a hyphen after the
                        // 有效期: prefix.
                        holder.getView<TextView>(R.id.couponDeadDate).text = "有效期:".plus(couponData?.startReceiveTime!!.replace('-', '.')).plus("-").plus(couponData?.endReceiveTime?.replace('-', '.'))
                        // The receive button and the coupon's cid go to Extension.receiveCoupon,
                        // which runs on every bind of a title row that has coupon data.
                        Extension.receiveCoupon(holder.getView<TextView>(R.id.receiveBtn), couponData?.cid)
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
            TravelCardDetailEntity.CARD_DETAIL_GROUP_ITEM -> {
                // The group header always shows the introduction string, whatever fields the
                // entity holds.
                holder.getView<TextView>(R.id.titleTxt).text = R.string.introduction.toResString(context)
            }
            TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM -> {
                // title holds a string resource id that is resolved with toResString, while desc
                // is shown as is.
                holder.getView<TextView>(R.id.titleTxt).text = item.title?.toResString(context)
                holder.getView<TextView>(R.id.descTxt).text = item.desc
            }
        }
    }
}
