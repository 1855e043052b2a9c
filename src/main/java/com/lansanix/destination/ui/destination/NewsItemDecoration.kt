/*
 * Open base for lists that share the news spacing. getItemOffsets gives every row 6dp above and
 * below, so two rows sit 12dp apart. onDraw rules each visible child at its bottom plus 6dp, the
 * middle of that gap. A subclass changes only the color it passes in.
 */
package com.lansanix.destination.ui.destination

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The news list (and the other lists that share its look): rows inset 12dp at the sides, 12dp apart, with a hairline of lineColor in the middle of
 * the gap under each row.
 */
open class NewsItemDecoration(lineColor: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        color = lineColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(
            Extension.getDp(12).toInt(),
            Extension.getDp(6).toInt(),
            Extension.getDp(12).toInt(),
            Extension.getDp(6).toInt()
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // No view type is checked, so every visible child gets a rule, the last one included.
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            c.drawLine(
                parent.left + Extension.getDp(12),
                child.bottom + Extension.getDp(6),
                parent.right - Extension.getDp(12),
                child.bottom + Extension.getDp(6),
                paint
            )
        }
    }
}
