/*
 * Sets offsets only; gaps come from the top offsets alone, so two rows sit 12dp apart. The last
 * row's extra bottom space keeps the list from ending flush.
 */
package com.lansanix.destination.ui.destination.park

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The park dates: rows inset 12dp at the sides, 12dp above each row and 12dp below the last.
 */
class MineParkItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val count = parent.adapter?.itemCount ?: 0
        // Position is compared with itemCount - 1, so with 4 dates only position 3 gets the 12dp
        // bottom, and unbound views get none.
        outRect.set(
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt(),
            if (position != RecyclerView.NO_POSITION && position == count - 1) Extension.getDp(12).toInt() else 0
        )
    }
}
