// Stand-in for haibin CalendarView's com.haibin.calendarview.Calendar (the library is not served by
// the registry): one day of the month grid.
package com.haibin.calendarview;

public class Calendar {
    private final int year;
    /** 1..12 */
    private final int month;
    private final int day;
    /** Day of the week, 0 = Sunday .. 6 = Saturday. */
    private final int week;
    private final boolean currentDay;
    /** Whether the day belongs to the month the grid shows. */
    private final boolean currentMonth;

    /**
     * Days can be created only by this package and have no setters, unlike the library's Calendar.
     */
    Calendar(int year, int month, int day, int week, boolean currentDay, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.currentDay = currentDay;
        this.currentMonth = currentMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    boolean isSameDay(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).isSameDay(year, month, day);
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        // This gives yyyy-MM-dd, whereas the library's toString gives the digits without dashes
        // (yyyyMMdd).
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
