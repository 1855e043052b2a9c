/*
 * Collapses a LinearLayout header by changing its translationY during vertical nested scrolling
 * from a RecyclerView. The RecyclerView is either the scroll target itself or is found inside a
 * SwipeRefreshLayout target. While the list's first fully visible item is position 0, the header
 * takes the whole delta and stays between minus its height (fully hidden) and 0 (fully shown);
 * otherwise the list scrolls alone. The reach flags are cleared at each touch-down.
 */
package com.lansanix.destination.ui.destination

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.utils.LogUtils
import com.lansanix.yilvbao.app.R

class SampleHeaderBehavior : CoordinatorLayout.Behavior<LinearLayout> {
    constructor() {
        LogUtils.logD("SampleHeaderBehavior init")
    }

    /**
     * This constructor lets the behavior be created from a layout attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LogUtils.logD("SampleHeaderBehavior init")
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: LinearLayout,
        ev: MotionEvent
    ): Boolean {
        LogUtils.logD("Behavior:onInterceptTouchEvent")
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downReach = false
            upReach = false
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    private var upReach = false
    private var downReach = false

    private var lastPosition = -1
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        LogUtils.logD("target:" + (target is LinearLayout) + "\t" + target)
        val mRecyclerView: RecyclerView?
        if (target is RecyclerView || target is SwipeRefreshLayout) {
            mRecyclerView = if (target is RecyclerView) {
                target
            } else {
                target.findViewById(R.id.recyclerView)
            }
            LogUtils.logD("onNestedPreScroll:" + mRecyclerView?.javaClass?.canonicalName)
            if (mRecyclerView != null) {
                // The cast needs a LinearLayoutManager; any other layout manager makes it throw.
                val firstVisiablePos =
                    (mRecyclerView.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                //表示下拉
                if (firstVisiablePos == 0 && firstVisiablePos < lastPosition) downReach = true
                LogUtils.logD(
                    "behavior-position:"
                            + upReach + "\t" + downReach + "\t"
                            + child.translationY + "\t" + child.height + "\t" + dy + "\t" + firstVisiablePos + "\t" + lastPosition
                )
                // Example with a 200-pixel header at -50: dy 80 gives -130 and all 80 are
                // consumed. dy 300 gives -350, which is clamped to -200 with upReach set. dy -70
                // gives 20, which is clamped to 0.
                if (canScroll(child, dy.toFloat(), firstVisiablePos) && firstVisiablePos == 0) {
                    //里面为顶部的时候接管滚动
                    var newY = child.translationY - dy
                    when {
                        newY < -child.height -> {
                            newY = -child.height.toFloat()
                            upReach = true
                        }
                        newY > 0 -> {
                            newY = 0f
                        }
                    }
                    consumed[1] = dy
                    child.translationY = newY
                }
                lastPosition = firstVisiablePos
            }
        }
    }

    /**
     * Positive deltas are taken only while the header is not fully hidden. Other deltas are taken
     * only while the list is at its top and the header is not fully shown. For example, at -200,
     * dy 30 returns false.
     */
    private fun canScroll(child: View, scrollY: Float, firstVisiablePos: Int): Boolean {
        return if (scrollY > 0) {
            child.translationY > -child.height
        } else {
            firstVisiablePos == 0 && child.translationY != 0f
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Named infix and binds tighter than !=, so this tests the masked vertical bit.
        return axes and View.SCROLL_AXIS_VERTICAL != 0
    }
}
