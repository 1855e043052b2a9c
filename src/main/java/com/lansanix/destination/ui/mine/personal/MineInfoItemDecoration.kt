/*
 * Reserves spacing around personal-info rows and paints separators into it, but only when the
 * list's adapter is a MineInfoAdapter. getItemOffsets reserves the gaps and onDraw paints inside
 * them, so both must sort each position into the same three cases in the same order: non-item view
 * types, header-image rows, then every other row. Changing an inset without changing the matching
 * draw offset misplaces the painted band or line.
 */
package com.lansanix.destination.ui.mine.personal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.utils.Extension

class MineInfoItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

	private val paint = Paint().apply {
		isDither = true
		isAntiAlias = true
		color = R.color.color_f7f8fa.toResColor(context)
	}

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)
		// With any other adapter, the default offsets are kept.
		val adapter = parent.adapter as? MineInfoAdapter ?: return

		// Views without a current adapter position get no extra spacing.
		val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
		if (itemPosition == RecyclerView.NO_POSITION) return
		when {
			adapter.getItemViewType(itemPosition) != MineInfoEntity.MINE_INFO_ITEM -> {
				// Non-item rows get 24dp above and 16dp below, with no side inset.
				outRect.set(0, Extension.getDp(24).toInt(), 0, Extension.getDp(16).toInt())
			}
			// Checked only after the view-type case, so header-image rows are those of type
			// MINE_INFO_ITEM.
			adapter.getItem(itemPosition).groupType == MineInfoEntity.GROUP_HEADER_IMG -> {
				//头部的位置
				outRect.set(
					Extension.getDp(12).toInt(),
					Extension.getDp(12).toInt(),
					Extension.getDp(12).toInt(),
					Extension.getDp(20).toInt()
				)
			}
			else -> {
				outRect.set(
					Extension.getDp(12).toInt(),
					Extension.getDp(16).toInt(),
					Extension.getDp(12).toInt(),
					Extension.getDp(16).toInt()
				)
			}
		}

	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDraw(c, parent, state)
		val adapter = parent.adapter as? MineInfoAdapter ?: return
		val childCount = parent.childCount
		for (index in 0 until childCount) {
			val childAt = parent.getChildAt(index)
			val itemPosition =
				(childAt.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
			if (itemPosition == RecyclerView.NO_POSITION) continue

			when {

				adapter
					.getItemViewType(itemPosition) != MineInfoEntity.MINE_INFO_ITEM -> {
					// Covers the upper 8dp of the 24dp top gap, from top-24 to top-16.
					c.drawRect(
						parent.left.toFloat(),
						childAt.top - Extension.getDp(24),
						parent.right.toFloat(),
						childAt.top - Extension.getDp(16),
						paint
					)
					// This band runs 12dp to 20dp below the child, but the bottom inset here is
					// 16dp, so its last 4dp falls in the next row's spacing.
					c.drawRect(
						parent.left.toFloat(),
						childAt.bottom.toFloat() + Extension.getDp(12),
						parent.right.toFloat(),
						childAt.bottom.toFloat() + Extension.getDp(20),
						paint
					)
				}
				adapter.getItem(itemPosition).groupType == MineInfoEntity.GROUP_HEADER_IMG -> {
					// Here the 20dp bottom inset holds the band exactly, filling its lower 8dp.
					c.drawRect(
						parent.left.toFloat(),
						childAt.bottom.toFloat() + Extension.getDp(12),
						parent.right.toFloat(),
						childAt.bottom.toFloat() + Extension.getDp(20),
						paint
					)
				}
				else -> {
					// Drawn 16dp below the child, at the bottom edge of its gap and 12dp in from
					// each side, using the paint's default stroke width.
					c.drawLine(
						parent.left.toFloat() + Extension.getDp(12),
						childAt.bottom.toFloat() + Extension.getDp(16),
						(parent.right - Extension.getDp(12)),
						childAt.bottom.toFloat() + Extension.getDp(16),
						paint
					)
				}
			}

		}


	}
}
