/*
 * Static helpers for screen metrics in pixels, with the status bar height taken from
 * StatusBarUtil. dpToPx scales by display density and rounds, so 3dp at density 2.75 gives 8.25,
 * which rounds to 8.
 */
package com.lansanix.destination.utils

import android.content.Context

class DensityUtils {

    companion object {

        fun getStatusBarHeight(context: Context): Int = StatusBarUtil.getStatusBarHeight(context)

        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

        /**
         * Rounded to the nearest pixel.
         */
        fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)
    }
}
