/*
 * Thin wrapper over android.util.Base64 that fixes the flags, so callers need not choose them.
 */
package com.lansanix.yilvbao.app.utils;

/**
 * Base64 as the server uses it: encoded without line breaks; decoding skips line breaks and other
 * white space.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, so it can be embedded in request text as it is.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
