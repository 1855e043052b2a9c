/*
 * Adds a right offset to every card except the adapter's last, and draws nothing.
 */
package com.lansanix.destination.ui.destination.recommend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * A horizontal row of recommendations: 12dp between two cards, none after the last.
 */
class RecommendItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val count = parent.adapter?.itemCount ?: 0
        // With 4 items, positions 0 to 2 get 12dp. NO_POSITION (-1) needs its own check because -1
        // is below count - 1, and with no adapter count - 1 is -1, so nothing gets a gap.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = Extension.getDp(12).toInt()
        }
    }
}
