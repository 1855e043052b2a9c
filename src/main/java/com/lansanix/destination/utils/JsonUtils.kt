/*
 * Holds one shared Gson instance built with default settings.
 */
package com.lansanix.destination.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class JsonUtils {

    companion object {
        val gson: Gson = GsonBuilder().create()
    }

}
