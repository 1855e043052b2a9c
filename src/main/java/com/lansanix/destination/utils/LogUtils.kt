/*
 * Wraps Android logging behind a fixed switch; while debug is false, neither logD nor logE writes
 * anything.
 */
package com.lansanix.destination.utils

import android.util.Log

class LogUtils {

    companion object {

        private const val defaultTag = "YLT-TAG"
        private val debug = false

        fun logD(msg: String, tag:String = defaultTag) {
            if(debug) {
                Log.e(tag, msg)
            }
        }

        fun logE(msg: String, tag:String = defaultTag) {
            if(debug) {
                Log.e(tag, msg)
            }
        }

    }
}
