/*
 * Models one row of the scene-ticket purchase list for a multi-type adapter, and binds that row's
 * views. Instances come only from the Builder, which fixes the view type, group, title and input
 * predicate. A title row is bound through bindTitleItem. That call builds the date chips and fixes
 * selectedTime, then requests order ticket info for that date, then fills the ticket name and
 * price, then wires the quantity stepper. A content row binds the name, ID card, mobile and code
 * fields, showing or hiding them by group and login state. State such as selectedTime,
 * playTimeDuration, pricePerTicket and buyTicketsNums lives on the entity, and price and count
 * changes reach the outside only through numChangeListener.
 */
package com.lansanix.destination.ui.scene

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haibin.calendarview.CalendarView
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.CalendarDialogFragment
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.sceneticket.Datetimelist
import com.lansanix.destination.bean.sceneticket.OrderInfoBean
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.dialog.TipDialog
import com.lansanix.destination.ui.login.LoginActivity
import com.lansanix.destination.ui.mine.contact.ContactActivity
import com.lansanix.destination.ui.view.DropdownEditText
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.ui.view.dialog.WebViewDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The constructor is private, so the Builder is the only way to create an entity; viewType is
 * exposed as itemType, and the default predicate accepts every input.
 */
class BuySceneTicketEntity private constructor(
    private val viewType: Int, var orderInfoBean: OrderInfoBean?,
    var group: Int = GROUP_TYPE_NONE, var title: String = ""
    , var predicate: (String) -> Boolean = { true }
) :
    MultiItemEntity {
    // Defaults are view type 0 (TITLE_ITEM), GROUP_TYPE_NONE, an empty title and an accept-all
    // predicate; each setter returns the same builder for chaining, and every entity built from it
    // shares the one orderInfoBean.
    class Builder(val orderInfoBean: OrderInfoBean) {
        private var viewType = 0
        private var groupType = GROUP_TYPE_NONE
        private var title = ""
        private var predicate: (String) -> Boolean = { true }
        fun viewType(viewType: Int): Builder {
            this.viewType = viewType
            return this
        }

        fun group(group: Int): Builder {
            this.groupType = group
            return this
        }


        /**
         * The predicate is later handed to every DropdownEditText in bindContentItem through
         * setErrorPredicate.
         */
        fun checkInputValid(predicate: (String) -> Boolean): Builder {
            this.predicate = predicate
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun build(): BuySceneTicketEntity {
            return BuySceneTicketEntity(viewType, orderInfoBean, groupType, title, predicate)
        }
    }


    // View-type constants are matched against itemType, while the GROUP_TYPE values drive which
    // fields bindContentItem shows.
    companion object {
        const val TITLE_ITEM = 0
        const val PLAY_TIME = 1
        const val CONTENT_ITEM = 1

        const val TICKET_TYPE_ITEM = 3
        const val TIP_ITEM = 4
        const val BUY_ACTION_ITEM = 5
        const val GROUP_ITEM = 6

        //无特殊分组
        const val GROUP_TYPE_NONE = 100

        /**
         * In bindContentItem this group hides the mobile and code rows and the code button.
         */
        const val GROUP_TYPE_ENTRY_SCENE_MAN = 101

        const val GROUP_TYPE_DATE_ENTRY_SCENE = 102

        /**
         * Only this group shows the code button tempView3, and its code rows disappear once the
         * user is logged in.
         */
        const val GROUP_TYPE_GET_TICKET_MAN = 103

        const val GROUP_TYPE_GET_MSG_CODE = 104
    }

    override val itemType: Int
        get() = viewType

    // Set by bindTitleItem; fillEntryDate dereferences it with !!, so a title row must be bound
    // before any date request.
    var orderInfoParam: OrderInfoParam? = null

    var isRealName: String? = null
    // Each field holds the view from the last bind, so a rebind can copy the typed text into the
    // new view and keep input across recycling.
    var nameEditText: DropdownEditText? = null
    var idCardEditText: DropdownEditText? = null
    var mobileEditText: DropdownEditText? = null
    var codeEditText: DropdownEditText? = null
    var ticket_type_name: String? = null


    // Starts as the first slot returned for the selected date and is replaced when the user picks
    // another slot in the dialog.
    var playTimeDuration: Datetimelist? = null
    // A yyyy-MM-dd date string; it stays null until bindPlayTime defaults it to today.
    var selectedTime: String? = null

    var totalPrice: Double = 0.0
    // Filled by fillTicketItem from the first product's mactualsaleprice, or 0.0 when any link in
    // that chain is null.
    var pricePerTicket: Double = 0.0

    var dateTimeTxt: TextView? = null

    // The call order matters. bindPlayTime must run first because fillEntryDate reads selectedTime
    // with !!. fillTicketItem sets pricePerTicket before bindBuyActionItem reports it. On a first
    // bind, selectedTime is null, becomes today, and then today's ticket info is requested.
    fun bindTitleItem(
        holder: BaseViewHolder,
        orderInfoParam: OrderInfoParam
    ) {
        this.orderInfoParam = orderInfoParam
        dateTimeTxt = holder.getView(R.id.dateTimeTxt)
        val titleTxt = holder.getView<TextView>(R.id.titleTxt)
        titleTxt.text = title
        bindPlayTime(holder, this@BuySceneTicketEntity)
        //处理日期item
        fillEntryDate(holder, this@BuySceneTicketEntity)
        //处理票种类item
        fillTicketItem(holder, this@BuySceneTicketEntity)
        bindBuyActionItem(holder, this@BuySceneTicketEntity)
    }

    // Set to true when a logged-in user opens the contact list from actionTxt.
    var isContactSelected = false
    // Binds the traveller fields. Each field takes its text from the previously bound view when
    // one exists. Visibility follows the group and login state. The contact and code buttons are
    // also wired here.
    fun bindContentItem(
        holder: BaseViewHolder
    ) {
        LogUtils.logD("bindContentItem:${title}\t${nameEditText?.text}\t${idCardEditText?.text}")
        val titleTxt = holder.getView<TextView>(R.id.titleTxt)
        titleTxt.text = title
        //姓名
        val nameEditTxt: DropdownEditText = holder.getView(R.id.nameEditTxt)
        // The predicate is wrapped, so a later change to the predicate property is what the field
        // consults.
        nameEditTxt.setErrorPredicate { predicate(it) }
        // Copies the old view's text into the new one; with no earlier view the field is cleared
        // to empty text.
        if (nameEditText != null) {
            nameEditTxt.setText("${nameEditText?.text}")

        } else {
            nameEditTxt.setText("")

        }
        nameEditText = nameEditTxt

        //IDCardEditTxt
        val IDCardEditTxt: DropdownEditText = holder.getView(R.id.IDEditTxt)
        IDCardEditTxt.setErrorPredicate { predicate(it) }
        if (idCardEditText != null) {
            IDCardEditTxt.setText(
                "${idCardEditText?.text}"
            )
        } else {
            IDCardEditTxt.setText("")
        }
        idCardEditText = IDCardEditTxt
        //mobileEditTxt
        val mobileEditTxt: DropdownEditText = holder.getView(R.id.mobileEditTxt)
        mobileEditTxt.setErrorPredicate { predicate(it) }
        if (mobileEditText != null) {
            mobileEditTxt.setText("${mobileEditText?.text}")
        } else {
            mobileEditTxt.setText("")

        }
        mobileEditText = mobileEditTxt
        // This visibility is set again by the loop below under the same condition.
        mobileEditTxt.visibility =
            if (group == GROUP_TYPE_ENTRY_SCENE_MAN) View.GONE else View.VISIBLE
        //codeEditTxt
        val codeEditTxt: DropdownEditText = holder.getView(R.id.codeEditTxt)
        codeEditTxt.setErrorPredicate { predicate(it) }
        // Unlike the other fields there is no else branch, so with no earlier view the code field
        // keeps whatever text the recycled view already holds.
        if (codeEditText != null) {
            codeEditTxt.setText("${codeEditText?.text}")
        }
        codeEditText = codeEditTxt
        codeEditTxt.visibility =
            if (group == GROUP_TYPE_ENTRY_SCENE_MAN) View.GONE else View.VISIBLE

        // These rows all share one rule: GONE for GROUP_TYPE_ENTRY_SCENE_MAN, VISIBLE otherwise;
        // tempView3's value is replaced right after.
        val arrayOfViews = arrayOf(
            holder.getView(R.id.mobileTitleTxt),
            holder.getView<View>(R.id.mobileEditTxt),
            holder.getView<View>(R.id.tempView3),
            holder.getView<View>(R.id.mobileDividerLine),
            holder.getView<View>(R.id.codeTitleTxt),
            holder.getView<View>(R.id.codeEditTxt),
            holder.getView<View>(R.id.tempView4),
            holder.getView<View>(R.id.codeDividerLine),
        )
        arrayOfViews.forEach {
            it.visibility = if (group == GROUP_TYPE_ENTRY_SCENE_MAN) View.GONE else View.VISIBLE
        }
        //获取验证码按钮只在 GROUP_TYPE_GET_TICKET_MAN 分组显示,已登录时占位隐藏
        holder.getView<View>(R.id.tempView3).visibility = if (group
            == GROUP_TYPE_GET_TICKET_MAN
        ) (if (AppContext.get().loginManager.isLogin()) View.INVISIBLE else View.VISIBLE) else View.GONE

        // Example: GROUP_TYPE_GET_TICKET_MAN while logged in gives tempView3 INVISIBLE (space
        // kept) and code rows GONE; logged out, both show; GROUP_TYPE_NONE keeps the code rows but
        // hides tempView3.
        val arrayOfViews2 = arrayOf(
            holder.getView(R.id.codeTitleTxt),
            holder.getView<View>(R.id.codeEditTxt),
            holder.getView<View>(R.id.tempView4),
            holder.getView<View>(R.id.codeDividerLine),
        )
        arrayOfViews2.forEach {
            //已登录的 GROUP_TYPE_GET_TICKET_MAN 及 GROUP_TYPE_ENTRY_SCENE_MAN 不需要验证码
            it.visibility =
                if ((group == GROUP_TYPE_GET_TICKET_MAN
                            && AppContext.get().loginManager.isLogin()) || group ==
                    GROUP_TYPE_ENTRY_SCENE_MAN
                ) View.GONE else View.VISIBLE
        }
        val actionTxt = holder.getView<View>(R.id.actionTxt)
        // The login check happens at click time, not bind time, so logging in later changes what
        // the same button does.
        actionTxt.setOnClickListener {
            //1.登录态进入联系人列表
            //2.非登录态进入登录页面
            if (AppContext.get().loginManager.isLogin()) {
                isContactSelected = true
                // The result returns to BuySceneTicketActivity under request code 1001; the cast
                // assumes the row lives in that activity.
                val activity = it.getActivity() as BuySceneTicketActivity
                val intent = Intent(it.getActivity(), ContactActivity::class.java)
                intent.putExtra("KEY_CONTACT", "yes")
                activity.startActivityForResult(intent, 1001)
            } else {
                LoginActivity.launch(it.getActivity())
            }
        }
        val tempView3 = holder.getView<TextView>(R.id.tempView3)
        tempView3.setOnClickListener {
            val phoneString = mobileEditText?.text
            // The 30-second countdown on the button starts only when the mobile field has text.
            if (!phoneString.isNullOrEmpty()) {
                Extension.countTimeDown(
                    tempView3,
                    30,
                    R.string.forget_pass_get_code.toResString(tempView3.context)
                )
            }
            // The request is made on every click with the current mobile text, and a new observer
            // is attached to the activity each time.
            val liveData = AppContext.getNetowrkViewModel().getMsCode(mobileEditTxt.text.toString())
            liveData.observe(tempView3.context as BuySceneTicketActivity) {
                // Only a BaseBean with code 200 produces the sent-code toast; any other response
                // is ignored.
                if (it is BaseBean<*>) {
                    if (it.code == 200) {
                        tempView3.context.toast("验证码已发送到您的手机，请留意手机信息!")

                    }
                }
            }
        }

    }

    //默认1张票
    var buyTicketsNums = 1

    // Shows the count and reports it with addOrSub null on bind. Minus decreases only above 1 and
    // passes false. Plus has no upper bound and passes true. Example: at 2, minus gives 1 and
    // calls listener(1, price, false). Minus again toasts and leaves 1 with no listener call.
    @SuppressLint("SetTextI18n")
    private fun bindBuyActionItem(helper: BaseViewHolder, item: BuySceneTicketEntity) {
        helper.getView<TextView>(R.id.numTxt).text = "${buyTicketsNums}"
        LogUtils.logD("bindBuyActionItem:${buyTicketsNums}\t${numChangeListener == null}")
        numChangeListener?.invoke(buyTicketsNums, pricePerTicket, null)

        helper.getView<View>(R.id.subImg).setOnClickListener {
            //至少购买一张票
            if (buyTicketsNums > 1) {
                buyTicketsNums--
                numChangeListener?.invoke(buyTicketsNums, pricePerTicket, false)
            } else {
                helper.itemView.context.toast(
                    "已达到最小购买量,不可再减!"
                )
            }
            // The text is refreshed even when the count did not change.
            helper.getView<TextView>(R.id.numTxt).text = "${buyTicketsNums}"
        }
        helper.getView<View>(R.id.addImg).setOnClickListener {
            buyTicketsNums++
            numChangeListener?.invoke(buyTicketsNums, pricePerTicket, true)
            helper.getView<TextView>(R.id.numTxt).text = "${buyTicketsNums}"
        }

    }

    // Only the first entry of productInfo is read for name and price, so the list is assumed
    // non-empty when present.
    @SuppressLint("SetTextI18n")
    internal fun fillTicketItem(helper: BaseViewHolder, item: BuySceneTicketEntity) {
        val ticketNameTxt = helper.getView<TextView>(R.id.ticketNameTxt)
        ticketNameTxt.text =
            item.orderInfoBean?.data?.productInfo?.get(0)?.szcrowdkindname ?: ""
        // The booking notes shown are strbookdescription from the shared bean, read at click time.
        helper.getView<View>(R.id.buyMustKnowTxt).setOnClickListener {
            val dialog = WebViewDialog(it.context)
            dialog.loadText(item.orderInfoBean?.data?.strbookdescription)
            dialog.show()
        }
        //填充服务金额item
        val priceTxt = helper.getView<TextView>(R.id.priceTxt)
        priceTxt.text = item.orderInfoBean?.data?.productInfo?.get(0)?.let {
            "${it.mactualsaleprice}"
        } ?: "0"
        // After this, the listener is told the current buyTicketsNums at the parsed price.
        pricePerTicket = item.orderInfoBean?.data?.productInfo?.get(0)?.mactualsaleprice ?: 0.0
        //按当前购买数量
        numChangeListener?.invoke(
            buyTicketsNums,
            helper.getView<TextView>(R.id.priceTxt).text.toString().toDouble(),
            null
        )
    }

    // True only for a non-null param whose ticketGroupType is 8; fillEntryDate uses it to decide
    // whether an empty product list warrants the warning dialog.
    internal fun isNormalTicket(orderInfoParam: OrderInfoParam?) =
        orderInfoParam != null && 8 == orderInfoParam.ticketGroupType

    // Writes selectedTime into orderInfoParam and requests ticket info for that day. The result
    // refreshes the product, price and time-slot views. Slot lists go through getSelectTimeList,
    // and its first entry becomes the default playTimeDuration.
    internal fun fillEntryDate(
        helper: BaseViewHolder,
        item: BuySceneTicketEntity
    ) {
        val activity = helper.itemView.getActivity()
        val viewModel = activity.service
        // Both orderInfoParam and selectedTime must already be set by bindTitleItem and
        // bindPlayTime.
        orderInfoParam!!.playtime = selectedTime!!
        // Each call adds another observer bound to the activity's lifecycle.
        viewModel.getOrderTicketInfo(orderInfoParam!!).observe(
            activity
        ) {
            if (it == LoadState.START) {
                helper.getView<View>(R.id.loadPB).visibility = View.VISIBLE
            } else if (it is OrderInfoBean) {
                // Suppose the user picks tomorrow, the result has no products and the ticket is
                // normal. Then pressing sure resets selectedTime to today, marks the today chip
                // and requests again. If today was already selected, the dialog just closes, which
                // avoids a loop of requests.
                if (it.data.productInfo.isNullOrEmpty() && isNormalTicket(orderInfoParam)) {
                    //选择票的日期不对,需要弹出警告弹窗进行提示
                    TipDialog().apply {
                        title("温馨提示")
                        contentText("系统暂时无法预订该日期的门票，请您选择其他日期预订")
                        sure("确定") {
                            this.dismiss()
                            val currentTime = Calendar.getInstance()
                            val initData = currentTime.timeInMillis
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                            val currentTimeText = Extension.format(initData, dateFormat)
                            if (selectedTime != currentTimeText) {
                                selectedTime = currentTimeText
                                helper.getView<View>(R.id.today).isSelected = true
                                // Rebinding the chips recomputes each chip's selection from its
                                // tag against the new selectedTime.
                                bindPlayTime(helper, item)
                                fillEntryDate(helper, item)
                            }

                        }
                    }.show(activity.supportFragmentManager, "play_time")
                } else if (!it.data.productInfo.isNullOrEmpty()
                ) {
                    // Replacing the list inside the shared bean means fillTicketItem and the
                    // calendar range read the new products.
                    item.orderInfoBean?.data?.productInfo = it.data.productInfo

                    fillTicketItem(helper, item)
                }

                if (it.data.timeList.isNullOrEmpty()
                ) {
                    arrayOf(
                        helper.getView<View>(R.id.dateTitleTxt),
                        helper.getView<View>(R.id.availableTicketNumTxt),
                        helper.getView<View>(R.id.dateTimeTxt),
                    ).forEach {
                        it.visibility = View.GONE
                    }

                } else {
                    LogUtils.logD("fillEntryDate:${selectedTime}")
                    it.data.timeList!!.forEach { timelist ->
                        LogUtils.logD("timeList:${timelist.date}")
                    }
                    // The slot flow is collected in the activity's lifecycleScope, so collection
                    // stops when the activity is destroyed.
                    activity.lifecycleScope.launch {
                        helper.getView<View>(R.id.loadPB).visibility = View.VISIBLE
                        val timeEntries = AppContext.getNetowrkViewModel().getSelectTimeList(
                            it.data.timeList!!, selectedTime!!
                        )
                        timeEntries.collect { timeList ->
                            helper.getView<View>(R.id.loadPB).visibility = View.GONE
                            LogUtils.logD("getSelectTimeList:${timeList}")
                            // An empty filtered list hides the date title, slot text and stock
                            // count.
                            if (timeList.isNullOrEmpty()) {
                                helper.getView<TextView>(R.id.dateTitleTxt).visibility = View.GONE
                                helper.getView<View>(R.id.dateTimeTxt).visibility = View.GONE
                                helper.getView<View>(R.id.availableTicketNumTxt).visibility =
                                    View.GONE
                            } else {
                                helper.getView<TextView>(R.id.dateTitleTxt).visibility = View.VISIBLE
                                helper.getView<TextView>(R.id.dateTimeTxt).let { dateTimeTxt ->
                                    dateTimeTxt.visibility = View.VISIBLE
                                    // The first slot is shown and stored by default, together with
                                    // its remaining stock.
                                    dateTimeTxt.text = timeList[0].datetime
                                    playTimeDuration = timeList[0]
                                    helper.getView<TextView>(R.id.availableTicketNumTxt).let {
                                        it.visibility = View.VISIBLE
                                        it.text = "（剩余票数:${timeList[0].currstock}）"
                                    }
                                }
                                helper.getView<View>(R.id.dateTimeTxt).let { it ->
                                    it.visibility = View.VISIBLE
                                    // The dialog lists every filtered slot, and a pick updates the
                                    // text, the stock and playTimeDuration; the stock read assumes
                                    // the pick is non-null.
                                    it.setOnClickListener {
                                        NotifyDialog.Builder<Datetimelist>(helper.itemView.context)
                                            .style(R.style.animDialog)
                                            .addDataAll(
                                                timeList
                                            )
                                            .setItemClickListener(object :
                                                NotifyDialog.ItemClickListener<Datetimelist> {
                                                override fun itemClick(t: Datetimelist?, p: Int) {
                                                    //变更选中时间
                                                    helper.getView<TextView>(R.id.dateTimeTxt)
                                                        .text = t?.datetime
                                                    helper.getView<TextView>(R.id.availableTicketNumTxt)
                                                        .text = "（剩余票数:${t!!.currstock}）"
                                                    playTimeDuration = t
                                                }

                                            }).build().show()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Any other state, such as a failure or completion marker, only hides the progress
                // bar.
                helper.getView<View>(R.id.loadPB).visibility = View.GONE

            }
        }

    }

    // Labels for offsets 0, 1 and 2 from today, indexed by the chip's closureIndex.
    private val array = arrayOf("今天", "明天", "后天")
    // Indexed by calendar.week with 0 as fallback, so index 0 is the first label.
    internal val weekArray = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    // Builds four chips: today, tomorrow, the day after and a "more" chip. Each chip gets a tag
    // holding its date as yyyy-MM-dd and is selected when that tag equals selectedTime. Clicks
    // change selectedTime and re-run fillEntryDate.
    internal fun bindPlayTime(
        helper: BaseViewHolder,
        item: BuySceneTicketEntity
    ) {//首先填充时间
        // Uses the bean's time list at bind time to hide the date rows before any request returns.
        if (item.orderInfoBean?.data?.timeList.isNullOrEmpty()) {
            arrayOf(
                helper.getView<View>(R.id.dateTitleTxt),
                helper.getView<View>(R.id.availableTicketNumTxt),
                helper.getView<View>(R.id.dateTimeTxt),
            ).forEach {
                it.visibility = View.GONE
            }
        }
        val calendar = Calendar.getInstance()
        // Defaults selectedTime to today; adding 0 days leaves the calendar unchanged.
        if (selectedTime == null) {
            calendar.add(Calendar.DATE, 0)
            selectedTime =
                Extension.format(calendar.timeInMillis, SimpleDateFormat("yyyy-MM-dd"))
        }
        //三模块:
        //1.有限时间:今天,明天,后天
        //2.无穷时间:"更多"
        //3.有限时间:选择"更多"后的时间
        val arrayOfViews = arrayOf(
            helper.getView<View>(R.id.today), helper.getView<View>(R.id.tomorrow),
            helper.getView<View>(R.id.afterTomorrow),
            helper.getView<View>(R.id.moreDate)
        )
        var index = 0
        for (temp in arrayOfViews) {
            // Each chip's listener captures its own index: 0, 1 and 2 for the fixed days and 3 for
            // "more".
            var closureIndex = index++
            val tintImg = temp.findViewById<View>(R.id.tintImg)
            // A selected chip's tint uses color_4a83ff and an unselected one uses color_f5f5f5, so
            // toggling isSelected alone repaints it.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected),
                ),
                intArrayOf(
                    R.color.color_4a83ff.toResColor(helper.itemView.context),
                    R.color.color_f5f5f5.toResColor(helper.itemView.context)
                )
            )
            ViewCompat.setBackgroundTintList(tintImg, colorStateList)

            temp.setOnClickListener { it ->
                if (closureIndex != 3) {
                    //now active bind item data with it.setSelected(true)
                    //and change "更多" state
                    arrayOfViews.forEach {
                        it.isSelected = false
                    }
                    it.isSelected = true
                    //根据index 修改时间
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val selectCalendar = Calendar.getInstance()
                    // Example: closureIndex 2 gives today plus two days in yyyy-MM-dd, which
                    // becomes selectedTime before the new request.
                    selectCalendar.add(Calendar.DATE, closureIndex)
                    selectedTime = Extension.format(selectCalendar.timeInMillis, dateFormat)
                    fillEntryDate(helper, item)
                    // Picking a fixed day returns the "more" chip to its plain label and drops its
                    // chosen date.
                    val moreDateView = helper.getView<View>(R.id.moreDate)
                    moreDateView.findViewById<TextView>(R.id.moreTxt).visibility = View.VISIBLE
                    moreDateView.findViewById<TextView>(R.id.timeTxt).visibility = View.GONE
                    moreDateView.findViewById<TextView>(R.id.timeTxt).text = ""
                    moreDateView.findViewById<ImageView>(R.id.ImgRight).visibility = View.GONE
                } else if (closureIndex == 3) {
                    // The "more" chip opens a calendar instead, and selection and the request
                    // happen only in the select callback.
                    val calendarDialog = CalendarDialogFragment(helper.itemView.context)
                    calendarDialog.setOnDateSelectChangeListener(object :
                        CalendarView.OnCalendarSelectListener {
                        override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

                            LogUtils.logD("onCalendarOutOfRange:${calendar}")
                        }

                        override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                            //还需要同时触发:今天,明天,后天状态修改.
                            LogUtils.logD("onCalendarSelect:${calendar}")
                            val moreTxt = temp.findViewById<TextView>(R.id.moreTxt)
                            moreTxt.visibility = View.GONE

                            val timeTxt = temp.findViewById<TextView>(R.id.timeTxt)
                            timeTxt.visibility = View.VISIBLE

                            // Shows the weekday label and month-day from the picked calendar.
                            timeTxt.text = "${
                                weekArray[calendar?.week ?: 0]
                            }   ${calendar?.month}-${calendar?.day}"
                            val imgRight = temp.findViewById<ImageView>(R.id.ImgRight)
                            imgRight.visibility = View.VISIBLE

                            // selectedTime is assembled as year-month-day, with month and day
                            // passed through Extension.formatDate, before the request.
                            selectedTime =
                                "${calendar?.year}-${Extension.formatDate(calendar?.month)}-${
                                    Extension.formatDate(calendar?.day)
                                }"
                            fillEntryDate(helper, item)
                            arrayOfViews.forEach {
                                it.isSelected = false
                            }
                            // Here it is the clicked "more" chip, which becomes the only selected
                            // chip.
                            it.isSelected = true
                        }

                    })
                    // The calendar range comes from the first product's startdata and enddata,
                    // with empty strings when absent.
                    val startDate = item.orderInfoBean?.data?.productInfo?.get(0)?.startdata ?: ""
                    val enDate = item.orderInfoBean?.data?.productInfo?.get(0)?.enddata ?: ""
                    calendarDialog.setDate(
                        startDate,
                        enDate,
                        item.orderInfoBean?.data?.strbookdescription
                    )

                    // Assumes the row's context is a BaseActivity.
                    calendarDialog.show(
                        (helper.itemView.context as BaseActivity).supportFragmentManager
                    )

                }
                // Runs after either branch; for the "more" chip the dialog has only been shown, so
                // the tag takes the selectedTime current at that moment.
                it.tag = selectedTime
            }

            // Every chip, including "more" at today plus three, gets a date tag; "more" is
            // therefore selected on bind only when selectedTime is exactly three days ahead.
            val tagCalendar = Calendar.getInstance()
            tagCalendar.add(Calendar.DATE, closureIndex)
            val timeStamp = tagCalendar.timeInMillis
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            temp.tag = Extension.format(timeStamp, dateFormat)
            temp.isSelected = selectedTime == temp.tag

            // Fixed chips show their label plus the date as MM.dd, such as the tomorrow label with
            // today plus one day.
            if (closureIndex != 3) {
                temp.findViewById<TextView>(R.id.moreTxt).visibility = View.GONE

                val timeTxt = temp.findViewById<TextView>(R.id.timeTxt)
                timeTxt.visibility = View.VISIBLE
                timeTxt.let {
                    val weekTime = array[closureIndex]
                    it.text =
                        "$weekTime   ${
                            Extension.format(
                                timeStamp, SimpleDateFormat("MM.dd")
                            )
                        }"
                }

            } else {
                // Each bind resets the "more" chip to its label, hiding any date picked earlier.
                temp.findViewById<TextView>(R.id.moreTxt).visibility = View.VISIBLE
                temp.findViewById<TextView>(R.id.timeTxt).visibility = View.GONE
                temp.findViewById<View>(R.id.ImgRight).visibility = View.GONE

            }
        }
    }

    // Receives the ticket count, the per-ticket price, and true for add, false for subtract or
    // null for a plain rebind; fillTicketItem and bindBuyActionItem call it.
    var numChangeListener: ((Int, pricePerTicket: Double, addOrSub: Boolean?) -> Unit)? = null

}
