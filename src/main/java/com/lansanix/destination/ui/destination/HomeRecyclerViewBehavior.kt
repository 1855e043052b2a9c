/*
 * Keeps a CoordinatorLayout child placed directly below a LinearLayout sibling and makes it follow
 * that sibling as it is translated. layoutDependsOn chooses the dependency by type alone and logs
 * each check; onDependentViewChanged then repositions the child after every change.
 */
package com.lansanix.destination.ui.destination

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lansanix.destination.utils.LogUtils

class HomeRecyclerViewBehavior : CoordinatorLayout.Behavior<View> {

    constructor()
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * 定义子view要依赖的父view，回调方法将return true
     */
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val result = dependency is LinearLayout
        LogUtils.logD("layoutDependsOn:${result}")
        return result
    }

    /**
     * 当依赖视图上的属性发生改变时执行的回调方法
     */
    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        //子view的最终位置
        var offset = dependency.height + dependency.translationY
        // Clamps at the top. For example, height 300 with translationY -400 gives -100, so the
        // child is held at y 0.
        if (offset < 0) offset = 0f
        child.y = offset
        return true
    }
}
