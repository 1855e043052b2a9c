/*
 * Setup happens in onCreate, which Dialog runs once before its first show, in a fixed order:
 * content view, then window placement, then the optional cancel view, then the subclass hook.
 * Because initView comes after setContentView, findViewById inside it sees the layout.
 */
package com.lansanix.yilvbao.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lansanix.yilvbao.app.R;

/**
 * A dialog along the bottom of the screen showing the given layout. Subclasses find their views
 * and set their listeners in initView(), which runs once when the dialog is first shown. A view
 * R.id.tv_cancel_click in the layout closes the dialog.
 */
public abstract class MyBottomDialog extends Dialog {

    private int layoutRes;

    public MyBottomDialog(Context context, int layoutRes) {
        super(context, R.style.BottomDialog);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window is sized after setGravity: MATCH_PARENT width spans the screen, and
        // WRAP_CONTENT height fits the layout.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View cancel = findViewById(R.id.tv_cancel_click);
        // The cancel view is optional, and layouts without it get no close action here.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Runs last, so a listener a subclass sets on tv_cancel_click replaces the dismiss one.
        initView();
    }

    protected abstract void initView();
}
