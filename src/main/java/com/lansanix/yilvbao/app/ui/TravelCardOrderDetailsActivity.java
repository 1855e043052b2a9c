/*
 * Shows the details of a travel card order from a TravelCardInfoBean.Node passed in the launching
 * Intent, turning the node's coded flags into readable labels. onCreate registers a receiver for
 * the "finshPaySuccess" broadcast before filling the views, so a payment finished elsewhere closes
 * this screen; onDestroy unregisters the same receiver. The pay row opens
 * WebViewTravelCardActivity with the merchant id and order id taken from the same Intent. A
 * bottom-sheet dialog helper builds and shows a full-width panel pinned to the screen bottom.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.TravelCardInfoBean;

public class TravelCardOrderDetailsActivity extends Base2Activity
{
    private TextView top_back, top_title;
    private TextView tv_order_number, tv_order_travel_card_name, tv_order_price, tv_order_equities, tv_order_validity,
            tv_order_generalized_time, tv_order_valid_number, tv_order_support_bank, tv_order_idcard_jurisdiction, tv_card_city_info, tv_order_total_price;
    private TravelCardInfoBean.Node mNode;
    private String orderid;
    private String mId;
    private LinearLayout lin_order_play_layout;
    private String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_order_details);
        // Registered before initData so that a payment-success broadcast arriving at any point
        // while this screen is open finishes it.
        setBroadcastReceiver();
        initData();
    }

    /**
     * Kept in a field so onDestroy can unregister the very instance that was registered; it stays
     * null until setBroadcastReceiver runs.
     */
    BroadcastReceiver mBroadcastReceiver;

    public void setBroadcastReceiver()
    {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilte = new IntentFilter();
        // Only this action reaches the receiver, so the sender must broadcast exactly this string,
        // spelling included.
        intentFilte.addAction("finshPaySuccess");
        registerReceiver(mBroadcastReceiver, intentFilte);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mBroadcastReceiver != null)
        {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Ends this activity when the payment-success action arrives, so the user does not come back
     * to the details of an order that has already been paid.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("finshPaySuccess"))
            {
                finish();
            }
        }
    }

    private void initData()
    {
        // All four values come from the launching Intent; the node is read as a Serializable under
        // "data", and orderid and mid are later forwarded to the payment page.
        mNode = (TravelCardInfoBean.Node) getIntent().getSerializableExtra("data");
        mId = getIntent().getStringExtra("id");
        orderid = getIntent().getStringExtra("orderid");
        merchantId = getIntent().getStringExtra("mid");
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        top_title.setText("订单详情");
        top_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_travel_card_name = (TextView) findViewById(R.id.tv_order_travel_card_name);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_equities = (TextView) findViewById(R.id.tv_order_equities);
        tv_order_validity = (TextView) findViewById(R.id.tv_order_validity);
        tv_order_generalized_time = (TextView) findViewById(R.id.tv_order_generalized_time);
        tv_order_valid_number = (TextView) findViewById(R.id.tv_order_valid_number);
        tv_order_support_bank = (TextView) findViewById(R.id.tv_order_support_bank);
        tv_order_idcard_jurisdiction = (TextView) findViewById(R.id.tv_order_idcard_jurisdiction);
        tv_card_city_info = (TextView) findViewById(R.id.tv_card_city_info);
        tv_order_total_price = (TextView) findViewById(R.id.tv_order_total_price);

        lin_order_play_layout = (LinearLayout) findViewById(R.id.lin_order_play_layout);
        lin_order_play_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The order id and merchant id are forwarded as "outTradeNo" and "merchantId";
                // either one is null if the extra was missing from the launching Intent.
                startActivity(new Intent(TravelCardOrderDetailsActivity.this, WebViewTravelCardActivity.class).
                        putExtra("merchantId",merchantId).putExtra("outTradeNo",orderid));
            }
        });
        // With a node, the fields are filled from it; without one, every field is cleared and the
        // two price labels fall back to their bare captions.
        if (mNode != null)
        {
            // The order number comes from the "orderid" extra, not from the node.
            tv_order_number.setText(orderid);
            tv_order_travel_card_name.setText(mNode.getName());
            if (!TextUtils.isEmpty(mNode.getDescpt()))
            {
                tv_order_equities.setText(mNode.getDescpt());
            }
            // periodType picks the unit appended to periodNumber: "0" years, "1" months, "2" days.
            // For example, 6 with type "1" shows "6月". Any other type leaves the layout's text in
            // place.
            if (mNode.getPeriodType().equals("0"))
            {
                tv_order_validity.setText(mNode.getPeriodNumber() + "年");

            } else if (mNode.getPeriodType().equals("1"))
            {
                tv_order_validity.setText(mNode.getPeriodNumber() + "月");
            } else if (mNode.getPeriodType().equals("2"))
            {
                tv_order_validity.setText(mNode.getPeriodNumber() + "天");
            }
            // usePeriod "-1" means no restriction, "0" not usable on weekends and "1" not usable
            // on holidays; other values leave the field untouched.
            if (mNode.getUsePeriod().equals("-1"))
            {
                tv_order_generalized_time.setText("不限");
            } else if (mNode.getUsePeriod().equals("0"))
            {
                tv_order_generalized_time.setText("周六周日不能使用");
            } else if (mNode.getUsePeriod().equals("1"))
            {
                tv_order_generalized_time.setText("节假日不能使用");
            }
            // With timesFlag "0" the count gets a suffix, so effectiveTimes 5 shows "5次"; "-1"
            // shows unlimited.
            if (mNode.getTimesFlag().equals("0"))
            {
                tv_order_valid_number.setText(mNode.getEffectiveTimes() + "次");
            } else if (mNode.getTimesFlag().equals("-1"))
            {
                tv_order_valid_number.setText("不限");
            }
            // Any value other than "-1" is shown as given, as the supported-bank text.
            if (mNode.getBankCardFlag().equals("-1"))
            {
                tv_order_support_bank.setText("不限");
            } else
            {
                tv_order_support_bank.setText(mNode.getBankCardFlag());
            }
            // identityCardFlag "0" lists the allowed ID-card areas, and "-1" shows unlimited.
            if (mNode.getIdentityCardFlag().equals("0"))
            {
                tv_order_idcard_jurisdiction.setText(mNode.getIdentityCardAreas());
            } else if (mNode.getIdentityCardFlag().equals("-1"))
            {
                tv_order_idcard_jurisdiction.setText("不限");
            }

            if (!TextUtils.isEmpty(mNode.getScenics()))
            {
                tv_card_city_info.setText(mNode.getScenics());
            }

            if (!TextUtils.isEmpty(mNode.getPrice()))
            {
                // For price "99" this builds "￥99": the sign covers index 0 to 1 and gets 15dp,
                // and the digits cover 1 to 3 and get 20dp, because the true flag reads the sizes
                // as dip.
                String zfPrice = "￥" + mNode.getPrice();
                Spannable sp = new SpannableString(zfPrice);
                sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(20, true), 1, zfPrice.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_order_total_price.setText(sp);
            }

        } else
        {
            tv_order_number.setText("");
            tv_order_travel_card_name.setText("");
            tv_order_price.setText("价格：");
            tv_order_equities.setText("");
            tv_order_validity.setText("");
            tv_order_generalized_time.setText("");
            tv_order_valid_number.setText("");
            tv_order_support_bank.setText("");
            tv_order_idcard_jurisdiction.setText("");
            tv_order_total_price.setText("订单总额：");
        }
    }

    //底部弹出的游玩须知对话框
    private void show1()
    {
        // Uses the BottomDialog style for the window; the cancel button inside the inflated layout
        // dismisses it.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_travel_card_order_details_paly, null);

        bottomDialog.setContentView(contentView);
        contentView.findViewById(R.id.imgbtn_cancel).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (bottomDialog != null)
                            bottomDialog.dismiss();
                    }
                });
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The content view is stretched to the full display width so the sheet spans the bottom
        // edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Gravity BOTTOM pins the dialog window to the bottom of the screen.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }
}
