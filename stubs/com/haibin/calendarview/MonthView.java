// Stand-in for haibin CalendarView's com.haibin.calendarview.MonthView (the library is not served by
// the registry): the 6 x 7 grid of one month (Sunday first, days of the neighbouring months shown).
// It lays out the cells and calls the drawing hooks a subclass overrides; a tap on a cell goes to
// the CalendarView. Schemes (marked days) are not supported, so hasScheme is always false and
// onDrawScheme is not called.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day text, measured from the top of a cell. */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();

    CalendarView mParent;
    final List<Calendar> mItems = new ArrayList<Calendar>();
    private float mDownX, mDownY;

    public MonthView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        setTextPaint(mCurMonthTextPaint, 0xFF333333, textSize);
        setTextPaint(mOtherMonthTextPaint, 0xFFBBBBBB, textSize);
        setTextPaint(mCurDayTextPaint, 0xFFFF5722, textSize);
        setTextPaint(mSchemeTextPaint, 0xFF333333, textSize);
        setTextPaint(mSelectTextPaint, 0xFFFFFFFF, textSize);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF3F7FFF);
        // This is fixed at 56dp, whereas the library takes the row height from the calendar_height
        // attribute.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
    }

    private static void setTextPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /** Fills the grid with the 42 days shown for that month. */
    void setup(int year, int month) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int ty = today.get(java.util.Calendar.YEAR);
        int tm = today.get(java.util.Calendar.MONTH) + 1;
        int td = today.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar g = java.util.Calendar.getInstance();
        g.clear();
        g.set(year, month - 1, 1);
        g.add(java.util.Calendar.DATE, -(g.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        mItems.clear();
        for (int i = 0; i < 42; i++) {
            int y = g.get(java.util.Calendar.YEAR);
            int m = g.get(java.util.Calendar.MONTH) + 1;
            int d = g.get(java.util.Calendar.DAY_OF_MONTH);
            mItems.add(new Calendar(y, m, d, g.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY,
                    y == ty && m == tm && d == td, y == year && m == month));
            g.add(java.util.Calendar.DATE, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        Calendar selected = mParent == null ? null : mParent.mSelected;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = calendar.equals(selected);
            if (isSelected) {
                // The return value is ignored, while the library uses true to draw the scheme over
                // the selection as well.
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop
                        || mItemWidth <= 0) {
                    return true;
                }
                int col = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
                int row = (int) (event.getY() / mItemHeight);
                if (col >= 0 && col < 7 && row >= 0 && row < 6 && mParent != null) {
                    mParent.onCellClick(mItems.get(row * 7 + col));
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    /** Whether the CalendarView's intercept listener blocks the day. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return mParent != null && mParent.isIntercepted(calendar);
    }

    /** Called before each draw, once the cell size and mTextBaseLine are known. */
    protected abstract void onPreviewHook();

    /** Draws the background of the selected day. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
