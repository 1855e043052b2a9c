/*
 * Adds no behaviour. It only gives viewflow.ViewFlow another name for layouts, with the
 * two-argument constructor.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow of widget.MyViewFlow: the same as viewflow.ViewFlow (ViewFlow.ViewSwitchListener here is
 * that class's).
 */
public class ViewFlow extends com.lansanix.yilvbao.app.viewflow.ViewFlow {

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
