/*
 * Fills one reused order-detail row layout with one of four kinds of content: order info, ticket
 * info, one entry person, or the ticket collector or booker. The kind is fixed when the entity is
 * built, and itemType returns it. The bind method for that kind reads the public fields, so
 * orderDetailBean, isTravelOrder and, for person rows, touristIndex with tourist or realNamesItem
 * must be set before binding. Every bind method writes into the same views (group header, ticket
 * name and count, and four label/value rows) and sets the visibility of the ones it touches.
 * isTravelOrder switches every value between the yorderlist/morder/torder/realNamesItem data and
 * the productInfo/orderInfo/tourist data.
 */
package com.lansanix.destination.ui.mine.order

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.order.OrderDetailBean
import com.lansanix.destination.bean.order.RealNamesItem
import com.lansanix.destination.bean.order.Tourist
import com.lansanix.destination.utils.DensityUtils
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.ZxingUtils

/**
 * itemViewType defaults to 0, which is ORDER_INFO_ITEM, and is passed through unchanged as
 * itemType.
 */
class OrderItemEntity(val itemViewType: Int = 0) : MultiItemEntity {


    /**
     * The values 0 to 3 each pair with one bind method below, in declaration order.
     */
    companion object {
        const val ORDER_INFO_ITEM = 0
        const val TICKET_INFO_ITEM = 1
        const val ENTRY_SCENE_MAN_INFO_ITEM = 2
        const val GET_TICKET_MAN_INFO_ITEM = 3
    }

    /**
     * When true, every bind method reads the travel-order structures. When false, it reads
     * productInfo and orderInfo.
     */
    var isTravelOrder = false
    var orderDetailBean: OrderDetailBean? = null
    /**
     * Used only in the entry-person title. A value of 2 gives "入园人2信息". A null value is printed as
     * "null" inside the title.
     */
    var touristIndex: Int? = -1
    /**
     * tourist is read only for non-travel entry-person rows, and realNamesItem only for travel
     * ones.
     */
    var tourist: Tourist? = null
    var realNamesItem: RealNamesItem? = null


    override val itemType: Int
        get() = itemViewType

    /**
     * Hides the group header and the two lower rows. It reuses the ticket-type and play-time rows
     * to show the order number and the order time.
     */
    fun bindOrderInfoItem(holder: BaseViewHolder) {
        holder.getView<View>(R.id.groupImg).visibility = View.GONE
        holder.getView<View>(R.id.groupTitleTxt).visibility = View.GONE
        holder.getView<View>(R.id.space1).visibility = View.GONE
        val ticketNameTxt = holder.getView<TextView>(R.id.ticketNameTxt)
        ticketNameTxt.visibility = View.VISIBLE
        ticketNameTxt.text = if (isTravelOrder) {
            orderDetailBean?.data?.yorderlist?.get(0)?.sztickettypename
        } else {
            orderDetailBean?.data?.productInfo?.sztickettypename
        }
        // INVISIBLE rather than GONE, so the count's space is kept while its text is hidden.
        holder.getView<View>(R.id.ticketNumTxt).visibility = View.INVISIBLE
        val ticketTypeLayout = holder.getView<View>(R.id.ticketTypeLayout)
        ticketTypeLayout.findViewById<TextView>(R.id.nameTxt).text = "订单编号"
        ticketTypeLayout.findViewById<TextView>(R.id.valueTxt).text = if (isTravelOrder) {  orderDetailBean?.data?.morder?.orid } else { orderDetailBean?.data?.orderInfo?.mOrid }
        val playTimeLayout = holder.getView<View>(R.id.playTimeLayout)
        playTimeLayout.findViewById<TextView>(R.id.nameTxt).text = "下单时间"
        // Date and time are joined by two spaces. If the parent object is null, the string
        // template prints "null  null" instead of leaving the value empty.
        playTimeLayout.findViewById<TextView>(R.id.valueTxt).text = if (isTravelOrder) { "${orderDetailBean?.data?.morder?.orda}  ${orderDetailBean?.data?.morder?.orti}" } else { "${orderDetailBean?.data?.orderInfo?.orda}  ${orderDetailBean?.data?.orderInfo?.orti}" }
        holder.getView<View>(R.id.space4).visibility = View.GONE
        holder.getView<View>(R.id.entrySceneTimeLayout).visibility = View.GONE
        holder.getView<View>(R.id.space5).visibility = View.GONE
        holder.getView<View>(R.id.useDescLayout).visibility = View.GONE

    }

