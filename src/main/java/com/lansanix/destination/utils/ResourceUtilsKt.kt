/*
 * Helpers that turn resource ids into drawables via AppCompatResources, set drawable bounds and
 * test whether a drawable is a vector. Loading comes in a never-null form that substitutes a
 * transparent ColorDrawable and a nullable form that returns null; both catch any Throwable from
 * the lookup.
 */
@file:JvmName("ResourceUtilsKt")

package com.lansanix.destination.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

// Falls back to a transparent drawable when the resource can't be loaded
fun Int.asResDrawable(context: Context): Drawable = try {
    // ColorDrawable(0) draws nothing, so callers get an invisible drawable instead of null.
    AppCompatResources.getDrawable(context, this) ?: ColorDrawable(0)
} catch (t: Throwable) {
    ColorDrawable(0)
}

/**
 * The plain-function form some callers use: asResDrawable(R.mipmap.x, context).
 */
@JvmName("asResDrawableOf")
fun asResDrawable(res: Int, context: Context): Drawable = res.asResDrawable(context)

fun Int.asResDrawableOrNull(context: Context): Drawable? = try {
    AppCompatResources.getDrawable(context, this)
} catch (t: Throwable) {
    null
}

fun Drawable.resignSize(
    left: Int, top: Int, right: Int, bottom: Int
): Drawable = apply {
    // apply returns the same drawable, so the call chains into code that needs bounds already set.
    setBounds(left, top, right, bottom)
}

fun Drawable.isVectorDrawable(): Boolean {
    // Below Lollipop the platform VectorDrawable class is unavailable, so only the compat class is
    // checked.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this is VectorDrawable
    } else {
        this is VectorDrawableCompat
    }
}
