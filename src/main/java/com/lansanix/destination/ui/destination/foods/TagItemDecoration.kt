/*
 * Computes only the right offset; the other sides keep what the base call set.
 */
package com.lansanix.destination.ui.destination.foods

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * A horizontal row of tags: 6dp between two tags, none after the last.
 */
class TagItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val count = parent.adapter?.itemCount ?: 0
        // Views without a position get no spacing. With three tags, positions 0 and 1 get 6dp and
        // position 2 gets none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = Extension.getDp(6).toInt()
        }
    }
}
