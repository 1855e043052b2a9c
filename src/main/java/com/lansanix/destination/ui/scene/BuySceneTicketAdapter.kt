/*
 * Renders the scene-ticket purchase form as title, content and tip rows, and reads the entered
 * values back into request objects. The first entry carries the ticket choice: product info,
 * count, price, picked date and time slot. Form rows are told apart by their entity group, either
 * ticket collector or visitor. The fill methods read text through the EditText references stored
 * on each entity and pass each value to Extension.checkNotNullWitchException right after reading
 * it.
 */
package com.lansanix.destination.ui.scene

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.sceneticket.CheckLoginParam
import com.lansanix.destination.bean.sceneticket.Lprlist
import com.lansanix.destination.bean.sceneticket.TicketItemInfo
import com.lansanix.destination.bean.sceneticket.Tourist
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import java.text.SimpleDateFormat

/**
 * mContext is kept alongside the adapter's own context because fillTicketInfo casts it to
 * BuySceneTicketActivity; orderInfoParam goes to every title row when it binds.
 */
class BuySceneTicketAdapter(
    val mContext: Context,
    val orderInfoParam: OrderInfoParam
) : BaseMultiItemQuickAdapter<BuySceneTicketEntity, BaseViewHolder>() {
    /**
     * Maps each entity itemType to its row layout; convert dispatches on the same three constants.
     */
    init {
        addItemType(BuySceneTicketEntity.TITLE_ITEM, R.layout.item_buy_scene_ticket_title_layout)
        addItemType(BuySceneTicketEntity.CONTENT_ITEM, R.layout.item_buy_ticket_content_item)

        addItemType(BuySceneTicketEntity.TIP_ITEM, R.layout.item_park_tip)
    }

    /**
     * Copied onto each title entity when that row binds, so a listener set later reaches only rows
     * bound after that.
     */
    private var numChangeListener: ((Int, Double, Boolean?) -> Unit)? = null

    /**
     * Only entries strictly between the first and the last are touched; with five entries that is
     * indexes 1 to 3. Flagged rows get the contact's name, ID number and mobile, with nulls
     * becoming empty text. Every middle row's flag is then cleared, so the next pick starts with
     * no row selected.
     */
    fun updateContact(contactItem: ContactItem) {
        LogUtils.logD("contactItem：$contactItem")
        data.forEachIndexed { index, buySceneTicketEntity ->
            if (index != 0 && index != data.size - 1) {
                if (buySceneTicketEntity.isContactSelected) {
                    buySceneTicketEntity.nameEditText?.setText(contactItem.username ?: "")
                    buySceneTicketEntity.idCardEditText?.setText(contactItem.zjhm ?: "")
                    buySceneTicketEntity.mobileEditText?.setText(contactItem.mobile ?: "")
                }
                buySceneTicketEntity.isContactSelected = false
            }
        }

    }

    fun setBuyTicketNumChangeListener(change: (Int, Double, Boolean?) -> Unit) {
        numChangeListener = change
    }

    fun fillCheckLoginParam(checkLoginParam: CheckLoginParam): CheckLoginParam {
        // All three values come from the second entry, so data needs at least two entries or this
        // throws IndexOutOfBoundsException.
        checkLoginParam.mobile = data[1].mobileEditText?.text?.toString()
        Extension.checkNotNullWitchException(
            checkLoginParam.mobile,
            context,
            toResString(R.string.mobile_not_null, context)
        )
        checkLoginParam.zjhm = data[1].idCardEditText?.text?.toString()
        Extension.checkNotNullWitchException(
            checkLoginParam.zjhm,
            context,
            toResString(R.string.id_card_not_null, context)
        )
        checkLoginParam.ornote2 =  data[1].codeEditText?.text?.toString()
        Extension.checkNotNullWitchException(
            checkLoginParam.ornote2,
            context,
            toResString(R.string.msg_code_not_null, context)
        )
        checkLoginParam.ornote1 = "12"
        return checkLoginParam
    }

    /**
     * Writes the ticket collector into the first Lprlist, appending an empty one if the list is
     * empty. If no row is in the collector group, that element keeps its earlier values or stays
     * blank.
     */
    fun fillGetTicketManInfo(lprlist: MutableList<Lprlist>, iscenicid: Long) {
        val listInfo = if (lprlist.size > 0) {
            lprlist[0]
        } else {
            lprlist.add(Lprlist())
            lprlist[0]
        }
        val getTicketIndedx = data.indexOfFirst { it.group == BuySceneTicketEntity.GROUP_TYPE_GET_TICKET_MAN }
        LogUtils.logD("getTicketIndedx:" + getTicketIndedx)
        if (getTicketIndedx != -1) {
            listInfo.apply {
                daoyou = data[getTicketIndedx].nameEditText?.text?.toString() ?: ""
                // ornote1 mirrors the collector's name.
                ornote1 = daoyou
                Extension.checkNotNullWitchException(
                    daoyou,
                    context,
                    toResString(R.string.name_not_null, context)
                )
                zjhm = data[getTicketIndedx].idCardEditText?.text?.toString() ?: ""
                Extension.checkNotNullWitchException(
                    zjhm,
                    context,
                    toResString(R.string.id_card_not_null, context)
                )
                zjlb = "01"
                mobile = data[getTicketIndedx].mobileEditText?.text?.toString() ?: ""
                Extension.checkNotNullWitchException(
                    mobile,
                    context,
                    toResString(R.string.mobile_not_null, context)
                )
                // If no date was picked on the first entry, today's date is used, formatted as
                // yyyy-MM-dd.
                rzti = data[0].selectedTime
                    ?: Extension.format(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd"))
                this.iscenicid = iscenicid
            }
        }
    }

    /**
     * The list is cleared first, so with no visitor rows it ends up empty rather than keeping
     * stale visitors.
     */
    fun fillEntrySceneManInfo(tourist: MutableList<Tourist>, iscenicid: Long) {
        tourist.clear()
        val getEntryIndedx = data.indexOfFirst { it.group == BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN }
        if (getEntryIndedx != -1) {
            // Entries before the first visitor row are skipped, and each visitor-group entry after
            // that yields one Tourist with a count of 1, so three visitor rows give three
            // tourists.
            data.forEachIndexed { index, buySceneTicketEntity ->
                if (index < getEntryIndedx) return@forEachIndexed
                if (buySceneTicketEntity.group == BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN) run {
                    LogUtils.logD("entryMan:" + buySceneTicketEntity.title + "\tid:" + buySceneTicketEntity.idCardEditText?.text?.toString() + "\tname:" + buySceneTicketEntity.nameEditText?.text?.toString())
                    Extension.checkNotNullWitchException(
                        buySceneTicketEntity.nameEditText?.text?.toString(),
                        context,
                        toResString(R.string.name_not_null, context)
                    )
                    Extension.checkNotNullWitchException(
                        buySceneTicketEntity.idCardEditText?.text?.toString(),
                        context,
                        toResString(R.string.id_card_not_null, context)
                    )
                    tourist.add(
                        Tourist(
                            buySceneTicketEntity.orderInfoBean?.data?.productInfo?.get(0)?.icrowdkindpriceid
                                ?: 0L,
                            buySceneTicketEntity.idCardEditText?.text?.toString() ?: "",
                            1,
                            iscenicid,
                            buySceneTicketEntity.nameEditText?.text?.toString() ?: ""
                        )
                    )

                }
            }

        }
    }

    /**
     * Fills the first TicketItemInfo, appending one if the list is empty, from the first entry's
     * product, count, price and time slot; the remaining fields are fixed constants.
     */
    fun fillTicketInfo(list: MutableList<TicketItemInfo>, iscenicid: Long) {
        val ticketItemInfo: TicketItemInfo
        if (list.size > 0) {
            ticketItemInfo = list[0]
        } else {
            list.add(TicketItemInfo())
            ticketItemInfo = list[0]
        }

        ticketItemInfo.apply {
            isenough = true
            freenum = 0
            yearpoint = ""
            usid = "hqyt"
            issale = 0
            monthpoint = "0"
            basnum = 0
            point = "0"
            scheme = 0
            scnum = 0
            icrowdkindid = data[0].orderInfoBean?.data?.productInfo?.get(0)?.icrowdkindid
            icrowdkindpriceid = data[0].orderInfoBean?.data?.productInfo?.get(0)?.icrowdkindpriceid
            this.iscenicid = iscenicid
            totalnum =
                data[0].buyTicketsNums
            distributePrice =
                data[0].pricePerTicket
            itickettypeid =
                data[0].orderInfoBean?.data?.productInfo?.get(0)?.itickettypeid ?: 0L
            // This is true only when isRealName is 1; null or any other value gives false.
            ipeoplenumrange =
                data[0].isRealName?.toLong() == 1L
            // numb and totalnum both take the chosen ticket count.
            numb =
                data[0].buyTicketsNums
            fsstarttime =
                data[0].playTimeDuration?.startdate
            fsendtime =
                data[0].playTimeDuration?.enddate
            // The slot check runs only when the slot has an end time. selectedTime must then be
            // non-null and mContext must be a BuySceneTicketActivity, or the !! or the cast
            // throws.
            if (!fsendtime.isNullOrEmpty())
                Extension.checkTime(
                    fsendtime!!,
                    data[0].selectedTime!!,
                    mContext as BuySceneTicketActivity,
                    "该预约时段已过，请重新选择"
                )
            fstimeid =
                data[0].playTimeDuration?.id
        }
    }

    override fun convert(holder: BaseViewHolder, item: BuySceneTicketEntity) {
        // Holders are reused across row types, so clearing the listener keeps a click handler from
        // an earlier binding from lingering on this row.
        holder.itemView.setOnClickListener(null)
        when (holder.itemViewType) {
            BuySceneTicketEntity.CONTENT_ITEM -> {
                item.bindContentItem(holder)
            }
            BuySceneTicketEntity.TITLE_ITEM -> {
                holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = item.title
                // The listener is assigned before bindTitleItem runs, so binding already sees the
                // current one.
                item.numChangeListener = numChangeListener //设置 加减数量的监听事件
                item.bindTitleItem(holder,orderInfoParam) //设置 加减数量view以及数值
            }
            BuySceneTicketEntity.TIP_ITEM -> {
                holder.getView<TextView>(R.id.tipTxt).apply {
                    val context = context

                    // Text, left and vertically centred alignment, colour and a 12sp size are
                    // reapplied on every bind.
                    text = toResString(R.string.buy_ticket_tip, context)

                    gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                    setTextColor(toResColor(R.color.color_939599,context))

                    textSize = 12f
                }
            }
        }
    }
}
