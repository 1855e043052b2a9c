/*
 * Puts an 8dp band of the given colour between the rows of a scenic-spot list. getItemOffsets
 * reserves the space above every row after the first, and onDraw fills that space. Both use the
 * same position test, so they always agree.
 */
package com.lansanix.destination.ui.scene

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The scenic spots and the annual-card spots: an 8dp band of bandColor above every row but the first.
 */
class SceneListItemDecoration(bandColor: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        color = bandColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 and NO_POSITION (-1) both fail this test, so the first row sits flush at the
        // top and a removed row gets no gap.
        if ((view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition > 0) {
            outRect.set(0, Extension.getDp(8).toInt(), 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if ((child.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition > 0) {
                // child.top minus 8dp is the top edge of the reserved gap.
                c.drawRect(parent.left.toFloat(), child.top - Extension.getDp(8), parent.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
