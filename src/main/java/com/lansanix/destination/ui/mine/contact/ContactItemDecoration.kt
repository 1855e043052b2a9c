/*
 * Sets offsets only and draws nothing. A view with NO_POSITION keeps super's zero offsets.
 */
package com.lansanix.destination.ui.mine.contact

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The travellers: every card inset 12dp at the sides with 12dp below it.
 */
class ContactItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // Top is 0, so the first card touches the list's top edge, and each card ends with
            // 12dp under it, which gives 12dp between cards.
            outRect.set(Extension.getDp(12).toInt(), 0, Extension.getDp(12).toInt(), Extension.getDp(12).toInt())
        }
    }
}
