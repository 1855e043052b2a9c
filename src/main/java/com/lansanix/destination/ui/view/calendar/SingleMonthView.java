/*
 * Draws each day cell of the month grid for the calendar library's MonthView. Selected days get a
 * filled disk and a larger circle in the ring paint. Each day's number, or the "今" glyph for the
 * current day, is drawn with a paint picked by its selected, scheme, current-day and current-month
 * state. Intercepted days are crossed with a grey diagonal stroke. onPreviewHook sizes both
 * circles from the cell dimensions before any cell is drawn.
 */
package com.lansanix.destination.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SingleMonthView extends MonthView {
    private Paint mRingPaint = new Paint();
    private Paint mDisablePaint = new Paint();
    private int mRadius;
    private int mRingRadius;

    /**
     * Inset in pixels (18dp) kept from each cell edge by the diagonal stroke on intercepted days.
     */
    private int mH;

    public SingleMonthView(Context context) {
        super(context);
        mRingPaint.setAntiAlias(true);
        mRingPaint.setDither(true);
        mRingPaint.setColor(Color.parseColor("#3F7FFF"));

        mDisablePaint.setColor(0xFF9F9F9F);
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 2));
        mDisablePaint.setFakeBoldText(true);

        mH = dipToPx(context, 18);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens before doubling, so a 90px cell side gives 90/6*2 = 30 for the
        // disk and 90/5*2 = 36 for the ring, keeping the ring radius at least as large as the
        // disk.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mRingRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;

        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, mRingRadius, mRingPaint);

        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // The baseline is raised by 1dp from the library's text baseline for this row.
        float cy = mTextBaseLine + y - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;

        // Bold is cleared on all four paints at every draw, so other code that sets it on these
        // shared paints does not leak into the day numbers.
        mSelectTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);

        String text = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());

        if (isSelected) {
            canvas.drawText(text, cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days take the current-day paint first, then the scheme paint for this month,
            // and the other-month paint for padding days from neighbouring months.
            canvas.drawText(text, cx, cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(text, cx, cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        // Days the library's intercept check rejects get a line from the top-left to the
        // bottom-right, each end inset by mH.
        if (onCalendarIntercept(calendar)) {
            // 画斜杠
            canvas.drawLine(x + mH, y + mH, x + mItemWidth - mH, y + mItemHeight - mH, mDisablePaint); //无效日期
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 2dp at density 2.75 is 5.5 + 0.5 =
     * 6px.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
