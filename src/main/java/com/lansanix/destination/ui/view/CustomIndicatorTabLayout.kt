/*
 * A TabLayout that draws a one-pixel line in color_939599 along its bottom edge after the normal
 * tab drawing. Both constructors build the same anti-aliased paint.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor

class CustomIndicatorTabLayout : TabLayout {
    private val paint:Paint
    constructor(context: Context):super(context){
        paint=Paint().apply {
            isDither=true
            isAntiAlias=true
            color = R.color.color_939599.toResColor(getContext())
        }
    }
    constructor(context: Context, attributeSet: AttributeSet):super(context,attributeSet){
        paint=Paint().apply {
            isDither=true
            isAntiAlias=true
            color = R.color.color_939599.toResColor(getContext())
        }
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The line starts at scrollX and is as long as the view is wide, so it stays under the
        // visible area while the tabs scroll. Drawing at height - 1 keeps it inside the view.
        canvas.drawLine(scrollX.toFloat(),(height - 1).toFloat(),(scrollX + width).toFloat(),(height - 1).toFloat(),paint)
    }
}
