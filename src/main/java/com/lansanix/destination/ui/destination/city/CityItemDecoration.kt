/*
 * Spaces and rules the article lists that use the general Item types. getItemOffsets reserves 12dp
 * on all four sides of every row. onDraw asks the adapter for each visible child's type and draws
 * only under left-image and top-image rows. The paint color is read once from color_f2f3f5 when
 * the decoration is built.
 */
package com.lansanix.destination.ui.destination.city

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.R
import com.lansanix.destination.bean.general.Item
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.utils.Extension

/**
 * Article lists: every row is inset 12dp at the sides with 12dp above it, and a hairline runs 12dp
 * below each article row (left image or top image).
 */
class CityItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        color = R.color.color_f2f3f5.toResColor(context)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With 12dp below one row and 12dp above the next, rows sit 24dp apart, and the rule at
        // bottom plus 12dp lies exactly midway.
        outRect.set(
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt(),
            Extension.getDp(12).toInt()
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = (child.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            // Children with no adapter position are skipped before getItemViewType is asked.
            if (position == RecyclerView.NO_POSITION) continue
            when (adapter.getItemViewType(position)) {
                Item.ONE_IMG_LEFT_ITEM, Item.TOP_IMG_ITEM -> c.drawLine(
                    parent.left + Extension.getDp(12),
                    child.bottom + Extension.getDp(12),
                    parent.right - Extension.getDp(12),
                    child.bottom + Extension.getDp(12),
                    paint
                )
            }
        }
    }
}
