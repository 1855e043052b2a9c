/*
 * A ViewPager that moves to the next page every default_delay milliseconds and wraps from the last
 * page back to the first. It can also keep a row of dot views in step with the current page. The
 * pager posts itself to a Handler as a Runnable: start() clears any pending post and schedules
 * run(), which changes the page and posts itself again, and stop() removes the post. Setting an
 * adapter, attaching to a window, releasing or cancelling a touch, and dataSetChanged all call
 * start(). A touch down or detaching calls stop(). Each start() also rebuilds the dots from the
 * adapter's count.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lansanix.destination.R
import com.lansanix.destination.utils.DensityUtils

class AutoScrollerViewPager : ViewPager, Runnable {
    private var dotsParent: LinearLayout? = null
    private var haveDot=false
    /**
     * Delay in milliseconds; a change through setDelay takes effect from the next post.
     */
    private var default_delay = 6000L
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so run()
     * executes on that thread.
     */
    private val delay_handler = Handler()
    /**
     * Dots taken out of dotsParent wait here, and initDot reuses them before it creates new views.
     */
    private val dotsCache= ArrayList<View>()

    constructor(context: Context) : super(context) {}
    /**
     * Only this constructor registers the page listener, so the dots follow page changes only for
     * pagers built from XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (haveDot && null!=dotsParent){
                    for (i in 0 until dotsParent!!.childCount){
                        // The dot whose index equals the page is selected; this relies on initDot
                        // adding one dot per page in page order.
                        dotsParent!!.getChildAt(i).isSelected=i==position
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    fun setDotParentView(dP:LinearLayout?){
        dotsParent=dP
        haveDot=dotsParent!=null
    }

    fun setDelay(interval: Long) {
        default_delay = interval
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        start()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The base pager handles the event first, so dragging still works, and the timer only
        // pauses while a finger is down.
        val ret = super.onTouchEvent(ev)
        when (ev?.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> start()
            MotionEvent.ACTION_DOWN -> stop()
        }
        return ret
    }

    fun dataSetChanged() {
        start()
    }

    fun start() {
        initDot()
        if (null != adapter)
            // With zero or one page there is nothing to advance, so the code only removes a
            // pending post. Calling stop() before postDelayed keeps at most one post pending,
            // because start is called from many places.
            if (adapter!!.count > 1) {
                stop()
                delay_handler.postDelayed(this, default_delay)
                return
            }
        stop()
    }

    fun stop() {
        delay_handler.removeCallbacks(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }


    override fun run() {
        val viewPager: PagerAdapter? = adapter
        if (null != viewPager) {
            val count = viewPager.count
            // With count 3, item 2 becomes 0 and item 0 becomes 1.
            currentItem = if (currentItem + 1 >= count) 0 else currentItem + 1
            // The runnable re-posts itself to keep the loop going. Without an adapter it does not
            // re-post, and scrolling stops.
            delay_handler.postDelayed(this, default_delay)
        }
    }

    private fun initDot(){
        if (!haveDot || null==dotsParent) return

        // All current dots move into the cache before the row is rebuilt with one dot per page.
        // Cached views left over, such as 2 from 5 dots rebuilt for 3 pages, stay in the cache.
        for (i in 0 until dotsParent!!.childCount)
            dotsCache.add(dotsParent!!.getChildAt(i))
        dotsParent!!.removeAllViews()

        adapter?.let {
            for (i in 0 until it.count) {
                var view:View
                var lp:LinearLayout.LayoutParams
                // New dots are 8dp squares with dot_selector as background. Reused dots keep their
                // existing LinearLayout params, which the cast requires.
                if (dotsCache.isEmpty()){
                    view= View(dotsParent!!.context)
                    view.setBackgroundResource(R.drawable.dot_selector)
                    lp=LinearLayout.LayoutParams(DensityUtils.dpToPx(dotsParent!!.context, 8),DensityUtils.dpToPx(dotsParent!!.context, 8))
                }else{
                    view=dotsCache.removeAt(0)
                    lp=view.layoutParams as LinearLayout.LayoutParams
                }
                // Every dot except the first gets a 6dp left gap, and the first dot's margin is
                // reset to 0 in case the view was reused.
                if (i!=0){
                    lp.leftMargin=DensityUtils.dpToPx(dotsParent!!.context, 6)
                }else{
                    lp.leftMargin=0
                }
                // This sets the selection at build time; later page changes go through the
                // listener.
                view.isSelected=i==currentItem
                dotsParent!!.addView(view,lp)
            }

        }

    }
}
