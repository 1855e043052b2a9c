/*
 * Every read and write goes through one private preferences file, opened per call, so a value
 * written by any caller is seen by all others.
 */
package com.lansanix.yilvbao.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain values kept in the app's shared preferences file.
 */
public class PreferenceUtils {
    private static final String NAME = "yilvbao_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and returns only after the value is stored, so a read right
        // after sees it.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * defValue when nothing is stored under the key.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * "" when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // Same synchronous commit as putBoolean.
        getPreferences(context).edit().putString(key, value).commit();
    }
}
