/*
 * Reads one field of a Date through a new Calendar on each call, so calls share no state.
 */
package com.lansanix.yilvbao.app.addressview;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The hour of the day of date, 0 to 23, in the device's time zone.
     */
    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
