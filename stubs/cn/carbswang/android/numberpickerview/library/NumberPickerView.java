// Stand-in for carbswang NumberPickerView's
// cn.carbswang.android.numberpickerview.library.NumberPickerView (the library is not served by the
// registry): a vertical picker showing the chosen entry between its neighbours; dragging up or down
// moves one entry per row height. Entries are the displayed values of minValue..maxValue.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRowHeight;
    private String[] mDisplayedValues;
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private float mLastY;
    private float mDragged;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(0xFF333333);
        mSelectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()));
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setColor(0xFFAAAAAA);
        mNormalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        mValue = Math.max(mValue, minValue);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        mValue = Math.min(mValue, maxValue);
        invalidate();
    }

    /** The displayed text of the current value. */
    public String getContentByCurrValue() {
        return textOf(mValue);
    }

    private String textOf(int value) {
        int index = value - mMinValue;
        if (mDisplayedValues == null || index < 0 || index >= mDisplayedValues.length) return "";
        return mDisplayedValues[index];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mRowHeight * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Paint.FontMetrics m = mSelectedPaint.getFontMetrics();
        canvas.drawText(textOf(mValue), cx, cy - (m.ascent + m.descent) / 2f, mSelectedPaint);
        m = mNormalPaint.getFontMetrics();
        float offset = -(m.ascent + m.descent) / 2f;
        if (mValue > mMinValue) canvas.drawText(textOf(mValue - 1), cx, cy - mRowHeight + offset, mNormalPaint);
        if (mValue < mMaxValue) canvas.drawText(textOf(mValue + 1), cx, cy + mRowHeight + offset, mNormalPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragged += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down brings the previous entry into the middle, dragging up the next.
                while (mDragged >= mRowHeight && mValue > mMinValue) {
                    mValue--;
                    mDragged -= mRowHeight;
                }
                while (mDragged <= -mRowHeight && mValue < mMaxValue) {
                    mValue++;
                    mDragged += mRowHeight;
                }
                // Dragging stops at minValue and maxValue with no wrap-around, while the library
                // wraps from the last entry to the first by default.
                if ((mValue == mMinValue && mDragged > 0) || (mValue == mMaxValue && mDragged < 0)) mDragged = 0;
                invalidate();
                return true;
            // Release does nothing here, so there is no fling or settling and the value moves only
            // by whole dragged rows, unlike the library, which flings and animates to the nearest
            // entry.
            default:
                return true;
        }
    }
}
