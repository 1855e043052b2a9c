/*
 * Sets grid cell offsets from the cell's span index. The cast needs a GridLayoutManager and throws
 * under any other layout manager.
 */
package com.lansanix.destination.ui.destination.choice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The two-column hot-scene grid: 12dp at the outer sides and 6dp on each side of the middle, so
 * the two columns sit 12dp apart; 12dp above every cell.
 */
class SceneItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        // Any span other than 0 counts as the right column. For example, span 1 gets 6dp left and
        // 12dp right, the mirror of span 0.
        outRect.set(
            Extension.getDp(if (spanIndex == 0) 12 else 6).toInt(),
            Extension.getDp(12).toInt(),
            Extension.getDp(if (spanIndex == 0) 6 else 12).toInt(),
            0
        )
    }
}
