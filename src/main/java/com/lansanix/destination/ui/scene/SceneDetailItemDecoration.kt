/*
 * Leaves an 8dp gap above each group-title row of a scenic-spot ticket tab and paints it as a
 * band. getItemOffsets and onDraw share isGroup, so the band fills exactly the reserved space. The
 * colour is resolved once, from the context passed to the constructor.
 */
package com.lansanix.destination.ui.scene

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.utils.Extension

/**
 * A ticket tab of the scenic spot: an 8dp band of color_f7f8fa above every group title.
 */
class SceneDetailItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        color = R.color.color_f7f8fa.toResColor(context)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (isGroup(view, parent)) outRect.set(0, Extension.getDp(8).toInt(), 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isGroup(child, parent)) {
                // The band starts 8dp above the row's top and ends at it, across the list's full
                // width.
                c.drawRect(parent.left.toFloat(), child.top - Extension.getDp(8), parent.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }

    private fun isGroup(view: View, parent: RecyclerView): Boolean {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        // Views without an adapter position, such as rows being removed, report NO_POSITION and
        // get neither gap nor band.
        return position != RecyclerView.NO_POSITION && parent.adapter?.getItemViewType(position) == SceneDetailEntity.SCENE_GROUP_ITEM
    }
}
