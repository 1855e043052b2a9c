// Stand-in for haibin CalendarView's com.haibin.calendarview.CalendarView (the library is not served
// by the registry): a week bar over one month grid, single-day selection, month paging by
// scrollToPre/scrollToNext or by tapping a day of a neighbouring month.
// The grid class is named in the layout by the attribute month_view (app:month_view="<class name of
// a MonthView subclass with a (Context) constructor>"); the resources must declare that attr
// (format string). Without it a plain month view is used.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** true blocks the day: it cannot be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView mMonthView;
    private int mYear;
    private int mMonth;
    Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        String monthViewClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) monthViewClass = attrs.getAttributeValue(i);
        }
        if (monthViewClass == null) {
            mMonthView = new DefaultMonthView(context);
        } else {
            try {
                mMonthView = (MonthView) Class.forName(monthViewClass)
                        .getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create month view " + monthViewClass, e);
            }
        }
        mMonthView.mParent = this;

        LinearLayout weekBar = new LinearLayout(context);
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            TextView label = new TextView(context);
            label.setText(weekdays[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFF999999);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            label.setPadding(0, pad, 0, pad);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        showMonth(getCurYear(), getCurMonth());
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Shows the previous month (no animation in this stand-in). */
    public void scrollToPre(boolean smoothScroll) {
        if (mMonth == 1) showMonth(mYear - 1, 12);
        else showMonth(mYear, mMonth - 1);
        // Unlike the library's default select mode, which selects a day of the new month on paging
        // and reports it with isClick false, this leaves the selection and the select listener
        // untouched.
        notifyMonthChange();
    }

    /** Shows the next month (no animation in this stand-in). */
    public void scrollToNext(boolean smoothScroll) {
        if (mMonth == 12) showMonth(mYear + 1, 1);
        else showMonth(mYear, mMonth + 1);
        notifyMonthChange();
    }

    /** Marks that day as the selected one and shows its month; no listener is called. */
    public void setSelectStartCalendar(int year, int month, int day) {
        showMonth(year, month);
        for (Calendar calendar : mMonthView.mItems) {
            if (calendar.isSameDay(year, month, day)) mSelected = calendar;
        }
        mMonthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        mMonthView.invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mMonthView.setup(year, month);
    }

    private void notifyMonthChange() {
        if (mMonthChangeListener != null) mMonthChangeListener.onMonthChange(mYear, mMonth);
    }

    /** The month view used when the layout names none: a filled circle behind the selected day. */
    private static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f,
                    Math.min(mItemWidth, mItemHeight) / 2f - 4, mSelectedPaint);
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            if (onCalendarIntercept(calendar)) paint = mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }

    boolean isIntercepted(Calendar calendar) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar);
    }

    /** A tapped day: blocked days go to the intercept listener, others become the selection. */
    void onCellClick(Calendar calendar) {
        if (isIntercepted(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
            notifyMonthChange();
            for (Calendar shown : mMonthView.mItems) {
                if (shown.equals(calendar) && shown.isCurrentMonth()) calendar = shown;
            }
        }
        mSelected = calendar;
        mMonthView.invalidate();
        if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, true);
    }
}
