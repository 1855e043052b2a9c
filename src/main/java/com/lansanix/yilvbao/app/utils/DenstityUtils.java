/*
 * Converts dp to pixels and reads the current display size in pixels.
 */
package com.lansanix.yilvbao.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DenstityUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }

    public static int screenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on each call, so a rotation shows up the next time the
        // size is asked for.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int screenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
