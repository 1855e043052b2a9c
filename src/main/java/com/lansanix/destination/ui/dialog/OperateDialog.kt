/*
 * Shows a two-button confirmation dialog that cannot be cancelled. Chained builder calls set its
 * title, body, button labels, click actions and size, and each returns the same instance. The
 * builders only store values in fields. onViewCreated copies them into the inflated layout and
 * onStart sizes the window, so every builder call must come before the dialog is shown.
 */
package com.lansanix.destination.ui.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lansanix.destination.R
import com.lansanix.destination.utils.Extension.dp

class OperateDialog : DialogFragment() {
    private var title: CharSequence? = ""
    private var content: CharSequence? = ""
    /**
     * A value of -1 keeps the layout's text color; any other value is applied in init.
     */
    private var contentTextColor = -1
    /**
     * Width and height go straight to setLayout in onStart, and both must differ from -1 for them
     * to be used.
     */
    private var width = -1
    private var height = -1
    private var leftClick: (() -> Unit)? = null
    private var rightClick: (() -> Unit)? = null
    private var leftText: String? = null
    private var rightText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so its root layout params are ignored and the
        // window size comes from onStart instead.
        return inflater.inflate(R.layout.dialog_operate, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        init()
    }

    override fun onStart() {
        super.onStart()
        // Both values must be set: size(600, 400) gives a 600 by 400 window, while size(600, -1)
        // falls back to the default below.
        if (width != -1 && height != -1) {
            dialog!!.window!!.setLayout(width, height)
        } else {
            dialog!!.window!!.setLayout(327.dp.toInt(), 209.dp.toInt())
        }
    }

    private fun init() {
        // The title is made visible even when it is null or empty.
        requireView().findViewById<TextView>(R.id.titleTxt).apply {
            visibility = View.VISIBLE
            text = title
        }
        requireView().findViewById<TextView>(R.id.contextTxt).apply {
            text = content
            if (contentTextColor != -1) {
                setTextColor(contentTextColor)
            }
            // LinkMovementMethod makes clickable spans in the content respond to taps, and a
            // highlight color of 0 hides the tint on a tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0
        }
        requireView().findViewById<TextView>(R.id.leftBtn).apply {
            leftText?.let {
                text = it
            }
            // The dialog is dismissed first, then the stored action runs if one was set.
            setOnClickListener {
                dismiss()
                leftClick?.invoke()
            }
        }
        requireView().findViewById<TextView>(R.id.rightBtn).apply {
            rightText?.let {
                text = it
            }
            setOnClickListener {
                dismiss()
                rightClick?.invoke()
            }
        }
    }

    fun size(w: Int, h: Int): OperateDialog {
        width = w
        height = h
        return this
    }

    fun title(content: CharSequence? = null): OperateDialog {
        title = content
        return this
    }

    fun contentText(content: CharSequence? = null, color: Int = -1): OperateDialog {
        this.content = content
        this.contentTextColor = color
        return this
    }

    /**
     * The action is always replaced, but a null text keeps any earlier label or the layout's own
     * label.
     */
    fun setLeftClick(text: String? = null, click: () -> Unit): OperateDialog {
        leftClick = click
        if (text != null) {
            leftText = text
        }
        return this
    }

    fun setRightClick(text: String? = null, click: () -> Unit): OperateDialog {
        rightClick = click
        if (text != null) {
            rightText = text
        }
        return this
    }

    override fun onResume() {
        super.onResume()
        // This is set on every resume, so back presses and outside touches never close the dialog;
        // only the buttons do.
        isCancelable = false
    }
}
