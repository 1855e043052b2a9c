/*
 * Full-width popup showing an order summary, with a background area whose tap closes it. Its
 * height is fixed at construction from where the bottom view starts, less 50dp when a top view is
 * given. show picks the placement: without a top view it goes to the window's top-left through the
 * bottom view's window; otherwise it drops below the top view. The setters fill the inflated text
 * views and return this, so they can be chained before or after show.
 */
package com.lansanix.yilvbao.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.DenstityUtils;

/**
 * 订单详情底部弹出
 */

public class DetailBottomDialog extends PopupWindow {


    private Context mContext;
    private View mBottomView;
    private View mTopView;

    public DetailBottomDialog(Context context, View bottomView) {
       this(context,bottomView,null);
    }

    public DetailBottomDialog(Context context, View bottomView, View topView) {
        // The content fills the width, and the final true makes the popup focusable so it takes
        // key and touch input.
        super(LayoutInflater.from(context).inflate(R.layout.popup_detail_bottom, null, false), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets older PopupWindow versions dismiss on an outside
        // touch or the back key.
        setBackgroundDrawable(new BitmapDrawable());
        this.mContext = context;
        this.mBottomView = bottomView;
        this.mTopView = topView;
        // getTop is relative to the bottom view's parent and is 0 before layout. Example: a top of
        // 1600px gives 1600 without a top view; if dp2px gives 150px for 50dp, it gives 1450 with
        // one.
        int mTop=mTopView==null?mBottomView.getTop():(mBottomView.getTop()-DenstityUtils.dp2px(mContext,50));
        setHeight(mTop);
        getContentView().findViewById(R.id.v_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailBottomDialog.this.dismiss();
            }
        });
        setTouchable(true);
        setOutsideTouchable(true);
    }


    /**
     * The four-argument showAsDropDown that takes a gravity needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void show() {
        if (mTopView == null) {
            this.showAtLocation(mBottomView, 0, 0, 0);
        }else {
            showAsDropDown(mTopView, 0, 0, 0);
        }

    }


    public DetailBottomDialog setTitle(String title) {
        TextView tvTitle = (TextView) getContentView().findViewById(R.id.tv_name);
        tvTitle.setText(title);
        return this;
    }

    public DetailBottomDialog setPrice(String price) {
        TextView tvPrice = (TextView) getContentView().findViewById(R.id.tv_price);
        tvPrice.setText(price);
        return this;
    }

    public DetailBottomDialog setInfo(String info) {
        TextView tvInfo = (TextView) getContentView().findViewById(R.id.tv_info);
        tvInfo.setText(info);
        return this;
    }

    public DetailBottomDialog setCount(String count) {
        TextView tvCount = (TextView) getContentView().findViewById(R.id.tv_count_price);
        tvCount.setText(count);
        return this;
    }

    public DetailBottomDialog setType(String type) {
        TextView tvType = (TextView) getContentView().findViewById(R.id.tv_pay_type);
        tvType.setText(type);
        return this;
    }

    public DetailBottomDialog setTotal(String total) {
        TextView tvTotal = (TextView) getContentView().findViewById(R.id.tv_total_price);
        tvTotal.setText(total);
        return this;
    }


}
