/*
 * Binds a one-row list whose single item is a month calendar, with a header, arrow buttons, a tip
 * and a date-range text. It also blocks every day before a cutoff three days ahead. convert wires
 * the arrows, the intercept, select and month-change listeners and the confirm button, then keeps
 * the holder so that later calls can reach the views. setDate and setOnCalendarSelectedListener
 * write to the views once that holder exists. If they are called earlier, they store their values
 * for convert to apply. The header text is overwritten by the arrows, by a month change and by a
 * selection, whichever happens last.
 */
package com.lansanix.destination.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haibin.calendarview.CalendarView
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The default list holds one ITEM_CALENDAR entity, so the RecyclerView shows exactly one calendar
 * row unless a caller passes another list.
 */
class CalendarAdapter constructor(
    val calendarDialogFragment: CalendarDialogFragment,
    list: MutableList<CalendarEntity> = mutableListOf(CalendarEntity(CalendarEntity.ITEM_CALENDAR))
) :
    BaseMultiItemQuickAdapter<CalendarEntity, BaseViewHolder>(list) {
    /**
     * Set in convert; its isInitialized state decides whether setDate and the listener setter
     * apply their values directly or store them.
     */
    private lateinit var calendarViewHolder: BaseViewHolder
    /**
     * Listener stored before binding; convert's own select listener forwards each selection and
     * out-of-range event to it.
     */
    private var calendarSelectListener: CalendarView.OnCalendarSelectListener? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val yearMonthFormater = SimpleDateFormat("yyyy-MM")
    private val today = dateFormat.format(Date())
    // Dates before this one (three days from now) cannot be selected
    private val afterTomorrow = Calendar.getInstance().also {
        it.add(Calendar.DATE, 3)
    }.let {
        Extension.format(it.timeInMillis, dateFormat)
    }
    /**
     * Tracks the month shown in the header. The arrow buttons move it by one month per click, and
     * a month change sets it to the month the calendar shows.
     */
    private var currentTimeInMinis = System.currentTimeMillis()
    /**
     * Values stored by setDate before the row is bound and written into the views by convert.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    private var tip: String? = null

    init {
        addItemType(CalendarEntity.ITEM_CALENDAR, R.layout.item_calendarview)
    }

    /**
     * 设置日历
     */
    override fun convert(holder: BaseViewHolder, item: CalendarEntity) {
        // Kept so that setDate and setOnCalendarSelectedListener can reach this row's views after
        // binding.
        calendarViewHolder = holder
        holder.getView<TextView>(R.id.currentDateTxt).setText(
            Extension.format(currentTimeInMinis, yearMonthFormater)
        )
        holder.getView<ImageView>(R.id.preMonthImg).let {
            // The arrow drawable is wrapped before tinting so the color_939599 tint applies to the
            // wrapped copy.
            DrawableCompat.setTint(
                DrawableCompat.wrap(it.drawable),
                R.color.color_939599.toResColor(it.context)
            )
            it.setOnClickListener {
                // Moves the tracked month back by one and scrolls the calendar with animation; the
                // month-change listener then resets the value to day 1 of the month shown.
                currentTimeInMinis = Extension.addDate(
                    currentTimeInMinis,
                    Calendar.MONTH, -1
                )
                holder.getView<TextView>(R.id.currentDateTxt).setText(
                    Extension.format(currentTimeInMinis, yearMonthFormater)
                )
                calendarViewHolder.getView<CalendarView>(R.id.calendarView).scrollToPre(true)
            }
        }
        holder.getView<ImageView>(R.id.nextMonthImg).let {
            DrawableCompat.setTint(
                DrawableCompat.wrap(it.drawable),
                R.color.color_939599.toResColor(it.context)
            )
            it.setOnClickListener {
                currentTimeInMinis = Extension.addDate(
                    currentTimeInMinis,
                    Calendar.MONTH, 1
                )
                holder.getView<TextView>(R.id.currentDateTxt).setText(
                    Extension.format(currentTimeInMinis, yearMonthFormater)
                )
                calendarViewHolder.getView<CalendarView>(R.id.calendarView).scrollToNext(true)
            }
        }
        // Confirm only closes the dialog, because selections have already been delivered through
        // the select listener.
        holder.getView<TextView>(R.id.confirmBtn).setOnClickListener {
            calendarDialogFragment.dismiss()
        }
        calendarViewHolder.getView<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).visibility = View.GONE
        // Filled from the stored range and joined by a separator, but kept hidden here.
        calendarViewHolder.getView<TextView>(R.id.validateTimeTxt).let {
            it.visibility = View.GONE
            it.text = "$startDate" + "到" + "$endDate"
        }
        calendarViewHolder.getView<TextView>(R.id.tipTxt).visibility = View.VISIBLE
        calendarViewHolder.getView<TextView>(R.id.tipTxt).text = tip
        calendarViewHolder.getView<CalendarView>(R.id.calendarView).let {
            // The selection starts at the current day as the view reports it.
            it.setSelectStartCalendar(it.curYear, it.curMonth, it.curDay)
            it.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
                override fun onCalendarInterceptClick(
                    calendar: com.haibin.calendarview.Calendar?,
                    isClick: Boolean
                ) {
                    LogUtils.logD("onCalendarInterceptClick:" + calendar + "\n" + isClick)
                }

                override fun onCalendarIntercept(
                    calendar: com.haibin.calendarview.Calendar?
                ): Boolean {
                    LogUtils.logD("onCalendarIntercept:" + calendar)
                    // Builds a year-month-day string so it can be compared as text with the
                    // cutoff; returning true makes the calendar reject the day, as the cutoff
                    // comment above says.
                    val calendarDate =
                        "${calendar?.year}" + "-" + "${Extension.formatDate(calendar?.month)}" + "-" + "${Extension.formatDate(calendar?.day)}"
                    return calendarDate < afterTomorrow
                }
            })
            it.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarSelect(
                    calendar: com.haibin.calendarview.Calendar?,
                    isSelected: Boolean
                ) {
                    // The header shows the full picked day, replacing the year-month text until
                    // the next month change or arrow click.
                    holder.getView<TextView>(R.id.currentDateTxt).text =
                        "${calendar?.year}" + "-" + "${Extension.formatDate(calendar?.month)}" + "-" + "${Extension.formatDate(calendar?.day)}"
                    calendarSelectListener?.onCalendarSelect(calendar, isSelected)
                }

                override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
                    calendarSelectListener?.onCalendarOutOfRange(calendar)
                }
            })
            it.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
                override fun onMonthChange(
                    year: Int,
                    month: Int
                ) {
                    // The header shows year and month here, and currentTimeInMinis follows the
                    // month shown so the arrows step from it.
                    currentTimeInMinis = Calendar.getInstance().also { c ->
                        c.set(year, month - 1, 1)
                    }.timeInMillis
                    // Year and zero-padded month match the yyyy-MM header that the arrows write.
                    holder.getView<TextView>(R.id.currentDateTxt)
                        .setText("$year" + "-" + Extension.formatDate(month))
                }
            })
        }
    }

    /**
     * After binding, the range and tip go straight into the views; before binding, they are stored
     * for convert.
     */
    fun setDate(startDate: String, endDate: String, tip: String? = null) {
        if (this::calendarViewHolder.isInitialized) {
            calendarViewHolder.let {
                it.getView<TextView>(R.id.validateTimeTxt).text =
                    "$startDate" + "到" + "$endDate"
                it.getView<TextView>(R.id.tipTxt).text = tip
            }
        } else {
            this.startDate = startDate
            this.endDate = endDate
            this.tip = tip
        }
    }

    /**
     * After binding, this installs a new select listener on the view that logs each event and
     * forwards it; before binding, the listener is only stored.
     */
    fun setOnCalendarSelectedListener(calendarSelectListener: CalendarView.OnCalendarSelectListener) {
        if (this::calendarViewHolder.isInitialized) {
            calendarViewHolder.let {
                it.getView<CalendarView>(R.id.calendarView)
                    .setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                        override fun onCalendarSelect(
                            calendar: com.haibin.calendarview.Calendar?,
                            isSelected: Boolean
                        ) {
                            LogUtils.logD("onCalendarSelect:" + calendar, "Calendar")
                            calendarSelectListener.onCalendarSelect(calendar, isSelected)
                        }

                        override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
                            LogUtils.logD("onCalendarOutOfRange:" + calendar, "Calendar")
                            calendarSelectListener.onCalendarOutOfRange(calendar)
                        }
                    })
            }
        } else {
            this.calendarSelectListener = calendarSelectListener
        }
    }
}
