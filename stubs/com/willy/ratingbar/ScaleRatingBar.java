// Stand-in for willy SimpleRatingBar's com.willy.ratingbar.ScaleRatingBar (the library is not served
// by the registry): five stars filled up to the rating (fractions filled in part); while the view
// is clickable (the default), a touch sets the rating to the star under the finger.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScaleRatingBar extends View {
    /**
     * Fixed at five here; the library reads the star count from srb_numStars and has setNumStars.
     */
    private static final int NUM_STARS = 5;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mDefaultStarSize;
    private final int mGap;
    private float mRating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        // No srb_ attributes are read from the layout here, so a rating or star drawables set in
        // XML are ignored, unlike the library.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultStarSize = (int) (20 * density + 0.5f);
        mGap = (int) (4 * density + 0.5f);
        mEmptyPaint.setColor(0xFFDDDDDD);
        mFilledPaint.setColor(0xFFFFB300);
        // Clickable unless the layout says otherwise.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "clickable") == null) {
            setClickable(true);
        }
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        mRating = Math.max(0f, Math.min(NUM_STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + NUM_STARS * mDefaultStarSize + (NUM_STARS - 1) * mGap;
        int height = getPaddingTop() + getPaddingBottom() + mDefaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int starSize() {
        int byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (NUM_STARS - 1) * mGap) / NUM_STARS;
        return Math.max(0, Math.min(byWidth, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        mStar.reset();
        float r = size / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float px = r + (float) (radius * Math.cos(angle));
            float py = r + (float) (radius * Math.sin(angle));
            if (i == 0) mStar.moveTo(px, py);
            else mStar.lineTo(px, py);
        }
        mStar.close();
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (size + mGap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(mStar, mEmptyPaint);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0f) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(mStar, mFilledPaint);
            }
            canvas.restore();
        }
    }

    /**
     * A touch here sets the rating without the scale animation the library plays, and no
     * rating-change listener is told, since this stub has none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) return false;
        int size = starSize();
        if (size <= 0) return true;
        int star = (int) ((event.getX() - getPaddingLeft()) / (size + mGap)) + 1;
        setRating(Math.max(1, Math.min(NUM_STARS, star)));
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }
}
