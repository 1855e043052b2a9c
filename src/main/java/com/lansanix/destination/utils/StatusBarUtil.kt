/*
 * Looks up the platform's own resources by name in the "android" package and returns their values,
 * so the sizes come from the running system rather than from fixed numbers. A name the platform
 * doesn't define gives id 0, which every function treats as absent.
 */
package com.lansanix.destination.utils

import android.content.Context

/**
 * Heights of the system bars, read from the platform's own dimensions.
 */
class StatusBarUtil {

    companion object {

        /**
         * 0 when the platform gives no status bar height.
         */
        fun getStatusBarHeight(context: Context): Int = androidDimension(context, "status_bar_height")

        /**
         * 0 when the platform gives no navigation bar height.
         */
        fun getNavigationBarHeight(context: Context): Int = androidDimension(context, "navigation_bar_height")

        /**
         * Whether the device shows an on-screen navigation bar, as the platform configures it.
         */
        fun hasNavBar(context: Context): Boolean {
            val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
            return id > 0 && context.resources.getBoolean(id)
        }

        private fun androidDimension(context: Context, name: String): Int {
            val id = context.resources.getIdentifier(name, "dimen", "android")
            // getDimensionPixelSize rounds the dimension to whole pixels.
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
