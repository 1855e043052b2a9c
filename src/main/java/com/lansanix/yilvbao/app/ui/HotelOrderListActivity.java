/*
 * Shows hotel orders in four status tabs, each backed by its own fragment inside a
 * FragmentTabHost. onCreate sets the layout, then initView wires the title bar, then initTabHost
 * builds one tab per entry of texts, asking getView for each tab's indicator. getView stores each
 * indicator and its label in the numbered view and title fields, and each label's touch listener
 * restyles all four labels, so those listeners rely on every title field having been filled by the
 * full loop. onActivityResult keeps the screen open only for request code 10 with result code 8
 * and a FromMars extra of true; every other result closes it.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.HotalUnCheckFragment;
import com.lansanix.yilvbao.app.fargment.HotelConsumedFragment;
import com.lansanix.yilvbao.app.fargment.HotelPaiedFragment;
import com.lansanix.yilvbao.app.fargment.HotelUnpayFragment;

/**
 * Description 酒店订单
 * =======================
 */
public class HotelOrderListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in initTabHost; owns the tab widget and switches the fragment shown in
     * hotal_realtabcontent.
     */
    private FragmentTabHost mTabHost;
    private TextView title1;
    /**
     * view1 to view4 and title1 to title4 are the inflated indicator for each tab index and the
     * tab_name label inside it, filled by getView for indexes 0 to 3.
     */
    private View view1;
    private View view2;
    private TextView title2;
    private View view3;
    private TextView title3;
    private View view4;
    private TextView title4;
    /**
     * Tab labels in display order; the index chooses both the fragment in initTabHost and the
     * indicator branch in getView, so reordering this array changes which label sits above which
     * fragment.
     */
    private String[] texts = new String[]{"待审核", "已支付", "未支付", "已消费"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain top_title, top_back, hotal_tabhost and hotal_realtabcontent, all
        // of which are looked up below.
        setContentView(R.layout.activity_hotal_order);

        initView();
        initTabHost();
    }

    private void initView() {
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("酒店订单");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTabHost() {
        mTabHost = (FragmentTabHost) findViewById(R.id.hotal_tabhost);
        // setup must come before any addTab; fragments are then created through the support
        // fragment manager and placed into hotal_realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.hotal_realtabcontent);
        // Removes the divider drawn between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < texts.length; i++) {
            // Each tab's tag is its label text, and its indicator is the view built by getView for
            // the same index.
            TabHost.TabSpec mTabSpec = mTabHost.newTabSpec(texts[i])
                    .setIndicator(getView(i));
            // Index 0 maps to HotalUnCheckFragment, 1 to HotelPaiedFragment, 2 to
            // HotelUnpayFragment and 3 to HotelConsumedFragment; each addTab is called with no
            // arguments Bundle.
            switch (i) {
                case 0:
                    mTabHost.addTab(mTabSpec, HotalUnCheckFragment.class, null);
                    break;
                case 1:
                    mTabHost.addTab(mTabSpec, HotelPaiedFragment.class, null);
                    break;
                case 2:
                    mTabHost.addTab(mTabSpec, HotelUnpayFragment.class, null);
                    break;
                case 3:
                    mTabHost.addTab(mTabSpec, HotelConsumedFragment.class, null);
                    break;
            }
            // Every tab container is painted white; the selected look comes only from the label
            // styling set in getView and its touch listeners.
            mTabHost.getTabWidget().getChildAt(i)
                    .setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Inflates fragment_tab_item for index i, keeps the view and its label in the numbered fields,
     * and attaches a touch listener. Only index 0 starts with the highlighted look (border_hotel
     * and actionbarColor), so the first tab appears selected on open; any index other than 0, 1 or
     * 2 falls into the last branch.
     */
    private View getView(int i) {
        View view = null;
        if (i == 0) {
            view1 = View.inflate(this, R.layout.fragment_tab_item, null);
            title1 = (TextView) view1.findViewById(R.id.tab_name);
            title1 = (TextView) view1.findViewById(R.id.tab_name);
            title1.setBackgroundResource(R.drawable.border_hotel);
            title1.setText(texts[i]);
            title1.setTextColor(getResources().getColor(R.color.actionbarColor));
            // Highlights this label and resets the other three to white with black text; returning
            // false leaves the event unconsumed, so the tab widget still receives it and switches
            // the fragment.
            title1.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // title2 to title4 are read here, and they are assigned by the later getView
                    // calls that initTabHost makes in the same loop before the screen is shown.
                    title1.setBackgroundResource(R.drawable.border_hotel);
                    title1.setTextColor(getResources().getColor(R.color.actionbarColor));
                    title2.setBackgroundColor(getResources().getColor(R.color.white));
                    title2.setTextColor(getResources().getColor(R.color.black));
                    title3.setBackgroundColor(getResources().getColor(R.color.white));
                    title3.setTextColor(getResources().getColor(R.color.black));
                    title4.setBackgroundColor(getResources().getColor(R.color.white));
                    title4.setTextColor(getResources().getColor(R.color.black));
                    return false;
                }
            });
            view = view1;
        } else if (i == 1) {
            view2 = View.inflate(this, R.layout.fragment_tab_item, null);
            title2 = (TextView) view2.findViewById(R.id.tab_name);
            title2.setText(texts[i]);
            // Same restyling as the first label, with the second label highlighted instead.
            title2.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    title2.setBackgroundResource(R.drawable.border_hotel);
                    title2.setTextColor(getResources().getColor(R.color.actionbarColor));
                    title1.setBackgroundColor(getResources().getColor(R.color.white));
                    title1.setTextColor(getResources().getColor(R.color.black));
                    title3.setBackgroundColor(getResources().getColor(R.color.white));
                    title3.setTextColor(getResources().getColor(R.color.black));
                    title4.setBackgroundColor(getResources().getColor(R.color.white));
                    title4.setTextColor(getResources().getColor(R.color.black));
                    return false;
                }
            });
            view = view2;
        } else if (i == 2) {
            view3 = View.inflate(this, R.layout.fragment_tab_item, null);
            title3 = (TextView) view3.findViewById(R.id.tab_name);
            title3.setText(texts[i]);
            // Same restyling, with the third label highlighted.
            title3.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    title3.setBackgroundResource(R.drawable.border_hotel);
                    title3.setTextColor(getResources().getColor(R.color.actionbarColor));
                    title1.setBackgroundColor(getResources().getColor(R.color.white));
                    title1.setTextColor(getResources().getColor(R.color.black));
                    title2.setBackgroundColor(getResources().getColor(R.color.white));
                    title2.setTextColor(getResources().getColor(R.color.black));
                    title4.setBackgroundColor(getResources().getColor(R.color.white));
                    title4.setTextColor(getResources().getColor(R.color.black));
                    return false;
                }
            });
            view = view3;
        } else {
            view4 = View.inflate(this, R.layout.fragment_tab_item, null);
            title4 = (TextView) view4.findViewById(R.id.tab_name);
            title4.setText(texts[i]);
            // Same restyling, with the fourth label highlighted.
            title4.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    title4.setBackgroundResource(R.drawable.border_hotel);
                    title4.setTextColor(getResources().getColor(R.color.actionbarColor));
                    title1.setBackgroundColor(getResources().getColor(R.color.white));
                    title1.setTextColor(getResources().getColor(R.color.black));
                    title2.setBackgroundColor(getResources().getColor(R.color.white));
                    title2.setTextColor(getResources().getColor(R.color.black));
                    title3.setBackgroundColor(getResources().getColor(R.color.white));
                    title3.setTextColor(getResources().getColor(R.color.black));
                    return false;
                }
            });
            view = view4;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // No ids are handled, so every click reaches default and does nothing; the back button
        // uses its own listener set in initView.
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Request code checked in onActivityResult.
     */
    private final int LOGIN_TAG = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, requestCode 10 with resultCode 8 and FromMars false closes the screen,
        // while FromMars true keeps it open; any other pair, such as requestCode 10 with a
        // cancelled result, goes to the else branch and closes it. On the first branch data must
        // be non-null, since it is read directly.
        if (LOGIN_TAG == requestCode && resultCode == 8) {
            boolean fromMars = data.getBooleanExtra("FromMars", false);
            if (!fromMars) {
                finish();
            }
        } else {
            finish();
        }
    }
}
