/*
 * Loading dialog built entirely in code: a vertical panel holding an image and a text label. A
 * rotation animation is started on show and cleared on dismiss. Touches outside the panel do not
 * cancel it, and setMsg replaces the default loading text.
 */
package com.lansanix.destination.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lansanix.destination.R;

public class LoadDialog extends Dialog {

    private ImageView iv;
    private Animation animation;
    private TextView tv;

    public LoadDialog(@NonNull Context context) {
        this(context, R.style.loadDialog);
    }

    /**
     * Rounds dp times density to the nearest pixel.
     */
    private int dpToPx(Context context,int dp){
        return Math.round(context.getResources().getDisplayMetrics().density*dp);
    }

    public LoadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL); //水平居中
        ll.setBackgroundResource(R.drawable.loading_bg);
        // Top padding is 40dp against 30dp on the other sides.
        ll.setPadding(dpToPx(context, 30), dpToPx(context, 40), dpToPx(context, 30), dpToPx(context, 30));

        iv = new ImageView(context);
        iv.setImageResource(R.mipmap.load);
        // The loaded animation is then overridden to repeat forever in 2-second cycles. The linear
        // interpolator keeps the spin at a constant speed.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.load_anim);
        animation.setDuration(2000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);

        animation.setInterpolator(new LinearInterpolator());

        ll.addView(iv);

        tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(0, dpToPx(context, 10), 0, 0);
        tv.setText(R.string.loading);
        ll.addView(tv);

        setContentView(ll);

        setCanceledOnTouchOutside(false);

    }

    @Override
    public void show() {
        // The animation is started before super.show, so the image is already turning when the
        // dialog appears.
        iv.startAnimation(animation);
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing the animation stops the endless repeat when the dialog goes away.
        iv.clearAnimation();
        super.dismiss();
    }

    public void setMsg(String msg) {
        // A null message is ignored and the current text stays.
        if (msg != null) {
            tv.setText(msg);
        }
    }

}
