/*
 * Fills the year and month wheels once at construction and the day wheel through updateDays, which
 * rebuilds its list from the current year and month items. Wheel items map to values by offset:
 * year item i is MIN_YEAR + i, and month and day items are one less than their number. The same
 * changing listener on the year and month wheels keeps the day count right while scrolling, and
 * the sure button turns the three items back into numbers.
 */
package com.lansanix.yilvbao.app.addressview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lansanix.wheel.OnWheelChangedListener;
import com.lansanix.wheel.WheelView;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.addressview.adapter.StringWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a date (a birthday) on three wheels: year (1900 to this year), month and day; the days
 * follow the year and month chosen. "确定" hands the date to the listener, month counted from 1.
 */
public class ChangeDataPopwindow extends PopupWindow {

    private static final int MIN_YEAR = 1900;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private StringWheelAdapter dayAdapter;
    private OnDataCListener onDataCListener;

    public ChangeDataPopwindow(Context context, int year, int month, int day) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_three_wheel, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        wvYear = (WheelView) view.findViewById(R.id.wv_first);
        wvMonth = (WheelView) view.findViewById(R.id.wv_second);
        wvDay = (WheelView) view.findViewById(R.id.wv_third);

        // The last year is read from the device clock at construction, so the list ends at the
        // current year.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int i = MIN_YEAR; i <= maxYear; i++) {
            years.add(i + "年");
        }
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        StringWheelAdapter yearAdapter = new StringWheelAdapter(context);
        yearAdapter.setItems(years);
        wvYear.setViewAdapter(yearAdapter);
        StringWheelAdapter monthAdapter = new StringWheelAdapter(context);
        monthAdapter.setItems(months);
        wvMonth.setViewAdapter(monthAdapter);
        dayAdapter = new StringWheelAdapter(context);
        wvDay.setViewAdapter(dayAdapter);

        // Given values map by offset: for example, 1990, 5, 20 select items 90, 4 and 19.
        wvYear.setCurrentItem(year - MIN_YEAR);
        wvMonth.setCurrentItem(month - 1);
        // Days must be listed for the chosen year and month before the day item is set on them.
        updateDays();
        wvDay.setCurrentItem(day - 1);

        OnWheelChangedListener daysListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(daysListener);
        wvMonth.addChangingListener(daysListener);

        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_popup_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDataCListener != null) {
                    // Month item 0 is January, so 1 is added back: items 90, 4, 19 return 1990, 5,
                    // 20.
                    onDataCListener.onClick(MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem() + 1,
                            wvDay.getCurrentItem() + 1);
                }
                dismiss();
            }
        });
    }

    /**
     * Lists the days of the chosen month; a day past its end moves to the last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so only the set year, month and day 1 decide the
        // month length.
        calendar.clear();
        // The month item is already zero-based like Calendar's month field, so it is passed
        // without change.
        calendar.set(MIN_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        // For example, February 2000 gives 29 and February 1900 gives 28, since 1900 is not a leap
        // year in the Gregorian calendar.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            days.add(i + "日");
        }
        dayAdapter.setItems(days);
        // Clamps the kept day: item 30 (the 31st) becomes item 27 when switching to a 28-day
        // February.
        wvDay.setCurrentItem(Math.min(wvDay.getCurrentItem(), count - 1));
    }

    public void setAddresskListener(OnDataCListener onDataCListener) {
        this.onDataCListener = onDataCListener;
    }

    public interface OnDataCListener {
        void onClick(int year, int month, int day);
    }
}
