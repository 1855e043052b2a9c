/*
 * Reserves space under every list item and draws the drawable there. getItemOffsets and onDraw
 * both use dividerHeight, so each drawn line fills exactly the reserved space. When the resource
 * yields no drawable, nothing is reserved or drawn.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable as a line under every item, as high as the drawable's own height.
 */
class SimpleDecoration(context: Context, @DrawableRes drawableRes: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    /**
     * A drawable with no intrinsic size, such as a ColorDrawable, reports -1 and is raised to 1
     * pixel.
     */
    private fun dividerHeight(): Int = maxOf(divider?.intrinsicHeight ?: 0, 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (divider == null) 0 else dividerHeight())
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts below the item's bottom margin and spans only the item's own width.
            val top = child.bottom + params.bottomMargin
            drawable.setBounds(child.left, top, child.right, top + dividerHeight())
            drawable.draw(c)
        }
    }
}
