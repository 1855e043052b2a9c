/*
 * Holds the data and binding code for one row of a multi-type travel card list, with itemType
 * telling which bind method fills it. The header row shows ticket details and a four-cell date
 * picker: three fixed cells for today, tomorrow and the day after, and a fourth cell that opens a
 * calendar dialog. selectedTime is the state kept across rebinds. Clicks update it and report it
 * through timeChangedListener, and every bind works out from it which cell is selected. The card
 * row lists travelCardProListItems and reports the chosen item through a callback.
 */
package com.lansanix.destination.ui.scene.travelcardpro

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haibin.calendarview.CalendarView
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.CalendarDialogFragment
import com.lansanix.destination.bean.travelcardpro.TravelCardProListItem
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.ui.view.dialog.WebViewDialog
import com.lansanix.destination.utils.Extension.format
import com.lansanix.destination.utils.Extension.formatDate
import com.lansanix.destination.utils.Extension.toStarString
import com.lansanix.destination.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * itemType just returns the constructor value, so whoever creates the entity picks one of the
 * companion constants; nothing ties that value to the bind method called.
 */
class BuyTravelCardProItemEntity(private val itemViewType:Int) :MultiItemEntity {

    /**
     * Chosen play date as yyyy-MM-dd. It stays null until the header is first bound, which fills
     * in today.
     */
    var selectedTime:String? = null

    var mTravelCardProInfo :TravelCardProInfo? = null

    /**
     * Card choices for the card row. bindCard reads entry 0 for its label and indexes this list by
     * dialog position, so it must be non-empty when bound and non-null when clicked.
     */
    var travelCardProListItems:List<TravelCardProListItem>? = null

    override val itemType: Int
        get() = itemViewType

    /**
     * Row type ids returned through itemType.
     */
    companion object{
        const val ITEM_HEADER = 1
        const val ITEM_TICKETER_INFO = 2
        const val ITEM_CARD = 3
        const val ITEM_TIP = 4

    }

