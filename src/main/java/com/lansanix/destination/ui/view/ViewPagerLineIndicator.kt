/*
 * Draws a rounded track and a moving segment that follow a ViewPager2's scroll. setViewPager2
 * registers callback on the pager; the callback copies the page and offset into fields and
 * invalidates, and onDraw turns those fields into the segment's place. onMeasure gives the view a
 * default height.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * A line under a pager: a faint track split into count parts, and a bright part that follows the
 * current page. A looping pager passes its real page count, the position is taken modulo it.
 */
class ViewPagerLineIndicator : View {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF") }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    private var viewPager2: ViewPager2? = null
    /**
     * Number of parts in the track; 0 or less draws nothing.
     */
    private var count = 0
    private var position = 0
    private var positionOffset = 0f

    /**
     * Keeps position and positionOffset in step with every scroll step and redraws, so the segment
     * slides rather than jumps.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@ViewPagerLineIndicator.position = position
            this@ViewPagerLineIndicator.positionOffset = positionOffset
            invalidate()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * count defaults to the adapter's item count (0 without an adapter).
     */
    fun setViewPager2(viewPager2: ViewPager2, count: Int = viewPager2.adapter?.itemCount ?: 0) {
        // The callback leaves the previous pager first, so two pagers never feed the same fields.
        // The default count is read at this call, so an adapter set on the pager later is not
        // seen: set it first or pass count.
        this.viewPager2?.unregisterOnPageChangeCallback(callback)
        this.viewPager2 = viewPager2
        this.count = count
        position = viewPager2.currentItem
        positionOffset = 0f
        viewPager2.registerOnPageChangeCallback(callback)
        invalidate()
    }

    /**
     * Without an exact height the line is 3dp high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 the default is 6px plus vertical padding; resolveSize keeps an exact height
        // and caps this one at an at-most limit.
        val lineHeight = Math.round(3 * resources.displayMetrics.density) + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(lineHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val width = (width - paddingLeft - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // A radius of half the height gives fully round ends.
        val radius = (bottom - top) / 2
        rect.set(left, top, left + width, bottom)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val part = width / count
        // Worked example: width 300 and count 3 give parts of 100. Position 4 with offset 0.5 in a
        // looping pager is 4 % 3 = 1, so the segment starts 150 past left.
        val start = left + ((position % count) + positionOffset) * part
        // The first piece is cut at the track's right end.
        rect.set(start, top, minOf(start + part, left + width), bottom)
        canvas.drawRoundRect(rect, radius, radius, indicatorPaint)
        // Sliding from the last page to the first, the part that passes the end reappears at the start.
        if (start + part > left + width) {
            // With position 2, offset 0.5 and the same sizes, start is left + 250, so the overflow
            // drawn here runs from left to left + 50.
            rect.set(left, top, start + part - width, bottom)
            canvas.drawRoundRect(rect, radius, radius, indicatorPaint)
        }
    }
}
