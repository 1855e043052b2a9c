/*
 * Wraps a string in a SpannableString with a single strikethrough span over its full length. An
 * empty string gets a zero-length span.
 */
package com.lansanix.destination.extension

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan

fun String.toStrikethroughSpan(): SpannableString {
    val spannableString = SpannableString(this)
    spannableString.setSpan(StrikethroughSpan(), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}
