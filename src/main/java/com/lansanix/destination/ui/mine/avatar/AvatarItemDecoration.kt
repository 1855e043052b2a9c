/*
 * Sets offsets only and draws nothing. A view with NO_POSITION keeps the zero offsets from super.
 */
package com.lansanix.destination.ui.mine.avatar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The avatar grid: 8dp around every avatar.
 */
class AvatarItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // Two neighbours each add 8dp, so avatars are 16dp apart and 8dp from the grid's edge.
            val space = Extension.getDp(8).toInt()
            outRect.set(space, space, space, space)
        }
    }
}
