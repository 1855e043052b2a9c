/*
 * Measures itself in AT_MOST mode with a very large limit, so GridView lays out every row at once
 * and reports the full height.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a scrolling page: it is as tall as all its rows, so the page scrolls and
 * the grid itself does not.
 */
public class SrcGridview extends GridView {

    public SrcGridview(Context context) {
        super(context);
    }

    public SrcGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits, so the
        // size must fit in the other 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
