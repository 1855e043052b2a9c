/*
 * Shows a single-button notice dialog that cannot be cancelled, with a title, body text and a
 * confirm label. Chained builder calls store these values in fields. onViewCreated copies them
 * into the inflated views and onStart sizes the window relative to the screen, so the builders
 * must run before the dialog is shown.
 */
package com.lansanix.destination.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lansanix.destination.R
import com.lansanix.destination.utils.Extension

class TipDialog : DialogFragment() {
    private var title: CharSequence? = ""
    private var content: CharSequence? = ""
    private var sure: CharSequence? = ""
    /**
     * The default is an empty lambda, but sure() replaces it with its own argument, which defaults
     * to null, so sure(text) alone leaves a tap doing nothing.
     */
    private var sureClickListener: (() -> Unit?)? = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_tip, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        //去除头部
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        init()
    }


    override fun onStart() {
        super.onStart()
        // The width is the screen width minus 100 and the height is a third of the screen height;
        // a 1080 by 2340 screen gives 980 by 780.
        dialog!!.window!!.setLayout(
            Extension.getScreenWidth(context!!) - 100,
            Extension.getScreenHeight(context!!) / 3
        )
    }

    private fun init() {
        requireView().findViewById<TextView>(R.id.contextTxt).apply {
            text = content
        }

        requireView().findViewById<TextView>(R.id.titleTxt).apply {
            text = title
        }

        requireView().findViewById<TextView>(R.id.sureTxt).apply {
            text = sure
            // A tap only runs the listener, so the dialog stays open unless the listener dismisses
            // it.
            setOnClickListener {
                sureClickListener?.invoke()
            }
        }
    }

    fun contentText(content: CharSequence? = null): TipDialog {
        this.content = content
        return this
    }

    fun title(content: CharSequence? = null): TipDialog {
        this.title = content
        return this
    }

    fun sure(content: CharSequence? = null, clickListener: (() -> Unit?)? = null): TipDialog {
        this.sure = content
        this.sureClickListener = clickListener
        return this
    }

    override fun onResume() {
        super.onResume()
        // Back presses and outside touches never close this dialog.
        isCancelable = false
    }
}
