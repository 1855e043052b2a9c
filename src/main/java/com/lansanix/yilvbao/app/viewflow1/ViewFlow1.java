/*
 * Adds no behaviour. Only the two-argument constructor exists, so it can be inflated from a layout
 * but not built from a Context alone.
 */
package com.lansanix.yilvbao.app.viewflow1;

import android.content.Context;
import android.util.AttributeSet;

import com.lansanix.yilvbao.app.viewflow.ViewFlow;

/**
 * The flow of viewflow1.MyViewFlow: the same as viewflow.ViewFlow (ViewFlow1.ViewSwitchListener is
 * ViewFlow's).
 */
public class ViewFlow1 extends ViewFlow {

    public ViewFlow1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
