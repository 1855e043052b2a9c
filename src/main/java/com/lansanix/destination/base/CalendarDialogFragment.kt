/*
 * Wraps the calendar adapter in a BottomListDialog with a vertical LinearLayoutManager. It passes
 * itself to the adapter so the confirm button can dismiss the dialog. Its setters only forward to
 * the adapter, which applies or stores the values depending on whether the row is bound yet.
 */
package com.lansanix.destination.base

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.CalendarView

class CalendarDialogFragment(context: Context) {
    private val calendarAdapter = CalendarAdapter(this)
    private val calendarDialog =
        BottomListDialog(calendarAdapter, LinearLayoutManager(context))

    fun show(fragmentManager: FragmentManager) {
        // Opens a new transaction; the dialog is then shown under the tag "calendar".
        show(fragmentManager.beginTransaction())
    }

    fun show(fragmentTransaction: FragmentTransaction) {
        calendarDialog.show(fragmentTransaction, "calendar")
    }

    fun dismiss() {
        calendarDialog.dismiss()
    }

    fun setOnDateSelectChangeListener(calendarSelectListener: CalendarView.OnCalendarSelectListener) {
        calendarAdapter.setOnCalendarSelectedListener(calendarSelectListener)
    }

    fun setDate(startDate: String, endDate: String, tip: String? = null) {
        calendarAdapter.setDate(startDate, endDate, tip)
    }
}
