/*
 * Keeps a TextView showing "current/total" plus a unit string as a ViewPager2 changes page. The
 * 0-based position is shifted by one; for example, position 0 with count 3 gives "1/3" followed by
 * the unit.
 */
package com.lansanix.destination.ui.destination.traffic

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.lansanix.destination.R
import com.lansanix.destination.extension.toResString

/**
 * Because count is mutable, a new total shows only on the next page selection.
 */
class PageChangeCallback(private val textView: TextView, var count: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        textView.text = "${position + 1}/$count${toResString(R.string.ticket_num_unit, textView.context)}"
    }
}
