/*
 * A checked text view that reads four compound drawables and their pixel sizes from
 * CompoundCompatTextView attributes at construction. It applies them each time the view reports
 * that it has become visible. Vector drawables are set with their intrinsic bounds through the
 * relative setter. Other drawables pass through resignSize with bounds 0, 0 and the attribute
 * width and height, then go to setCompoundDrawables. Each side is set in its own call, which
 * passes the other three slots back from compoundDrawables, so sides set earlier survive later
 * calls.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.lansanix.destination.R
import com.lansanix.destination.utils.asResDrawableOrNull
import com.lansanix.destination.utils.isVectorDrawable
import com.lansanix.destination.utils.resignSize

class CompoundCompatTextView(context: Context, attributeSet: AttributeSet) : AppCompatCheckedTextView(context,attributeSet) {
    private val drawableStart : Drawable?
    private val drawableEnd : Drawable?
    private val drawableTop : Drawable?
    private val drawableBottom : Drawable?
    private val drawableStartWidth: Int
    private val drawableStartHeight: Int
    private val drawableEndWidth: Int
    private val drawableEndHeight: Int
    private val drawableTopWidth: Int
    private val drawableTopHeight: Int
    private val drawableBottomWidth: Int
    private val drawableBottomHeight: Int
    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CompoundCompatTextView)
        // An absent drawable attribute gives resource id -1, and that id is what goes to
        // asResDrawableOrNull.
        drawableStart = array.getResourceId(R.styleable.CompoundCompatTextView_app_drawableStart,-1).asResDrawableOrNull(context)
        drawableEnd = array.getResourceId(R.styleable.CompoundCompatTextView_app_drawableEnd,-1).asResDrawableOrNull(context)
        drawableTop = array.getResourceId(R.styleable.CompoundCompatTextView_app_drawableTop,-1).asResDrawableOrNull(context)
        drawableBottom = array.getResourceId(R.styleable.CompoundCompatTextView_app_drawableBottom,-1).asResDrawableOrNull(context)


        // Sizes default to 0 px when they are not set, and only non-vector drawables use them.
        drawableStartWidth = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableStartWidth,0)
        drawableStartHeight = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableStartHeight,0)

        drawableEndWidth = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableEndWidth,0)
        drawableEndHeight = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableEndHeight,0)

        drawableTopWidth = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableTopWidth,0)
        drawableTopHeight = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableTopHeight,0)

        drawableBottomWidth = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableBottomWidth,0)
        drawableBottomHeight = array.getDimensionPixelSize(R.styleable.CompoundCompatTextView_app_drawableBottomHeight,0)

        // All fields are read before the TypedArray is recycled, since it cannot be read
        // afterwards.
        array.recycle()
    }

    /**
     * The constructor sets no drawables; they are applied only when a visibility change reports
     * VISIBLE.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility== View.VISIBLE)
            resizeAndSetCompoundDrawable()
    }


    private fun resizeAndSetCompoundDrawable() {
        drawableStart?.let {
            if (it.isVectorDrawable()){
                // compoundDrawables returns left, top, right and bottom, so indices 1 to 3 keep
                // the other sides while the start slot is replaced.
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart,
                    compoundDrawables[1],compoundDrawables[2],compoundDrawables[3])
            }
        }
        drawableEnd?.let {
            if (it.isVectorDrawable()){
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0],compoundDrawables[1],drawableEnd,compoundDrawables[3])
            }
        }
        drawableTop?.let {
            if (it.isVectorDrawable()){
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0],drawableTop,compoundDrawables[2],compoundDrawables[3])
            }
        }
        drawableBottom?.let {
            if (it.isVectorDrawable()){
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], drawableBottom)
            }
        }
        // This second pass runs after the vector pass, so the compoundDrawables it reads already
        // hold any vector sides. A side whose size attributes are unset passes width and height 0
        // to resignSize.
        if (drawableStart!=null && !drawableStart.isVectorDrawable()){
            setCompoundDrawables(drawableStart?.resignSize(0,0,drawableStartWidth,drawableStartHeight),
                compoundDrawables[1],compoundDrawables[2],compoundDrawables[3])
        }
        if (drawableTop!=null && !drawableTop.isVectorDrawable()){
            setCompoundDrawables(compoundDrawables[0],
                drawableTop?.resignSize(0,0,drawableTopWidth,drawableTopHeight),compoundDrawables[2],compoundDrawables[3])
        }

        // In this pass top is set before end, unlike in the vector pass. Each call rereads the
        // current slots, so the order does not drop any side.
        if (drawableEnd!=null && !drawableEnd.isVectorDrawable()){
            setCompoundDrawables(compoundDrawables[0],compoundDrawables[1],
                drawableEnd?.resignSize(0,0,drawableEndWidth,drawableEndHeight),compoundDrawables[3])
        }
        if (drawableBottom!=null && !drawableBottom.isVectorDrawable()){
            setCompoundDrawables(compoundDrawables[0],compoundDrawables[1], compoundDrawables[2],
                drawableBottom?.resignSize(0,0,drawableBottomWidth,drawableBottomHeight))
        }
    }
}
