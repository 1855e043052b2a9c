/*
 * Binds destination names either as a vertical tab column tied to a ViewPager2 (isLeftTitle true)
 * or as plain grid labels. Each bind compares the row's position with the pager's current page, so
 * rebinding the whole list after a page change moves the highlight.
 */
package com.lansanix.destination.ui.destination.choosedestination

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.switchdestination.DestinationsBean

class DestinationListAdapter(private val isLeftTitle: Boolean = false,private val viewPapger : ViewPager2?=null) : BaseQuickAdapter<DestinationsBean, BaseViewHolder>(R.layout.item_destination_text, null) {

    override fun convert(holder: BaseViewHolder, item: DestinationsBean) {
        val itemPos = getItemPosition(item)
        holder.getView<View>(R.id.indicatorImg).apply {
            // Example: with isLeftTitle true and page 2 showing, only row 2 gets the indicator and
            // a white background; without a pager no row is ever selected.
            visibility = if ( viewPapger != null && itemPos == viewPapger.currentItem && isLeftTitle)
                View.VISIBLE else View.INVISIBLE
        }

        holder.getView<TextView>(R.id.titleTxt).apply {
            text = item.name
            isSelected = viewPapger != null && itemPos == viewPapger.currentItem
            if (isLeftTitle && isSelected){
                setBackgroundColor(Color.WHITE)
            }else{
                setBackgroundColor(Color.TRANSPARENT)
            }
        }

        if (isLeftTitle){
            holder.getView<View>(R.id.dividerLine).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.dividerLine).visibility = View.GONE
        }

        // itemPos is captured at bind time; clicking a left tab turns the pager with animation and
        // rebinds every row so the highlight moves at once.
        holder.itemView.setOnClickListener {
            if(isLeftTitle){
                viewPapger?.setCurrentItem(itemPos,true)
                notifyDataSetChanged()
            }
        }
    }
}
