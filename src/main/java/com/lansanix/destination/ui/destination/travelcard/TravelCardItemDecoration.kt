/*
 * getItemOffsets gives each card that has an adapter position fixed offsets, and nothing is drawn.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The travel cards on sale: every card inset 12dp at the sides with 12dp above it.
 */
class TravelCardItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // Bottom is 0, so the last card has no gap under it. A view with NO_POSITION keeps the
            // zero offsets from super.
            outRect.set(Extension.getDp(12).toInt(), Extension.getDp(12).toInt(), Extension.getDp(12).toInt(), 0)
        }
    }
}
