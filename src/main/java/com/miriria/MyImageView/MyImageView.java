/*
 * An ImageView subclass with no added behaviour. All three standard constructors forward
 * unchanged, so it inflates from XML with or without a default style attribute.
 */
package com.miriria.MyImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView the lists and the miriria ImageLoader load pictures into (also from layouts).
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
