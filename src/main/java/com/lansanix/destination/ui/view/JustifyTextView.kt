/*
 * Draws the text itself instead of leaving it to the base class. It walks the lines that the
 * TextView's layout has already broken and places each at a baseline that grows by a fixed line
 * height. Lines before the last visible one are stretched to the view width by adding equal space
 * after each character, unless they end a paragraph. The line at maxLines - 1 is cut down until it
 * fits with "..." and an optional trailing label, which is drawn in its own color. When that label
 * is enabled, a touch-down anywhere on the view goes to the registered click listener.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lansanix.destination.R
import com.lansanix.destination.utils.LogUtils

/**
 * description 改变文本的间距分散对齐效果
 */

class JustifyTextView : AppCompatTextView {


    /**
     * Baseline of the line being drawn; reset in onDraw and read by drawScaledText.
     */
    private var lineY: Int = 0

    private var viewWidth: Int = 0

    /**
     * Height of one drawn line, including the layout's spacing multiplier and added spacing.
     */
    private var textHeight: Int = 0


    /**
     * 行尾，显示的文本
     */
    private val moreText: String = "..."
    private var moreTextWidth: Float = 0F

    /**
     * 是否显示行末尾的固定文字动作
     */
    internal var showMore = false
    /**
     * Label drawn after "..." on the last visible line; onDraw empties it when showMore is false.
     */
    private var showMoreText: String? = null
    private var showMoreTextColor: Int = 0
    private var showMoreTextWidth: Float = 0F
    private var listener: OnClickShowMoreListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes are read by position in the JustifyTextView styleable: index 0 turns the
        // label on, 2 gives its text and 3 its color.
        val style = context.obtainStyledAttributes(attrs, R.styleable.JustifyTextView)
        this.showMore = style.getBoolean(0, false)
        this.showMoreText = style.getString(2)
        // An enabled label with no text falls back to a default one.
        if (showMore && TextUtils.isEmpty(showMoreText)) {
            showMoreText = "查看更多>"
        }
        this.showMoreTextColor = style.getColor(
            3, Color.parseColor("#809816")
        )
        style.recycle()
    }

    fun setOnClickShowMore(listener: OnClickShowMoreListener) {
        this.listener = listener
    }

    /**
     * Wraps the lambda in a listener object so both overloads fill the same field.
     */
    fun setOnClickShowMore(listener: (view: View) -> Unit) {
        LogUtils.logD("setOnClickShowMore")
        this.listener = object : OnClickShowMoreListener {
            override fun onClick(view: View) {
                listener.invoke(view)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val paint = paint
        paint.color = currentTextColor
        paint.drawableState = drawableState
        viewWidth = width
        val text = text.toString()
        // The first baseline is placed one text size below the top of the view.
        lineY = 0
        lineY += textSize.toInt()

        val layout = layout ?: return
        val fontMetrics = paint.fontMetrics
        // For example, ascent -30 and descent 10 give 40; with a spacing multiplier of 1.2 and no
        // added spacing, each line advances 48 pixels.
        textHeight =
            (Math.ceil(fontMetrics.descent.toDouble() - fontMetrics.ascent.toDouble()).toInt() * layout.spacingMultiplier + layout.spacingAdd).toInt()
        LogUtils.logD("lineCount:${layout.lineCount}\t$maxLines")
        layout.run {
            for (i in 0 until layout.lineCount) {
                // Lines beyond maxLines are not drawn, even when the layout holds them.
                if (i >= maxLines) {
                    break
                }
                val lineStart = getLineStart(i)
                val lineEnd = getLineEnd(i)
                var line = if (lineStart == text.length) text else text.substring(lineStart, lineEnd)
                LogUtils.logD("JustifyTextView:$line")
                LogUtils.logD("JustifyTextView:($lineStart,$lineEnd)")
                val desiredWidth = StaticLayout.getDesiredWidth(line, paint)
                // This branch runs only when the layout has at least maxLines lines.
                if (i == maxLines - 1) {
                    if (!showMore) {
                        showMoreText = ""
                    }

                    var measureText = StaticLayout.getDesiredWidth(line + moreText + showMoreText, paint)
                    // The width test includes "..." and the label, so the final line of the text
                    // is drawn plain only if it would still fit with both appended.
                    if (i == layout.lineCount - 1 && measureText <= viewWidth) {//最后一行，不显示"..."
                        canvas.drawText(line, 0f, lineY.toFloat(), paint)
                    } else {
                        // Drops one character at a time from the end until the line plus "..."
                        // plus the label fits within the view width.
                        while (measureText > viewWidth) {
                            line = line.removeRange(line.length - 1..(line.length - 1))
                            measureText =
                                StaticLayout.getDesiredWidth(
                                    line + moreText + showMoreText,
                                    paint
                                )
                        }
                        canvas.drawText(line + moreText, 0f, lineY.toFloat(), paint)
                        // The label starts where the measured "..." ends and is drawn in its own
                        // color.
                        val textWidth = paint.measureText(line + moreText)
                        paint.color = showMoreTextColor
                        canvas.drawText(showMoreText!!, textWidth, lineY.toFloat(), paint)
                    }
                } else {//其余行
                    // The layout's final line is passed to needScale so it stays unstretched.
                    val lastLine = layout.lineCount == i + 1
                    if (needScale(line, lastLine)) {
                        drawScaledText(canvas, lineStart, line, desiredWidth)
                    } else {
                        canvas.drawText(line, 0f, lineY.toFloat(), paint)
                    }

                }
                lineY += textHeight
            }
        }
    }

    /**
     * Spreads the width left over on a line evenly after its characters so the line reaches the
     * view width.
     */
    private fun drawScaledText(canvas: Canvas, lineStart: Int, line: String, lineWidth: Float) {
        var x = 0f
        val start = lineStart
        var line = line
        val trim = line
        // A leading pair of ASCII spaces is drawn first at its natural width and removed before
        // spacing is spread.
        if (isFirstLineOfParagraph(start, trim)) {
            val blanks = "  "

            val blankWidth = StaticLayout.getDesiredWidth(blanks, paint)
            canvas.drawText(blanks, x, lineY.toFloat(), paint)
            x += blankWidth
            line = line.substring(2)
        }
        val gapCount = line.length - 1
        var i = 0
        // Two leading ideographic spaces (U+3000) are drawn together as one indent without extra
        // spacing.
        if (line.length > 2 && line[0] == '\u3000' && line[1] == '\u3000') {
            val substring = line.substring(0, 2)
            val bw: Float = StaticLayout.getDesiredWidth(substring, paint)
            canvas.drawText(substring, x, lineY.toFloat(), paint)
            x += bw
            i += 2
        }

        // For example, a view 300 wide, a line measuring 280 and 11 characters give 10 gaps and 2
        // extra pixels after each character.
        val d = (viewWidth - lineWidth) / gapCount

        // Each character is drawn on its own so the extra space d can follow it.
        while (i < line.length) {
            val c = line[i]
            val word = c.toString()
            val cw = StaticLayout.getDesiredWidth(word, paint)
            canvas.drawText(word, x, lineY.toFloat(), paint)
            x += cw + d
            ++i
        }
    }

    private fun isFirstLineOfParagraph(lineStart: Int, line: String): Boolean {
        // The length check keeps the substring(2) in drawScaledText in range.
        return line.length > 3 && line[0] == ' ' && line[1] == ' '
    }

    private fun needScale(line: String, lastLine: Boolean): Boolean {
        return if (line.isEmpty() || lastLine) {
            // A line ending in a newline closes a paragraph and keeps its natural spacing; empty
            // lines and the layout's final line are not stretched either.
            false
        } else line[line.length - 1] != '\n'
    }


    interface OnClickShowMoreListener {
        fun onClick(view: View)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With the label enabled, every touch-down is consumed and reported to the listener, so
        // the base class does not handle it.
        return if (showMore && event.action == MotionEvent.ACTION_DOWN) {
            listener?.onClick(this)
            true
        } else {
            super.onTouchEvent(event)
        }

    }
}
