/*
 * Keeps drags that are mostly vertical inside this list and leaves mostly horizontal ones to
 * ancestors such as a ViewPager2. On touch-down it records the start point and asks every ancestor
 * not to intercept. On each move it compares the horizontal and vertical distance from that point
 * and lifts or keeps the block for the whole ancestor chain. Up and cancel restore the block, and
 * every event still passes through RecyclerView's own dispatch.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.destination.utils.LogUtils
import kotlin.math.abs

class RecyclerViewInViewPager2 : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Collects the given parent and every ancestor above it, nearest first, up to the top of the
     * hierarchy.
     */
    fun getAllParents(viewParent: ViewParent): List<ViewParent> {
        val list: MutableList<ViewParent> = ArrayList()
        var p: ViewParent? = viewParent
        while (null != p) {
            list.add(p)
            p = p.parent
        }
        return list
    }


    /**
     * 查找相同节点上面的viewPager2
     */
    fun getFirstParentViewPager2(viewParent: ViewParent): ViewPager2? {
        // Walks up from the given parent and stops at the first ViewPager2; the as? cast yields
        // null when the walk runs past the top.
        var ancestor: ViewParent? = viewParent
        while (ancestor != null) {
            if (ancestor is ViewPager2) {
                break
            }
            ancestor = ancestor.parent
        }
        return ancestor as? ViewPager2
    }

    /**
     * Touch-down position, measured against on every move of the same gesture.
     */
    private var startX = 0
    private var startY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                getAllParents(parent).forEach {
                    it.requestDisallowInterceptTouchEvent(true)
                }
                return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                LogUtils.logD("RecyclerViewInViewPager2:$disX\t$disY")
                // Horizontal movement must be strictly larger: from a down at (100, 100), a move
                // to (130, 110) lets ancestors intercept, while equal distances keep them blocked.
                if (disX > disY) {
                    getAllParents(parent).forEach {
                        it.requestDisallowInterceptTouchEvent(false)
                    }
                    return super.dispatchTouchEvent(ev)
                } else {
                    getAllParents(parent).forEach {
                        it.requestDisallowInterceptTouchEvent(true)
                    }
                    return super.dispatchTouchEvent(ev)
                }
            }

            // Ending the gesture leaves ancestors blocked again, the same state that touch-down
            // sets.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                getAllParents(parent).forEach {
                    it.requestDisallowInterceptTouchEvent(true)
                }
                return super.dispatchTouchEvent(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
