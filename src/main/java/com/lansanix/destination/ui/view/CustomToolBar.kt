/*
 * A MaterialToolbar whose onLayout stretches its first child over the padded area. When spread is
 * set, it also gives each of that child's children an equal share of the width. When
 * showBottomLine is set, it draws a color_f5f6f7 line along the bottom in the foreground pass,
 * above the content. Both flags are read once from CustomToolBar attributes in init.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.appbar.MaterialToolbar
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor

class CustomToolBar(context: Context, attributeSet: AttributeSet) : MaterialToolbar(context, attributeSet) {
    private var spread = false
    private var showBottomLine = false
    private val bottomLinePaint: Paint

    init {
        bottomLinePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            color = R.color.color_f5f6f7.toResColor(context)
        }
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CustomToolBar)
        array?.let {
            spread = it.getBoolean(R.styleable.CustomToolBar_app_widget_spread, false)
            showBottomLine = it.getBoolean(R.styleable.CustomToolBar_app_showBottomLine, false)
            it.recycle()
        }
    }

    /**
     * This replaces the toolbar's own layout. It needs a first child and positions no other child.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //手动布局
        getChildAt(0).layout(
            this.paddingLeft,//开始位置
            this.paddingTop,//上内边距
            this.width - this.paddingRight,//计算出开始位置之后减去右内边距就是内部容器的宽度
            this.height - this.paddingBottom//高度也是如此
        )
        if (spread) {
            val viewGroup = getChildAt(0) as ViewGroup
            // The first child must be a ViewGroup with at least one child. For example, width 360
            // with 3 children gives cells of 120 px, and integer division drops any remainder.
            val vWidth = width / viewGroup.childCount
            viewGroup.let {
                for (index in 0 until it.childCount) {
                    val v = it.getChildAt(index)
                    v.layout(
                        it.paddingLeft + vWidth * index,
                        it.paddingTop,
                        it.paddingLeft + vWidth * (index + 1),
                        it.height - it.paddingBottom
                    )
                }
            }
        }
    }

    override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)
        if (showBottomLine) {
            // Drawing at height - 1 keeps the line within the view's bounds.
            canvas?.drawLine(
                0f, this.height.toFloat() - 1f,
                this.width.toFloat(), this.height.toFloat() - 1f, bottomLinePaint
            )
        }
    }
}
