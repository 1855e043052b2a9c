/*
 * Shows a dialog that asks the user to accept or reject the privacy terms and cannot be dismissed
 * any other way. onViewCreated wires the two buttons and builds the body text. Two clickable
 * segments of that text open WebActivity: one on a bundled HTML asset, the other on a remote page.
 * Rejecting dismisses the dialog and finishes the host activity; accepting only dismisses it.
 */
package com.lansanix.destination.ui.view.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.WebActivity

class PrivacyDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privacy, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // A transparent window background means only the inflated layout's own drawing is visible.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Relies on requireView, so it must run only after onCreateView has returned a view, which
     * calling it from onViewCreated ensures.
     */
    fun initView() {
        requireView().findViewById<Button>(R.id.disagreeBtn).setOnClickListener {
            dismiss()
            activity?.finish()
        }

        requireView().findViewById<Button>(R.id.agreeBtn).setOnClickListener {
            dismiss()
        }

        val textView = requireView().findViewById<TextView>(R.id.contextTxt)
        textView.isClickable = true
        // LinkMovementMethod routes taps to the ClickableSpan handlers; without it the segments
        // render but do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Hides the colored box drawn behind a span while it is pressed.
        textView.highlightColor = R.color.transparent.toResColor(requireContext())
        // The text is built as prefix, first link, the "and" string, second link, closing string;
        // each span covers its whole segment because it is set before appending.
        val text = SpannableStringBuilder.valueOf(getString(R.string.privacy_pref))
        val clickOne = SpannableStringBuilder.valueOf(getString(R.string.privacy_click_one))
        clickOne.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.to(requireActivity(), "file:///android_asset/user_register_protocol.html")
            }
        }, 0, clickOne.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text.append(clickOne)
                .append(getString(R.string.and))

        val clickTwo = SpannableStringBuilder.valueOf(getString(R.string.privacy_click_two))
        clickTwo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.to(requireActivity(), "http://distribution.example/webchat/?wxName=undefined#/protocol")
            }
        }, 0, clickTwo.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        text.append(clickTwo)
                .append(getString(R.string.privacy_end))
        textView.text = text

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the back key and outside taps never close the dialog; only the
        // two buttons do.
        isCancelable = false
    }
}
