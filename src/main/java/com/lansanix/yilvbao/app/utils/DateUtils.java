/*
 * Compares dates given as loose text by turning each into an integer yyyyMMdd, so plain integer
 * comparison orders days. daysBetween instead parses strict yyyy-MM-dd texts and divides the
 * millisecond difference by one day.
 */
package com.lansanix.yilvbao.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {
    /**
     * Year, month and day at the start of a date text, whatever the separators: "2018-3-5 周一",
     * "2018-03-05  周一" and "2018年3月5日  周一" all read as 5 March 2018.
     */
    private static final Pattern DAY = Pattern.compile("^\\s*(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    /**
     * The day the text names, as yyyyMMdd, or -1 when it names none.
     */
    private static int dayNumber(String date) {
        if (date == null) {
            return -1;
        }
        Matcher matcher = DAY.matcher(date);
        if (!matcher.find()) {
            return -1;
        }
        // Example: "2018年3月5日" gives 2018*10000 + 3*100 + 5 = 20180305; month and day are not
        // range-checked, so "2018-13-40" gives 20181340.
        return Integer.parseInt(matcher.group(1)) * 10000 + Integer.parseInt(matcher.group(2)) * 100
                + Integer.parseInt(matcher.group(3));
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; the device's default time zone decides which
        // day is today.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True when the text names a day later than today; false for today, an earlier day or a text
     * that names no day.
     */
    public static boolean afterToday(String date) {
        int day = dayNumber(date);
        return day != -1 && day > today();
    }

    /**
     * True when both texts name the same day.
     */
    public static boolean isSameDay(String date1, String date2) {
        int day1 = dayNumber(date1);
        // Two texts that both name no day do not count as the same day, because -1 is rejected
        // first.
        return day1 != -1 && day1 == dayNumber(date2);
    }

    /**
     * Whole days from start to end, both "yyyy-MM-dd" (a time after the date is ignored).
     */
    public static int daysBetween(String end, String start) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Read in UTC, so a daylight-saving change in between cannot shorten a day.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long endTime = format.parse(end).getTime();
        long startTime = format.parse(start).getTime();
        // End before start gives a negative count: end 2018-03-01 and start 2018-03-05 give -4.
        return (int) ((endTime - startTime) / (24L * 60 * 60 * 1000));
    }
}
