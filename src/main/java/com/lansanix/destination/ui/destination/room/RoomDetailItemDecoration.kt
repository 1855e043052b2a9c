/*
 * Adds spacing and background drawing around the rows of a RoomDetailAdapter list, chosen by each
 * row's view type. getItemOffsets reserves insets, and onDraw paints into that reserved space.
 * Group titles get an 8dp top band that is filled with a colour. Room type rows and comment rows
 * get a divider line drawn exactly at the bottom edge of their bottom inset. Info rows get insets
 * only, and header rows get neither insets nor drawing.
 */
package com.lansanix.destination.ui.destination.room

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.destination.room.RoomDetailEntity.Companion.ROOM_COMMENT
import com.lansanix.destination.ui.destination.room.RoomDetailEntity.Companion.ROOM_GROUP_TITLE
import com.lansanix.destination.ui.destination.room.RoomDetailEntity.Companion.ROOM_INFO_ITEM
import com.lansanix.destination.ui.destination.room.RoomDetailEntity.Companion.ROOM_TYPE_ITEM
import com.lansanix.destination.utils.Extension

class RoomDetailItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * A single Paint is shared by every draw call, so each branch sets its own colour right before
     * drawing.
     */
    private val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Any other adapter leaves the zero offsets from super, and onDraw likewise draws nothing.
        parent.adapter?.run {
            if (this is RoomDetailAdapter) {
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                // Views being removed or not yet bound report NO_POSITION, and they keep a zero
                // rect.
                val position = layoutParams.viewAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // ROOM_DETAIL_HEADER and any unlisted type match no branch and keep zero
                    // insets.
                    when (getItemViewType(position)) {
                        ROOM_GROUP_TITLE -> {
                            // This 8dp top gap is the band that onDraw fills.
                            outRect.set(0, Extension.getDp(8).toInt(), 0, 0)
                        }
                        ROOM_TYPE_ITEM -> {
                            // The 16dp bottom inset matters because onDraw places the divider at
                            // child.bottom + 16dp, inside this space. The 12dp side insets match
                            // the divider's side margins.
                            outRect.set(Extension.getDp(12).toInt(), Extension.getDp(16).toInt(), Extension.getDp(12).toInt(), Extension.getDp(16).toInt())
                        }
                        ROOM_INFO_ITEM -> {
                            // Info rows reserve a larger 24dp bottom gap, but onDraw draws no
                            // divider here.
                            outRect.set(Extension.getDp(12).toInt(), Extension.getDp(13).toInt(), Extension.getDp(12).toInt(), Extension.getDp(24).toInt())
                        }
                        ROOM_COMMENT -> {
                            outRect.set(Extension.getDp(12).toInt(), Extension.getDp(13).toInt(), Extension.getDp(12).toInt(), Extension.getDp(14).toInt())
                        }
                    }
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.adapter?.run {
            if (this is RoomDetailAdapter) {
                // Only the children currently attached are visited, so off-screen rows are never
                // drawn.
                for (index in 0 until parent.childCount) {
                    val child = parent.getChildAt(index)
                    val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                    val position = layoutParams.viewAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        when (getItemViewType(position)) {
                            ROOM_TYPE_ITEM -> {
                                // The line runs from parent.left + 12dp to parent.right − 12dp,
                                // measured from the list's edges rather than the child's. Its y
                                // value equals the row's 16dp bottom inset.
                                c.drawLine(parent.left.toFloat() + Extension.getDp(12), child.bottom.toFloat() + Extension.getDp(16), parent.right.toFloat() - Extension.getDp(12), child.bottom.toFloat() + Extension.getDp(16), paint.apply {
                                    color = toResColor(R.color.color_939699, context)
                                })
                            }
                            ROOM_GROUP_TITLE -> {
                                // This rectangle spans from child.top − 8dp to child.top, covering
                                // exactly the top offset reserved for group titles.
                                c.drawRect(parent.left.toFloat(), child.top.toFloat() - Extension.getDp(8), parent.right.toFloat(), child.top.toFloat(), paint.apply {
                                    color = toResColor(R.color.color_f7f8fa, context)
                                })
                            }
                            ROOM_COMMENT -> {
                                // Same as the room-type divider, but offset by 14dp to match the
                                // comment row's bottom inset.
                                c.drawLine(parent.left.toFloat() + Extension.getDp(12), child.bottom.toFloat() + Extension.getDp(14), parent.right.toFloat() - Extension.getDp(12), child.bottom.toFloat() + Extension.getDp(14), paint.apply {
                                    color = toResColor(R.color.color_939699, context)
                                })
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }
}
