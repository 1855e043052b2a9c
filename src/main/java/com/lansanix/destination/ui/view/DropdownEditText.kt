/*
 * Extends AppCompatEditText with an optional check that runs when focus leaves. setErrorPredicate
 * stores the check and an optional string resource; onFocusChanged runs the check and sets the
 * error text when it fails.
 */
package com.lansanix.destination.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that checks its text when it loses focus: text the predicate rejects gets the error
 * message (the string resource, else the hint). Key input that changes the text clears it.
 */
class DropdownEditText : AppCompatEditText {

    /**
     * Returns true for acceptable text; null means no check is made.
     */
    private var errorPredicate: ((String) -> Boolean)? = null

    /**
     * 0 stands for no resource, since valid resource ids are never 0; the one-argument setter
     * passes it, so the hint becomes the message.
     */
    @StringRes
    private var errorRes: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setErrorPredicate(predicate: (String) -> Boolean) {
        setErrorPredicate(0, predicate)
    }

    fun setErrorPredicate(@StringRes errorRes: Int, predicate: (String) -> Boolean) {
        this.errorRes = errorRes
        this.errorPredicate = predicate
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!focused) {
            val value = text?.toString() ?: ""
            val predicate = errorPredicate
            // Empty text is never flagged, and this method only sets the error, never clears it.
            // With predicate { it.length == 11 } and text "123", leaving the field sets the error.
            if (value.isNotEmpty() && predicate != null && !predicate(value)) {
                error = if (errorRes != 0) context.getString(errorRes) else (hint ?: "")
            }
        }
    }
}
