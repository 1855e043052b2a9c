/*
 * Holds one row of a travel-card renewal list for a multi-type adapter. The itemType fixed at
 * construction picks the layout, and the matching bind method fills it. Card-detail rows read the
 * TravelCardItem in data, while VIP rows read real-name info from AppContext.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.travelcard.TravelCardItem

class TravelCardRenewEntity(private val itemViewType: Int) : MultiItemEntity {

    /**
     * Values passed as itemViewType so the adapter can tell card-detail rows from VIP-info rows.
     */
    companion object{
        val CARD_DETAIL_ITEM = 0x1
        val VIP_INFO_ITEM = 0x2
    }

    var data:TravelCardItem? = null

    override val itemType: Int
        get() = itemViewType

    /**
     * data must be set before this runs, since most fields dereference it with !!.
     */
    fun bindCardInfo(holder:BaseViewHolder){
        holder.getView<TextView>(R.id.cardNameTxt).text = data?.name
        holder.getView<TextView>(R.id.saleRuleValueTxt).text = data?.descpt
        // periodType 1 labels periodNumber in months and 2 in days; any other value means years,
        // so periodNumber 3 with periodType 2 shows "3日".
        holder.getView<TextView>(R.id.cardValidateValueTxt).text = when (data!!.periodType) {
            1 -> {
                "${data!!.periodNumber}月"
            }
            2 -> {
                "${data!!.periodNumber}日"
            }
            else -> {
                "${data!!.periodNumber}年"
            }
        }
        // usePeriod 0 blocks weekends, 1 blocks holidays, -1 means unrestricted, and any other
        // value leaves the field blank.
        holder.getView<TextView>(R.id.timeValueTxt).text = when (data!!.usePeriod) {
            0 -> {
                "周六周日不能使用"
            }
            1 -> {
                "节假日不能使用"
            }
            -1 -> {
                "不限"
            }
            else -> {
                ""
            }
        }
        holder.getView<TextView>(R.id.coastValueTxt).text = ""
        holder.getView<TextView>(R.id.privacyValueTxt).text = if(data!!.bankCardFlag == -1) "不限" else ""
        holder.getView<TextView>(R.id.idCardPrivacyValueTxt).text = if(data!!.identityCardFlag == -1) "不限" else ""
        holder.getView<TextView>(R.id.sceneValueTxt).text = data!!.scenics
        holder.getView<TextView>(R.id.realTimePriceTxt).text = "${data?.renewPrice ?: ""}"
        // The saving is list price minus renewal price, e.g. price 100 and renewPrice 80 give 20.
        holder.getView<TextView>(R.id.savePriceTxt).text = "${data!!.price - data!!.renewPrice}"
        holder.getView<TextView>(R.id.totalPriceTxt).text = "${data?.renewPrice ?: ""}"
    }

    /**
     * Each of the three sub-layouts reuses nameTxt for the label and valueTxt for the value; a
     * null anywhere in the info chain leaves the value null.
     */
    fun bindVipInfo(holder:BaseViewHolder){
        holder.getView<ViewGroup>(R.id.ticketTypeLayout).run {
            findViewById<TextView>(R.id.nameTxt).text = "姓名"
            findViewById<TextView>(R.id.valueTxt).text = AppContext.get().otherInfoManager.otherInfo?.realNameInfo?.realName
        }
        holder.getView<ViewGroup>(R.id.playTimeLayout).run {
            findViewById<TextView>(R.id.nameTxt).text = "联系手机"
            findViewById<TextView>(R.id.valueTxt).text = AppContext.get().otherInfoManager.otherInfo?.realNameInfo?.phone
        }
        holder.getView<ViewGroup>(R.id.entrySceneTimeLayout).run {
            findViewById<TextView>(R.id.nameTxt).text = "身份证"
            findViewById<TextView>(R.id.valueTxt).text = AppContext.get().otherInfoManager.otherInfo?.realNameInfo?.idNum
        }
    }
}
