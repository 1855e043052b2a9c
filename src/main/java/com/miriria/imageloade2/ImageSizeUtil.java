/*
 * Works out the pixel size to decode a picture to for an ImageView, even when the view has not
 * been measured or sized yet. Width and height are settled independently, each by the same chain
 * of fallbacks.
 */
package com.miriria.imageloade2;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageSizeUtil {

	public static class ImageSize {
		public int width;
		public int height;
	}

	/**
	 * The size to decode a picture for: the view's measured size, else its layout size, else its
	 * maximum size, else the screen size.
	 */
	public static ImageSize getImageViewSize(ImageView imageView) {
		ImageSize imageSize = new ImageSize();
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();

		int width = imageView.getWidth();
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		// A layout size of MATCH_PARENT (-1) or WRAP_CONTENT (-2) is not positive, so it falls
		// through to the maximum size.
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		// An unset maximum reads as Integer.MAX_VALUE, hence this check: an unmeasured
		// wrap_content view without maxWidth ends at the screen width.
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = displayMetrics.widthPixels;
		}

		int height = imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = displayMetrics.heightPixels;
		}

		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}
}
