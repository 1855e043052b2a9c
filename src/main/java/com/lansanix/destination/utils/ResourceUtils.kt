/*
 * Loads a drawable resource through ResourcesCompat with the context's theme, so themed attributes
 * in the drawable resolve against it.
 */
package com.lansanix.destination.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

class ResourceUtils {

    companion object {

        fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? {
           return ResourcesCompat.getDrawable(context.resources, res, context.theme)
        }

    }

}
