/*
 * Tells whether a text is a web or FTP address, using one case-insensitive pattern.
 */
package com.lansanix.yilvbao.app.utils;

import java.util.regex.Pattern;

public class RegExpValidatorUtils {
    /**
     * Port is digits after a colon; the path may hold any non-space characters.
     */
    private static final Pattern URL = Pattern.compile(
            "^(https?|ftp)://[\\w-]+(\\.[\\w-]+)*(:\\d+)?(/[^\\s]*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * An absolute http, https or ftp address.
     */
    public static boolean IsUrl(String str) {
        return str != null && URL.matcher(str).matches();
    }
}
