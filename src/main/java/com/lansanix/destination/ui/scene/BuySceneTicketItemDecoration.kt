/*
 * Sets the spacing around each row of a RecyclerView backed by BuySceneTicketAdapter, and paints
 * dividers and filled bands into that spacing. getItemOffsets and onDraw both look up each child's
 * adapter view type, so the gaps one reserves are the areas the other paints: view type 5 gets 8dp
 * above and below, and one group of view type 6 gets 8dp above, each filled with lineColor. Both
 * methods skip the work when the adapter is of any other type. Every draw shares the single
 * linePaint, so each draw sets its color first.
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
import com.lansanix.destination.utils.Extension.dp

/**
 * lineColor is a resolved color int, not a resource id, because it is handed straight to
 * Paint.color.
 */
class BuySceneTicketItemDecoration(private val context: Context, private val lineColor: Int = R.color.color_f7f8fa.toResColor(context)) :
    RecyclerView.ItemDecoration() {

    private val linePaint: Paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        this.color = lineColor
    }

    /**
     * 每个ItemView的偏移属性
     * outRect.left ： 每个Item的左边距留白
     * outRect.top : 每个item的上边距留白
     * outRect.right : 每个item的右边距留白
     * outRect.bottom : 每个Item的下边距留白
     * 视图会根据这个留白的区域绘制分割线
     * view : child view
     * parent : RecyclerView
     * state :
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as RecyclerView.LayoutParams
        // A view that is being removed or is not yet bound has NO_POSITION, and it keeps the zero
        // offsets set by super.
        val position = params.viewAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val adapter = parent.adapter
            if (adapter !is BuySceneTicketAdapter) return
            val viewType = adapter.getItemViewType(position)
            when (viewType) {
                // Type 1 gets 12dp at each side and 16dp below, and onDraw draws a line along the
                // view's bottom edge, at the top of that gap.
                1 -> outRect.set(
                    12.dp.toInt(),
                    0,
                    12.dp.toInt(),
                    16.dp.toInt()
                )

                4 -> outRect.set(0, 0, 0, 0)
                6 -> {
                    // The visitor group gets an 8dp top gap, which onDraw fills.
                    if (adapter.data[position].group == BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN) {
                        outRect.set(12.dp.toInt(), 8.dp.toInt(), 12.dp.toInt(), 0)
                    } else {
                        outRect.set(12.dp.toInt(), 0, 12.dp.toInt(), 0)
                    }

                }
                // Type 5 gets 8dp above and below, the exact height of the two bands that onDraw
                // paints for it.
                5 -> outRect.set(
                    12.dp.toInt(),
                    8.dp.toInt(),
                    12.dp.toInt(),
                    8.dp.toInt()
                )
                else -> outRect.set(12.dp.toInt(), 0, 12.dp.toInt(), 0)
            }

        }
    }

    /**
     * call this method before drawing each child View by onDraw(Canvas, RecyclerView)
     * c : Canvas
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        // Only the children currently laid out are visited, so only the visible rows are decorated
        // on each pass.
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val adapter = parent.adapter
                if (adapter !is BuySceneTicketAdapter) return
                val viewType = adapter.getItemViewType(position)
                when (viewType) {
                    // Types 0 and 1 get a horizontal line along the child's bottom edge, inset
                    // 12dp from the RecyclerView's left and right.
                    0, 1 -> c.drawLine(
                        parent.left.toFloat() + 12.dp,
                        view.bottom.toFloat(),
                        parent.right.toFloat() - 12.dp,
                        view.bottom.toFloat(),
                        linePaint.apply {
                            // This changes the color of the shared linePaint, which is why the
                            // later branches set lineColor back before they draw.
                            color = R.color.color_f0f1f5.toResColor(context)
                        }
                    )
                    // Example: a type 5 child with top 300 and bottom 400, where 8.dp is 16
                    // pixels, gets one band from 400 to 416 and another from 284 to 300, filling
                    // the offsets reserved in getItemOffsets.
                    5 -> {
                        c.drawRect(
                            parent.left.toFloat(),
                            view.bottom.toFloat(),
                            parent.right.toFloat(),
                            view.bottom.toFloat() + 8.dp,
                            linePaint.apply {
                                color = lineColor
                            }
                        )
                        c.drawRect(
                            parent.left.toFloat(),
                            view.top.toFloat() - 8.dp,
                            parent.right.toFloat(),
                            view.top.toFloat(),
                            linePaint.apply {
                                color = lineColor
                            }
                        )
                    }
                    6 -> {
                        // Only this group of type 6 has an 8dp top offset, so only it gets the
                        // band above.
                        if (adapter.data[position].group == BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN) {
                            c.drawRect(
                                parent.left.toFloat(),
                                view.top.toFloat() - 8.dp,
                                parent.right.toFloat(),
                                view.top.toFloat(),
                                linePaint.apply {
                                    color = lineColor
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
