/*
 * Keeps a row of checked text views in step with a ViewPager2. Each page selection unchecks every
 * view, then checks the one at the new position, calling boldText after each change.
 */
package com.lansanix.destination.ui.destination

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.destination.utils.Extension.boldText

class PageChangeCallback(private vararg val checkedTextViews: AppCompatCheckedTextView) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        checkedTextViews?.forEach {
            it.isChecked = false
            it.boldText()
        }
        // getOrNull leaves every view unchecked when no view has that index, e.g. position 3 with
        // three views.
        checkedTextViews.getOrNull(position)?.let {
            it.isChecked = true
            it.boldText()
        }
    }
}
