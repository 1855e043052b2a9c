/*
 * Formats the current date in the device's default time zone.
 */
package com.lansanix.yilvbao.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDateTimes() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