    /**
     * Fills the header from mTravelCardProInfo; a null info leaves these text fields with null
     * text, and the price is always set to "0" here.
     */
    fun bindHeader(holder: BaseViewHolder,timeChangedListener:(date:String) ->Unit) {
        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = mTravelCardProInfo?.sztickettypename

        bindPlayTime(holder,timeChangedListener)

        holder.getView<TextView>(com.lansanix.destination.R.id.ticketNameTxt).text = mTravelCardProInfo?.szcrowdkindname//票种 成人票

        // The notice text is read at click time, so a later change to mTravelCardProInfo shows up
        // without a rebind.
        holder.getView<TextView>(com.lansanix.destination.R.id.buyMustKnowTxt).setOnClickListener {
            WebViewDialog(holder.itemView.getActivity()).apply {
                loadText(mTravelCardProInfo?.strbookdescription)
            }.show()
        }

        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.priceTxt).text = "0"

    }

    /**
     * Labels for cells 0, 1 and 2, matching the day offsets added to today.
     */
    private val array = arrayOf("今天", "明天", "后天")
    private fun bindPlayTime(holder: BaseViewHolder,timeChangedListener:(date:String) ->Unit){
        // First bind only: defaults to today and reports it once, so the listener gets an initial
        // date without a click.
        if(selectedTime == null){
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 0)
            selectedTime = calendar.timeInMillis.format(SimpleDateFormat("yyyy-MM-dd"))
            selectedTime.let { timeChangedListener(it!!) }
        }

        // Order matters: the index in this array is the day offset for cells 0 to 2, and index 3
        // is the calendar cell.
        val timeViews = arrayOf(
            holder.getView<View>(com.lansanix.destination.R.id.today),
            holder.getView<View>(com.lansanix.destination.R.id.tomorrow),
            holder.getView<View>(com.lansanix.destination.R.id.afterTomorrow),
            holder.getView<View>(com.lansanix.destination.R.id.moreDate)
        )
        timeViews.forEachIndexed { index, view ->
            val tintImg = view.findViewById<View>(com.lansanix.destination.R.id.tintImg)
            // Selected cells tint to color_4a83ff and unselected ones to color_f5f5f5, so toggling
            // isSelected is enough to restyle a cell.
            val buttonColorList = ColorStateList(
                arrayOf(
                    intArrayOf(
                        android.R.attr.state_selected
                    ),
                    intArrayOf(
                        -android.R.attr.state_selected
                    )
                ), intArrayOf(
                    com.lansanix.destination.R.color.color_4a83ff.toResColor(holder.itemView.context),
                    com.lansanix.destination.R.color.color_f5f5f5.toResColor(holder.itemView.context)
                )
            )
            ViewCompat.setBackgroundTintList(tintImg, buttonColorList)
            // Inside this listener, itemView is the clicked cell itself, not the whole row.
            view.setOnClickListener { itemView ->

                if(index != 3){ //今天、明天、后天

                    // Clearing every cell first leaves a single selection; for example, tapping
                    // index 1 sets selectedTime to today plus one day and reports it.
                    timeViews.forEach { timeView ->
                        timeView.isSelected = false
                    }

                    itemView.isSelected = true
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, index)
                    selectedTime = calendar.timeInMillis.format(SimpleDateFormat("yyyy-MM-dd"))

                    timeChangedListener(selectedTime!!)
                    // A fixed-day pick turns the calendar cell back to its plain label and hides
                    // any earlier picked date.
                    holder.getView<View>(com.lansanix.destination.R.id.moreDate).apply {
                        findViewById<TextView>(com.lansanix.destination.R.id.moreTxt).isVisible = true
                        findViewById<TextView>(com.lansanix.destination.R.id.timeTxt).apply {
                            isVisible = false
                            text = ""
                        }
                        findViewById<ImageView>(com.lansanix.destination.R.id.ImgRight).isVisible = false
                    }

                }else{ //选择日历

                    // The calendar cell changes only once the dialog reports a pick; until then
                    // selectedTime and the selection stay as they were.
                    val calendarDialog =  CalendarDialogFragment(context = holder.itemView.context)
                    calendarDialog.setOnDateSelectChangeListener(object : CalendarView.OnCalendarSelectListener{
                        override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
                           LogUtils.logD("onCalendarOutOfRange:${calendar}")
                        }

                        override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {

                          LogUtils.logD("onCalendarSelect:${calendar}")

                            view.findViewById<TextView>(com.lansanix.destination.R.id.moreTxt).isVisible = false
                            view.findViewById<TextView>(com.lansanix.destination.R.id.timeTxt) .apply {
                                isVisible = true
                                // weekArray starts at 周日, so this uses the calendar's week value
                                // as a 0-based index with Sunday as 0; a null week falls back to
                                // index 0.
                                text = "${weekArray[calendar?.week ?: 0]}   ${calendar?.month}-${calendar?.day}"
                            }
                            view.findViewById<ImageView>(com.lansanix.destination.R.id.ImgRight).isVisible = true

                            // This must match the yyyy-MM-dd form built elsewhere, because the
                            // render pass below compares selectedTime with each cell's tag.
                            selectedTime = "${calendar?.year}-${calendar?.month.formatDate()}-${calendar?.day.formatDate()}"

                            timeChangedListener(selectedTime!!)

                            timeViews.forEach { timeView ->
                                timeView.isSelected = false
                            }
                            itemView.isSelected = true
                        }

                    })
                    // The cast needs the item view's context to be a BaseActivity.
                    calendarDialog.show((holder.itemView.context as BaseActivity).supportFragmentManager)
                }

                itemView.tag = selectedTime
            }

            // Each cell's tag is its own date as yyyy-MM-dd. The calendar cell gets the picked date
            // when selectedTime is none of the three fixed days, else today plus 3.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, index)
            // Today, tomorrow and the day after as yyyy-MM-dd, rebuilt on each bind so the fixed
            // cells follow the current date.
            val fixedDates = (0..2).map { offset ->
                Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.timeInMillis.format(SimpleDateFormat("yyyy-MM-dd"))
            }
            view.tag = if (index == 3 && selectedTime !in fixedDates) selectedTime else (calendar.timeInMillis.format(SimpleDateFormat("yyyy-MM-dd")))

            // Example: if selectedTime is five days ahead, cells 0 to 2 don't match, and cell 3
            // takes that date as its tag and is selected. If selectedTime is tomorrow, only cell 1
            // matches.
            view.isSelected = selectedTime == view.tag
            if (index != 3) {
                view.findViewById<TextView>(com.lansanix.destination.R.id.moreTxt).isVisible = false
                val day = array[index]
                val time = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, index)
                }

                view.findViewById<TextView>(com.lansanix.destination.R.id.timeTxt).isVisible = true
                // For example, cell 1 shows 明天 followed by tomorrow's date as MM.dd.
                view.findViewById<TextView>(com.lansanix.destination.R.id.timeTxt).text = "$day   ${time.timeInMillis.format(SimpleDateFormat("MM.dd"))}"
            }else if (view.isSelected) {
                // selectedTime is set by now, since the first-bind branch above fills it when
                // null.
                val picked = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd").parse(selectedTime!!) }
                view.findViewById<TextView>(com.lansanix.destination.R.id.moreTxt).isVisible = false
                view.findViewById<TextView>(com.lansanix.destination.R.id.timeTxt).apply {
                    isVisible = true
                    // DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes weekArray.
                    // MONTH is 0-based, hence plus one, and neither number is zero-padded here.
                    text = "${weekArray[picked.get(Calendar.DAY_OF_WEEK) - 1]}   ${picked.get(Calendar.MONTH) + 1}-${picked.get(Calendar.DAY_OF_MONTH)}"
                }
                view.findViewById<View>(com.lansanix.destination.R.id.ImgRight).isVisible = true
            }else{
                // An unselected calendar cell shows only its generic label.
                view.findViewById<TextView>(com.lansanix.destination.R.id.moreTxt).isVisible = true
                view.findViewById<TextView>(com.lansanix.destination.R.id.timeTxt).isVisible = false
                view.findViewById<View>(com.lansanix.destination.R.id.ImgRight).isVisible = false

            }
        }


    }

    /**
     * Reads name, phone and ID from the app-wide real-name info; when that info is null the name
     * gets null text and null is passed to toStarString for the other two.
     */
    fun bindTicketInfo(holder: BaseViewHolder){
        holder.getView<TextView>(com.lansanix.destination.R.id.nameEditTxt).text = AppContext.get().otherInfoManager.otherInfo.realNameInfo?.realName
        holder.getView<TextView>(com.lansanix.destination.R.id.mobileEditTxt).text = AppContext.get().otherInfoManager.otherInfo.realNameInfo?.phone.toStarString(3..6)
        holder.getView<TextView>(com.lansanix.destination.R.id.IDEditTxt).text = AppContext.get().otherInfoManager.otherInfo.realNameInfo?.idNum.toStarString(6..13)
    }

    /**
     * The label and initializer both use the first card on every bind, so the caller gets a
     * default card number without a click.
     */
    fun bindCard(holder:BaseViewHolder,initializer:((cardNum:String?) ->Unit) ?= null,selectCardChangedListener:(cardItem:TravelCardProListItem) ->Unit){


        holder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = com.lansanix.destination.R.string.select_travel_title.toResString(holder.itemView.context)

        holder.getView<TextView>(com.lansanix.destination.R.id.actionTxt).apply {
            isVisible = true
            text = travelCardProListItems?.get(0)?.name
            if(initializer != null){
                initializer(travelCardProListItems?.get(0)?.cardNumber)
            }

        }.setOnClickListener {view ->

            NotifyDialog.Builder<String>(view.getActivity()).style(com.lansanix.destination.R.style.animDialog).apply {
                // Dialog rows follow the list's order, so the clicked position maps straight back
                // into travelCardProListItems.
                addDataAll(travelCardProListItems!!.map { it.name })
                setItemClickListener(object : NotifyDialog.ItemClickListener<String> {
                    override fun itemClick(data: String?, position: Int) {

                        // The callback gets the list item, while the label takes the dialog's text
                        // for that row.
                        selectCardChangedListener(travelCardProListItems!![position])
                        (view as TextView).text = data
                    }
                })

            }.build().show()

        }

    }

    /**
     * Sunday comes first to fit both the calendar's week index and DAY_OF_WEEK minus one.
     */
    val weekArray = arrayOf("周日","周一", "周二", "周三", "周四", "周五","周六")
}
