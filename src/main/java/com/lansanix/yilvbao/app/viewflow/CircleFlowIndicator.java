/*
 * Draws the indicator in two layers: one inactive dot for every adapter item, then one active dot
 * whose x is interpolated from the flow's scroll offset. Because of that, the active dot glides
 * between dots during a drag instead of jumping. ViewFlow feeds it through setViewFlow, onScrolled
 * and onSwitched, each of which only stores state and asks for a redraw. The dot count is read
 * from the flow's adapter each time it measures or draws.
 */
package com.lansanix.yilvbao.app.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per view; the filled dot follows the flow as it scrolls.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final float radius;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;
    private int currentPosition;
    /** The flow's scrollX, 0 while its first view is shown. */
    private int currentScroll;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, and every size below is a multiple of it. For example, at density 2 the
        // radius is 8 px and the dots sit 32 px apart.
        radius = 4 * getResources().getDisplayMetrics().density;
        activePaint.setColor(Color.parseColor("#3e74ff"));
        inactivePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        // The dot count depends on the flow, so the width must be measured again.
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        currentScroll = h;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPosition = position;
        invalidate();
    }

    private int count() {
        return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot of four radii, its diameter plus the same again as a gap. So 5
        // views at radius 8 px want 160 px plus padding.
        int wantedWidth = (int) (count() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // Centres the row, and left ends up as the centre of the first dot. With width 200, no
        // padding, 5 dots and spacing 32, the row is 160 wide and starts at 20, so the first
        // centre is 36.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * spacing) / 2 + spacing / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, inactivePaint);
        }
        // The fractional page comes from the scroll: scrollX 540 in a 360-wide flow gives 1.5,
        // halfway between the second and third dots. Before layout the flow's width is 0, so the
        // stored position is used instead.
        float position = viewFlow.getWidth() > 0 ? (float) currentScroll / viewFlow.getWidth() : currentPosition;
        canvas.drawCircle(left + position * spacing, cy, radius, activePaint);
    }
}
