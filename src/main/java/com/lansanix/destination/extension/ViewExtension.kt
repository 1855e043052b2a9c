/*
 * Small view helpers: reading text, a lambda-based TextWatcher, input-length filters, one-side
 * padding setters and an empty-field check. addSimpleTextChange adapts three lambdas onto one
 * TextWatcher, and each lambda defaults to a shared no-op so callers pass only the callbacks they
 * need. Each padding setter keeps the current padding of the other three sides. isEmpty reads the
 * text through string() and uses Context.toast to show the hint.
 */
package com.lansanix.destination.extension

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * These no-op lambdas serve as defaults. Their parameters follow TextWatcher's argument order for
 * the matching callback.
 */
val default_change = { _: CharSequence, _: Int, _: Int, _: Int -> }
val default_before = { _: CharSequence, _: Int, _: Int, _: Int -> }
val default_after = { _: Editable -> }

fun TextView.string():String{
    return text.toString()
}
fun EditText.string():String{
    return text.toString()
}


fun EditText.addSimpleTextChange(
        before: (s: CharSequence, start: Int, count: Int, after: Int) -> Unit = default_before,
        change: (s: CharSequence, start: Int, before: Int, count: Int) -> Unit = default_change,
        after: (s: Editable) -> Unit = default_after) {
    // addTextChangedListener adds a watcher, so repeated calls stack watchers rather than replace
    // the earlier one.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            after(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            before(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            change(s, start, before, count)
        }
    })
}

fun EditText.setMaxLength(maxLength: Int) {
    // Assigning a new array replaces any filters already set, leaving only the length limit.
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}
fun EditText.setClearMaxLength(maxLength: Int) {
    // This clears every filter, including ones not set by setMaxLength. maxLength is not read.
    filters = arrayOf()
}
fun View.setPaddingLeft(px:Int) {
    setPadding(px,paddingTop,paddingRight,paddingBottom)
}

fun View.setPaddingTop(px:Int) {
    setPadding(paddingLeft,px,paddingRight,paddingBottom)
}

fun View.setPaddingRight(px:Int) {
    setPadding(paddingLeft,paddingTop,px,paddingBottom)
}

fun View.setPaddingBottom(px:Int) {
    setPadding(paddingLeft,paddingTop,paddingRight,px)
}

/**
 * Returns true for empty text. When showToast is true and the hint is non-empty, it also toasts
 * the hint.
 */
fun EditText.isEmpty(showToast:Boolean = true):Boolean{
    // Only zero-length text counts as empty, so "  " returns false.
    if(string().isEmpty()){
        //内容为空时用提示文字提醒
        if(showToast&&!TextUtils.isEmpty(hint)) context.toast(hint.toString())
        return true
    }
    return false
}
