/*
 * Shows a swipeable set of intro images. The start button records that the intro has been seen and
 * opens MainActivity, passing along any versionData extra. GuideAdapter builds one ImageView per
 * page; the page count comes from attachList once WelcomeHttpCallback fills it, and is 3 before
 * that. The callback also adds one dot per attachment to mPointContainer and measures mSpace, the
 * gap between dots, which onPageScrolled uses to slide the mPoint indicator. On failure, the
 * callback instead opens MainActivity after three seconds.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.AttachList;
import com.lansanix.yilvbao.app.bean.QueryAmoduleDetailBean;
import com.lansanix.yilvbao.app.bean.VersionBean;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.miriria.threadpool.http.HttpCallback;
import com.miriria.threadpool.http.HttpResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private LinearLayout mPointContainer;
    private Button mBtnStart;
    private View mPoint;
    /**
     * Set on the first failure callback, so only one delayed jump to MainActivity is ever
     * scheduled.
     */
    private boolean flag;
    /**
     * Null until afterCompletedCallback assigns it; while it is null, GuideAdapter.getCount uses 3
     * pages.
     */
    private List<AttachList> attachList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android only accepts window features requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yilvbao_activity_guide);

        initView();
        initData();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mPointContainer = (LinearLayout) findViewById(R.id.guide_point_container);
        mPoint = findViewById(R.id.guide_v_point);
        mBtnStart = (Button) findViewById(R.id.guide_btn_start);
        mBtnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 设置用户是否是第一次进入应用
                PreferenceUtils.putBoolean(GuideActivity.this,
                        Constants.KEY_FIRST_USE, true);
                Intent intent = new Intent(GuideActivity.this,
                        MainActivity.class);
                // The extra is copied only when present, so MainActivity receives versionData
                // exactly when this screen did.
                if(getIntent()!=null && getIntent().getExtras()!=null &&getIntent().getExtras().containsKey("versionData")){
                    VersionBean.VersionBeanData data = (VersionBean.VersionBeanData) getIntent().getSerializableExtra("versionData");
                    intent.putExtra("versionData",data);

                }
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from MainActivity
                // leaves the app instead of returning here.
                finish();
            }
        });
    }

    private void initData() {
        mViewPager.setAdapter(new GuideAdapter());
        // Returns false so the ViewPager still handles the swipe; the listener only records the
        // press time and x position.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            private long downTime;
            private int downX;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();// 按下的时间
                        downX = (int) event.getX();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // 四舍五入
        int marginLeft = (int) (mSpace * positionOffset + position * mSpace + 0.5f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPoint
                .getLayoutParams();
        params.leftMargin = marginLeft;
        mPoint.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Pixel distance between the left edges of two neighbouring dots; it stays 0 until measured
     * after layout, and while it is 0 the indicator stays at the left.
     */
    private int mSpace;

    public class WelcomeHttpCallback extends HttpCallback<QueryAmoduleDetailBean> {

        @Override
        public void onPreCallback() {

        }

        @Override
        public void onCompletedCallback(QueryAmoduleDetailBean result) {

        }

        @Override
        public void afterCompletedCallback(QueryAmoduleDetailBean result) {
            if (result != null) {
                attachList = result.getAttachList();
                // Adds one 10dp dot per attachment, and every dot after the first gets a 10dp left
                // margin, so dot starts are 20dp apart.
                for (int i = 0; i < attachList.size(); i++) {
                    View view = new View(GuideActivity.this);
                    view.setBackgroundResource(R.drawable.point_normal);// 设置圆点背景
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DenstityUtils.dp2px(GuideActivity.this, 10),
                            DenstityUtils.dp2px(GuideActivity.this, 10));
                    // 从第二个点开始，设置左边距
                    if (i != 0) {
                        params.leftMargin = DenstityUtils.dp2px(
                                GuideActivity.this, 10);
                    }
                    mPointContainer.addView(view, params);
                }
                // A new adapter makes the pager pick up the page count from the now-filled
                // attachList.
                mViewPager.setAdapter(new GuideAdapter());
                // Measuring waits for a layout pass because left positions are 0 before it, and
                // the listener removes itself so mSpace is computed only once. It reads children 0
                // and 1, so it needs at least two dots.
                mPoint.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // 在此方法中，获得的控件宽高才不会为0
                                mSpace = mPointContainer.getChildAt(1).getLeft()
                                        - mPointContainer.getChildAt(0).getLeft();
                                mPoint.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        });
            }
        }

        @Override
        public void onFailureCallback(String FailureStr) {

        }

        @Override
        public void onFailureCallback(HttpResponseBean FailureStr) {
            if (!flag) {
                flag = true;
                // The delay is 3000 ms, and the MainActivity started here gets no versionData
                // extra.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Intent intent = new Intent(GuideActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 3000);
            }
        }

        @Override
        public void afterCompletedCallbackArray(ArrayList<QueryAmoduleDetailBean> result) {

        }

        @Override
        public void onStopCallback() {

        }

    }

    // 引导页面适配器
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows attachList when it has been loaded.
            return attachList != null ? attachList.size() : 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(GuideActivity.this);
            // Only positions 0 to 2 get an image; any other position gets an ImageView with no
            // image set.
            switch (position) {
                case 0:
                    iv.setImageResource(R.drawable.new_qidong1);
                    break;
                case 1:
                    iv.setImageResource(R.drawable.new_qidong2);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.new_qidong3);
                    break;
            }
            // The view must be added to the container here and returned, because isViewFromObject
            // matches pages by that same object.
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

    }

}
