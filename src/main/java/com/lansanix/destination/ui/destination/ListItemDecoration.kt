/*
 * Decorates the destination RecyclerView in two passes. getItemOffsets reserves the same space
 * around every row whatever its type, with no bottom offset, so the gap between rows is only the
 * next row's 12dp top. onDraw draws a rule only under rows whose adapter type is an article type.
 * The 6dp drop puts that line halfway into the 12dp gap.
 */
package com.lansanix.destination.ui.destination

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.utils.Extension

/**
 * The destination lists: rows inset 12dp at the sides with 12dp above them, and a hairline of
 * lineColor 6dp below each article row (left image or top image).
 */
class ListItemDecoration(lineColor: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        color = lineColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt(),
            0
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            // Children without an adapter position (NO_POSITION) are skipped, since
            // getItemViewType needs a real position.
            val position = (child.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            if (position == RecyclerView.NO_POSITION) continue
            when (adapter.getItemViewType(position)) {
                ListEntity.ONE_IMG_LEFT_ITEM, ListEntity.TOP_IMG_ITEM -> c.drawLine(
                    parent.left + Extension.getDp(12),
                    child.bottom + Extension.getDp(6),
                    parent.right - Extension.getDp(12),
                    child.bottom + Extension.getDp(6),
                    paint
                )
            }
        }
    }
}
