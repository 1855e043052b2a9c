/*
 * Only forwards two constructors to the library class, so layouts can use it under this package's
 * name.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head picture: the served de.hdodenhof CircleImageView does the clipping.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