    /**
     * Shows the full ticket block: header, name, count, crowd kind, visit date, entry window and
     * usage text. It makes visible every view that the other kinds may have hidden on a recycled
     * holder.
     */
    fun bindTicketInfoItem(holder: BaseViewHolder) {
        holder.getView<View>(R.id.groupImg).visibility = View.VISIBLE
        val groupTitleTxt = holder.getView<TextView>(R.id.groupTitleTxt)
        groupTitleTxt.visibility = View.VISIBLE
        groupTitleTxt.text = "门票信息"
        holder.getView<View>(R.id.space1).visibility = View.VISIBLE
        val ticketNameTxt = holder.getView<TextView>(R.id.ticketNameTxt)
        ticketNameTxt.visibility = View.VISIBLE
        ticketNameTxt.text = if (isTravelOrder) {
            orderDetailBean?.data?.yorderlist?.get(0)?.sztickettypename
        } else {
            orderDetailBean?.data?.productInfo?.sztickettypename
        }
        val ticketNumTxt = holder.getView<TextView>(R.id.ticketNumTxt)
        ticketNumTxt.visibility = View.VISIBLE
        // Travel orders always show one ticket. Otherwise numb is used, so numb 3 gives "3张".
        ticketNumTxt.text = if (isTravelOrder) {
           "1张"
        } else {
            "${orderDetailBean?.data?.orderInfo?.numb}张"
        }
        val ticketTypeLayout = holder.getView<View>(R.id.ticketTypeLayout)
        ticketTypeLayout.findViewById<TextView>(R.id.nameTxt).text = "票务类型"
        ticketTypeLayout.findViewById<TextView>(R.id.valueTxt).text =  if (isTravelOrder) {  orderDetailBean?.data?.yorderlist?.get(0)?.szcrowdkindname } else { orderDetailBean?.data?.productInfo?.szcrowdkindname }
        val playTimeLayout = holder.getView<View>(R.id.playTimeLayout)
        playTimeLayout.findViewById<TextView>(R.id.nameTxt).text = "游览日期"
        // In the travel branch, toString() on a null date yields the text "null".
        playTimeLayout.findViewById<TextView>(R.id.valueTxt).text = if (isTravelOrder) { orderDetailBean?.data?.torder?.get(0)?.dtstartdate.toString() } else { orderDetailBean?.data?.orderInfo?.dtstartdate}
        holder.getView<View>(R.id.space4).visibility = View.VISIBLE
        val entrySceneTimeLayout = holder.getView<View>(R.id.entrySceneTimeLayout)
        entrySceneTimeLayout.visibility = View.VISIBLE
        entrySceneTimeLayout.findViewById<TextView>(R.id.nameTxt).text = "入园时间"
        // Travel orders always show the unrestricted-entry text. Otherwise, a null or empty
        // bespeakStartTime gives that same text. Start "09:00" with end "17:00" gives
        // "09:00-17:00".
        entrySceneTimeLayout.findViewById<TextView>(R.id.valueTxt).text =   if ( isTravelOrder)  "不限制入园时间" else {
            if (orderDetailBean?.data?.orderInfo?.bespeakStartTime.isNullOrEmpty()) "不限制入园时间" else "${orderDetailBean?.data?.orderInfo?.bespeakStartTime}-${orderDetailBean?.data?.orderInfo?.bespeakEndTime}"
        }
        holder.getView<View>(R.id.space5).visibility = View.VISIBLE
        val useDescLayout = holder.getView<View>(R.id.useDescLayout)
        useDescLayout.visibility = View.VISIBLE
        useDescLayout.findViewById<TextView>(R.id.nameTxt).text = "使用方式"
        useDescLayout.findViewById<TextView>(R.id.valueTxt).text = "无需取票，凭身份证或二维码入园"
        // This id comes from com.lansanix.yilvbao.app.R, not this package's R.
        val imgView = useDescLayout.findViewById<ImageView>(com.lansanix.yilvbao.app.R.id.Img)
        // The image is hidden before any check. That way a recycled holder only shows a QR image
        // if a new bitmap is produced in this call.
        if (isTravelOrder){
            imgView.visibility = View.GONE
        }else{
            imgView.visibility = View.GONE
            // The QR code is only shown for pmcd "02" orders that are not single-person products
            val ipeoplenumrange = orderDetailBean?.data?.productInfo?.ipeoplenumrange
                if ("1" != ipeoplenumrange) {
                    val pmcd = orderDetailBean?.data?.orderInfo?.pmcd
                    if ("02" == pmcd) {
                        // The code is built from orderTicket at 200dp, converted to pixels for the
                        // image's context. The image is only made visible when a bitmap is
                        // returned.
                        val bitmap = ZxingUtils.create2DCoderBitmap(orderDetailBean?.data?.orderTicket, DensityUtils.dpToPx(imgView.context,200), isGrey = "02" != orderDetailBean?.data?.orderInfo?.pmcd)
                        if (bitmap != null) {
                            imgView.setImageBitmap(bitmap)
                            imgView.visibility = View.VISIBLE
                        }
                    }
                }
            }



    }

