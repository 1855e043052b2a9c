/*
 * Binds MineTravelCardData rows in a load-more list: an image, name, expiry text, a status label
 * and up to two action buttons. Whether the card is valid (isValidateCard) decides the status text
 * and colours, and the colour, label and target of the right-hand button. Two date checks on
 * periodEndDate and the tip-day counts decide the rest. isRenewDateInValidateDate decides whether
 * the extra renew button appears for a valid card. isRenewDate picks between the renew and
 * repurchase paths for an invalid card.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.MineTravelCardData
import com.lansanix.destination.bean.isValidateCard
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.destination.travelcard.TravelCardDetailActivity
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.dp

class MineTravelCardAdapter :
    BaseQuickAdapter<MineTravelCardData, BaseViewHolder>(R.layout.item_travel_card_mine_layout),
    LoadMoreModule {

    /**
     * Rows animate in, and load-more fires on its own at the list end, but not when the rows don't
     * fill the screen.
     */
    init {
        animationEnable = true
        loadMoreModule.isAutoLoadMore = true
        loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    /**
     * Every view state is set on both branches because holders are recycled and would otherwise
     * keep a previous card's state.
     */
    override fun convert(holder: BaseViewHolder, item: MineTravelCardData) {
        // The app logo shows while the image loads and stays if loading fails.
        Glide.with(holder.itemView)
            .load(item.imageAddr)
            .error(R.mipmap.new_applogo)
            .placeholder(R.mipmap.new_applogo)
            .into(holder.getView(com.lansanix.yilvbao.app.R.id.Img) as ImageView)
        holder.getView<TextView>(R.id.nameTxt).text = item.name
        // The date starts hidden but keeps its space, and is shown only when periodEndDate is
        // non-null.
        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.dateTxt).isInvisible = true
        if (item.periodEndDate != null) {
            holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.dateTxt).text =
                context.getString(R.string.travel_card_expired, item.periodEndDate)
            holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.dateTxt).isVisible = true
        }
        //有效卡临近到期时展示续费按钮
        val renewTxt = holder.getView<TextView>(R.id.renewTxt)
        // The renew button appears only when both hold: the card is valid and the end date falls
        // in the renew window set by renewTipDays.
        if (com.lansanix.destination.utils.Extension.isRenewDateInValidateDate(
                item.periodEndDate,
                item.renewTipDays
            )
            && item.isValidateCard()
        ) {
            renewTxt.isVisible = true
            // The background is wrapped before tinting, so DrawableCompat can apply the red tint
            // on all API levels.
            DrawableCompat.setTint(
                DrawableCompat.wrap(renewTxt.background),
                R.color.color_ff5024.toResColor(renewTxt.context)
            )
            renewTxt.text = "立即续费"
            // The renew screen gets the card id as a string together with the end date.
            renewTxt.setOnClickListener {
                TravelCardRenewActivity.launch(
                    it.getActivity(),
                    "${item.cardId}",
                    item.periodEndDate
                )
            }
        } else {
            // isGone takes the button out of the layout, and the margin check below reads its
            // visibility.
            renewTxt.isGone = true
        }
        val orderToPayBtn = holder.getView<TextView>(R.id.order_to_pay)
        // Valid cards get a blue button and all other cards get a red one.
        DrawableCompat.setTint(
            DrawableCompat.wrap(orderToPayBtn.background),
            if (item.isValidateCard())
                R.color.color_4a83ff.toResColor(orderToPayBtn.context)
            else R.color.color_ff5024.toResColor(orderToPayBtn.context)
        )
        //右侧按钮：有效卡为蓝色，文案为：景区预约；否则为红色，处于续费期文案为：立即续费，不然为：重新购买
        //展示续费按钮时，给右侧按钮加右边距
        orderToPayBtn.addMargin(
            0,
            0,
            (if (holder.getView<TextView>(R.id.renewTxt).isVisible) 12.dp else 0.dp).toInt(),
            0,
            true
        )
        // For an invalid card, isRenewDate is given both renewTipDays and renewTipOverDays. The
        // click handler repeats the same test, so the label and the action always match.
        orderToPayBtn.text = if (item.isValidateCard()) "景区预约"
        else {
            if (
                com.lansanix.destination.utils.Extension.isRenewDate(
                    item.periodEndDate,
                    item.renewTipDays,
                    item.renewTipOverDays
                )
            ) "立即续费"
            else "重新购买"
        }
        orderToPayBtn.isVisible = true
        orderToPayBtn.setOnClickListener {
            // A valid card opens MainActivity at page 1, sub page 1. An invalid card goes to the
            // renew screen when isRenewDate holds and to TravelCardDetailActivity otherwise.
            if (item.isValidateCard()) MainActivity.launch(
                orderToPayBtn.context,
                1,
                subPageIndex = 1
            )
            else {
                if (
                    com.lansanix.destination.utils.Extension.isRenewDate(
                        item.periodEndDate,
                        item.renewTipDays,
                        item.renewTipOverDays
                    )
                ) TravelCardRenewActivity.launch(
                    it.getActivity(),
                    "${item.cardId}",
                    item.periodEndDate
                )
                else TravelCardDetailActivity.launch(
                    it.getActivity(),
                    "${item.cardId}"
                )
            }
        }
        //状态标签：有效卡为已支付，否则为已过期
        holder.getView<TextView>(R.id.statusTxt).isVisible = true
        // Valid cards show color_ff8900 text on a color_fff1e0 tint, and expired ones show
        // color_ff5024 text on a color_ffede9 tint.
        if (item.isValidateCard()) {
            holder.getView<TextView>(R.id.statusTxt).text = "已支付"
            holder.getView<TextView>(R.id.statusTxt).setTextColor(R.color.color_ff8900.toResColor(holder.getView<TextView>(R.id.statusTxt).context))
            DrawableCompat.setTint(
                DrawableCompat.wrap(holder.getView<TextView>(R.id.statusTxt).background),
                R.color.color_fff1e0.toResColor(holder.getView<TextView>(R.id.statusTxt).context)
            )
        } else {
            holder.getView<TextView>(R.id.statusTxt).text = "已过期"
            holder.getView<TextView>(R.id.statusTxt).setTextColor(R.color.color_ff5024.toResColor(holder.getView<TextView>(R.id.statusTxt).context))
            DrawableCompat.setTint(
                DrawableCompat.wrap(holder.getView<TextView>(R.id.statusTxt).background),
                R.color.color_ffede9.toResColor(holder.getView<TextView>(R.id.statusTxt).context)
            )
        }
    }


    /**
     * A saturation of 0 draws the whole row in grey and 1 leaves its colours as they are. The
     * filter works through a software layer painted with the colour matrix.
     */
    private fun setItemViewSaturation(saturation: Float, vh: BaseViewHolder) {
        val viewStatusRuleEntity = vh.itemView
        val paint = Paint()
        val satMatrix = ColorMatrix()
        satMatrix.setSaturation(saturation)
        paint.colorFilter = ColorMatrixColorFilter(satMatrix)
        viewStatusRuleEntity.setLayerType(View.LAYER_TYPE_SOFTWARE,
            paint)
    }

}
