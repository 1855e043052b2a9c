/*
 * Sets offsets only and draws nothing. The right side gets no space, so the next tag's 12dp left
 * inset is what separates two tags in a row.
 */
package com.lansanix.destination.ui.destination.choice

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The search tags flow in rows: each item keeps 12dp to its left and 10dp above it, and the
 * last one 12dp below.
 */
class SceneSearchItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val count = parent.adapter?.itemCount ?: 0
        // The last item is found by comparing its adapter position with itemCount - 1. An unbound
        // view (NO_POSITION) or an empty adapter (count 0, last index -1) gets no bottom space.
        outRect.set(
            Extension.getDp(12).toInt(),
            Extension.getDp(10).toInt(),
            0,
            if (position != RecyclerView.NO_POSITION && position == count - 1) Extension.getDp(12).toInt() else 0
        )
    }
}