    /**
     * Shows one entry person in the two reused rows: name and ID number. The ticket name, count
     * and lower rows are hidden.
     */
    fun bindEntrySceneManInfoItem(holder: BaseViewHolder) {
        val groupImg = holder.getView<ImageView>(R.id.groupImg)
        groupImg.setImageResource(R.mipmap.icon_user)
        groupImg.visibility = View.VISIBLE
        val groupTitleTxt = holder.getView<TextView>(R.id.groupTitleTxt)
        groupTitleTxt.visibility = View.VISIBLE
        groupTitleTxt.text = "入园人$touristIndex" + "信息"
        holder.getView<View>(R.id.space1).visibility = View.VISIBLE
        holder.getView<TextView>(R.id.ticketNameTxt).visibility = View.GONE
        holder.getView<View>(R.id.ticketNumTxt).visibility = View.GONE
        val ticketTypeLayout = holder.getView<View>(R.id.ticketTypeLayout)
        ticketTypeLayout.findViewById<TextView>(R.id.nameTxt).text = "姓名"
        ticketTypeLayout.findViewById<TextView>(R.id.valueTxt).text =  if ( isTravelOrder)  realNamesItem?.cname else { tourist?.tourName }
        val playTimeLayout = holder.getView<View>(R.id.playTimeLayout)
        playTimeLayout.findViewById<TextView>(R.id.nameTxt).text = "身份证号"
        // Non-travel ID numbers pass through Extension.encodeStarString with 6 and 14. Travel ID
        // numbers from realNamesItem are shown as stored.
        playTimeLayout.findViewById<TextView>(R.id.valueTxt).text =  if ( isTravelOrder) realNamesItem?.idcard else {Extension.encodeStarString(tourist?.idNumber,6,14)}
        holder.getView<View>(R.id.space4).visibility = View.GONE
        holder.getView<View>(R.id.entrySceneTimeLayout).visibility = View.GONE
        holder.getView<View>(R.id.space5).visibility = View.GONE
        holder.getView<View>(R.id.useDescLayout).visibility = View.GONE

    }


    /**
     * The title reads booker for travel orders and ticket collector otherwise. Three rows are
     * filled: name, phone and ID number.
     */
    fun bindGetTicketManInfoItem(holder: BaseViewHolder) {
        val groupImg = holder.getView<ImageView>(R.id.groupImg)
        groupImg.setImageResource(R.mipmap.icon_user)
        groupImg.visibility = View.VISIBLE
        val groupTitleTxt = holder.getView<TextView>(R.id.groupTitleTxt)
        groupTitleTxt.visibility = View.VISIBLE
        groupTitleTxt.text = if (isTravelOrder) "预订人信息" else "取票人信息"
        holder.getView<View>(R.id.space1).visibility = View.VISIBLE
        holder.getView<TextView>(R.id.ticketNameTxt).visibility = View.GONE
        holder.getView<View>(R.id.ticketNumTxt).visibility = View.GONE
        val ticketTypeLayout = holder.getView<View>(R.id.ticketTypeLayout)
        ticketTypeLayout.findViewById<TextView>(R.id.nameTxt).text = "姓名"
        ticketTypeLayout.findViewById<TextView>(R.id.valueTxt).text =  if ( isTravelOrder){ orderDetailBean?.data?.torder?.get(0)?.ornm }else { orderDetailBean?.data?.orderInfo?.ornm  }
        val playTimeLayout = holder.getView<View>(R.id.playTimeLayout)
        playTimeLayout.findViewById<TextView>(R.id.nameTxt).text = "手机号"
        // Both branches send the phone number through Extension.encodeStarString with 3 and 7.
        // Only the source object differs.
        playTimeLayout.findViewById<TextView>(R.id.valueTxt).text =  if ( isTravelOrder) Extension.encodeStarString(orderDetailBean?.data?.torder?.get(0)?.orph,3,7) else {Extension.encodeStarString(orderDetailBean?.data?.orderInfo?.orph,3,7) }
        holder.getView<View>(R.id.space4).visibility = View.VISIBLE
        val entrySceneTimeLayout = holder.getView<View>(R.id.entrySceneTimeLayout)
        entrySceneTimeLayout.visibility = View.VISIBLE
        entrySceneTimeLayout.findViewById<TextView>(R.id.nameTxt).text = "身份证号"
        // The ID number uses bounds 6 and 14, the same as the non-travel entry-person ID.
        entrySceneTimeLayout.findViewById<TextView>(R.id.valueTxt).text = if ( isTravelOrder) Extension.encodeStarString(orderDetailBean?.data?.torder?.get(0)?.orhm,6,14) else { Extension.encodeStarString(orderDetailBean?.data?.orderInfo?.orhm,6,14)}
        // The usage row is hidden, because it is only filled by bindTicketInfoItem.
        holder.getView<View>(R.id.space5).visibility = View.GONE
        holder.getView<View>(R.id.useDescLayout).visibility = View.GONE

    }


}
