/*
 * Keeps a tab list in step with a ViewPager2 by rebinding the whole list on each page change, so
 * rows recompute their selection from the current page.
 */
package com.lansanix.destination.ui.destination.choosedestination

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 *   监听ViewPager的切换的回调
 */
class DestinationPageChangeCallback(val recyclerView: RecyclerView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
