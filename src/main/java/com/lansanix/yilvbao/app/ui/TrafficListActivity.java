/*
 * Shows a paged list of articles below a header carousel of photos that has a row of position
 * dots. onCreate wires the views, reads the intent extras and starts two requests: one for the
 * carousel photos and one for the first list page. Each list response appends its items to a
 * shared list, advances pageNum, and creates or refreshes the adapter. Scrolling to the bottom
 * requests the next page, and isLoading prevents overlapping requests. AutoScrollTask moves the
 * carousel forward every 4.5 seconds between onStart and onStop and pauses while the user touches
 * it. A quick tap on the carousel opens its photos in ImageActivity.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.HomeViewPagerAdapter;
import com.lansanix.yilvbao.app.adpter.TrafficListAdapter;
import com.lansanix.yilvbao.app.bean.QueryArtucleBean;
import com.lansanix.yilvbao.app.bean.QueryArtucleBeanList;
import com.lansanix.yilvbao.app.callback.PhotoHttpCallback;
import com.lansanix.yilvbao.app.net.HttpHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.widget.InnerViewPager;
import com.lansanix.yilvbao.app.widget.MyListview;
import com.miriria.threadpool.http.HttpCallback;
import com.miriria.threadpool.http.HttpResponseBean;

import java.util.ArrayList;
import java.util.List;

public class TrafficListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private WindowManager wm;
    private MyListview trafficListView;
    private InnerViewPager viewPager;
    private LinearLayout linearLayout;//点的布局
    private Handler mHandler;
    /**
     * Created in initDate. The null checks elsewhere only matter if a touch or lifecycle callback
     * arrives before that.
     */
    private AutoScrollTask mAutoScrollTask;
    private boolean isStart;
    private TextView titleText;
    private TrafficListAdapter adapter;
    private Button reBtn;
    private View headView;
    private View moreView;
    private TextView load_more; // 更多
    private ProgressBar load_progress;
    private View footLayout;
    private String type;
    private String photoType;
    private String title;
    /**
     * Rows from every loaded page, in load order. The adapter is built on this same list, so list
     * position p maps to index p - 1 because the header occupies position 0.
     */
    private List<QueryArtucleBeanList> queryArtucleBeans;
    /**
     * Index of the last visible list position, counting the header and footer, refreshed on every
     * onScroll.
     */
    int lastItem;
    /**
     * Page size sent with every list request.
     */
    private int itemNum = 20;
    /**
     * Number of the next page to request. It starts at 1 and grows by one after each response that
     * carries a page count.
     */
    private int pageNum = 1;
    /**
     * Total number of pages the server reported in its last response; 0 until the first response
     * arrives.
     */
    private int pageCount;
    /**
     * True from the moment a next-page request is sent until it succeeds or fails. While true,
     * further scroll-triggered loads are skipped.
     */
    private boolean isLoading;
    /**
     * Carousel response. When it has items, their count sets the number of dots and the modulo
     * used for positions; otherwise 3 is used.
     */
    QueryArtucleBean queryArtucleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initDate, because initDate writes the title into titleText.
        setContentView(R.layout.activity_traffic_list);
        initView();
        initDate();
        initViewFlow();
        initListen();
    }


    private void initDate() {
        queryArtucleBeans = new ArrayList<>();
        mAutoScrollTask = new AutoScrollTask();
        // A missing extra becomes an empty string, so the request parameters below are never null.
        type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        photoType = getIntent().getStringExtra("photoType") == null ? "" : getIntent().getStringExtra("photoType");
        title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        titleText.setText(title);
        PhotoHttpCallback callback = new PhotoHttpCallback(TrafficListActivity.this) {
            @Override
            public void afterCompletedCallback(QueryArtucleBean queryArtucleBean) {
                super.afterCompletedCallback(queryArtucleBean);
                if (queryArtucleBean != null) {
                    TrafficListActivity.this.queryArtucleBean = queryArtucleBean;
                    // Dots are rebuilt from the new item count before the adapter is set, so the
                    // first onPageSelected finds the right number of children.
                    initDot();
                    HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(TrafficListActivity.this, queryArtucleBean);
                    viewPager.setAdapter(pagerAdapter);
                }
            }

            @Override
            public void onFailureCallback(HttpResponseBean FailureStr) {
                super.onFailureCallback(FailureStr);
                // Even on failure, initDot draws the default 3 dots so the carousel still shows a
                // row.
                initDot();
            }
        };
        // Carousel request for photoType, with 6 as the size argument and "1" as the page
        // argument. The list request on the next line puts itemNum and pageNum in those same two
        // slots.
        HttpHelper.getInstance().queryArticle(photoType, "1", "6", null, "1", callback, QueryArtucleBean.class);
        HttpHelper.getInstance().queryArticle(type, "1", itemNum + "", null, pageNum + "", new MyHttpCallback(), QueryArtucleBean.class);

    }

    private void initView() {
        reBtn = (Button) findViewById(R.id.reBtn);
        trafficListView = (MyListview) findViewById(R.id.trafficListView);
        titleText = (TextView) findViewById(R.id.top_title);
        initFootView();
    }

    private void initFootView() {
        // The footer is attached once and its inner layout stays hidden until a next-page load is
        // under way.
        moreView = View.inflate(this, R.layout.footer_more, null);
        footLayout = moreView.findViewById(R.id.footLayout);
        load_more = (TextView) moreView.findViewById(R.id.load_text);
        load_progress = (ProgressBar) moreView.findViewById(R.id.load_progress);
        trafficListView.addFooterView(moreView);
        footLayout.setVisibility(View.GONE);
    }

    private void initViewFlow() {
        // The inflated header holds the pager and the dot row. Adding it as a list header puts it
        // at list position 0, which shifts every data row by one.
        headView = View.inflate(this, R.layout.item_home_head, null);
        viewPager = (InnerViewPager) headView.findViewById(R.id.hot_note_viewpager);

        linearLayout = (LinearLayout) headView.findViewById(R.id.linearlayout);
        wm = this.getWindowManager();
        wm.getDefaultDisplay().getWidth();
        trafficListView.addHeaderView(headView);
    }

    private void initListen() {
        trafficListView.setOnItemClickListener(this);
        trafficListView.setOnScrollListener(this);
        //监听滑动改变像素和是否选中
        viewPager.addOnPageChangeListener(this);
        // Pauses auto-scroll while a finger is down or moving and restarts it on release or
        // cancel. A release within 500 ms of the press and under 30 px of horizontal travel counts
        // as a tap.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            private int downX;//点下去时的X位置
            private long downTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {//事件具体内容
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        downX = (int) event.getX();
                        if (mAutoScrollTask != null) {
                            mAutoScrollTask.stop();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mAutoScrollTask != null) {
                            mAutoScrollTask.stop();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - downTime < 500 && Math.abs(downX - event.getX()) < 30) {
                            ArrayList<String> mPics = null;
                            Intent intent = new Intent(TrafficListActivity.this, ImageActivity.class);
                            // With carousel items, the index sent to ImageActivity is the pager
                            // position modulo the item count. For example, position 7 with 6 items
                            // gives index 1. Without items the pic extra stays null and the
                            // position is taken modulo 3.
                            if(TrafficListActivity.this.queryArtucleBean != null && TrafficListActivity.this.queryArtucleBean.getPs() != null
                                    && TrafficListActivity.this.queryArtucleBean.getPs().getItems() != null
                                    && TrafficListActivity.this.queryArtucleBean.getPs().getItems().size()>0){
                                mPics = new ArrayList<>();
                                for (int i = 0; i < TrafficListActivity.this.queryArtucleBean.getPs().getItems().size(); i++) {
                                    String url = HttpHelper.Ip2 + TrafficListActivity.this.queryArtucleBean.getPs().getItems().get(i).getAmtopics();
                                    mPics.add(url);
                                }
                                intent.putExtra("posint", viewPager.getCurrentItem() % (TrafficListActivity.this.queryArtucleBean.getPs().getItems().size()));
                            }else{
                                intent.putExtra("posint", viewPager.getCurrentItem() % 3);
                            }
                            intent.putExtra("pic", mPics);
                            startActivity(intent);
                        }
                        if (mAutoScrollTask != null) {
                            mAutoScrollTask.start();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (mAutoScrollTask != null) {
                            mAutoScrollTask.start();
                        }
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works alongside
                // the tap check.
                return false;
            }
        });

        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-scroll runs only while the activity is visible; onStop cancels the pending step.
        if (mAutoScrollTask != null) {
            mAutoScrollTask.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAutoScrollTask != null) {
            mAutoScrollTask.stop();
        }
        NetDialogUtils.setNullProgress();
    }

    /**
     * Advances the carousel once per 4500 ms by reposting itself from run. stop relies on the
     * mHandler that start creates, so start must have run at least once before stop is called.
     */
    class AutoScrollTask implements Runnable {
        public void start() {
            // Each start makes a new Handler on the calling thread, and the runnable is posted to
            // it.
            mHandler = new Handler();
            mHandler.postDelayed(this, 4500);
            isStart = true;
        }

        public void stop() {
            mHandler.removeCallbacks(this);
            isStart = false;
        }

        @Override
        public void run() {
            // The position only ever increases and is never wrapped here. The dot selection and
            // the tap index map it back to an item with a modulo.
            int curItem = viewPager.getCurrentItem();
            curItem++;//当前位置加一自动向右滑动
            viewPager.setCurrentItem(curItem);
            start();
        }
    }

    /**
     * Rebuilds the dot row with one 10 dp square per carousel item, or 3 when there is no data.
     * Every dot after the first gets a 6 dp left margin. Only the first dot starts in the focused
     * image.
     */
    private void initDot() {
        linearLayout.removeAllViews();
        int dottotel = 3;
        if (queryArtucleBean != null && queryArtucleBean.getPs() != null && queryArtucleBean.getPs().getItems() != null && queryArtucleBean.getPs().getItems().size() >0) {
            dottotel = queryArtucleBean.getPs().getItems().size();
        }
        for (int i = 0; i < dottotel; i++) {
            View point = new View(this);//创建点的布局信息
            point.setBackgroundResource(R.mipmap.dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DenstityUtils.dp2px(this, 10), DenstityUtils.dp2px(this, 10));
            if (i != 0) {
                params.leftMargin = DenstityUtils.dp2px(this, 6);
            } else {
                point.setBackgroundResource(R.mipmap.dot_focus);
            }
            linearLayout.addView(point, params);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Iterates over the dots actually present rather than the computed total. The focused dot
        // is the page position modulo the total: position 8 with 3 dots focuses the dot at index
        // 2.
        int count = linearLayout.getChildCount();
        int dottotel = 3;
        if (queryArtucleBean != null && queryArtucleBean.getPs() != null && queryArtucleBean.getPs().getItems() != null && queryArtucleBean.getPs().getItems().size() >0) {
            dottotel = queryArtucleBean.getPs().getItems().size();
        }
        for (int i = 0; i < count; i++) {
            View view = linearLayout.getChildAt(i);//linearlayout中的第i个view
            view.setBackgroundResource(position%dottotel == i ? R.mipmap.dot_focus : R.mipmap.dot_normal);//第position个图标设置为选中状态
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the header. The upper check also excludes the footer at position size + 1,
        // so clicks on either one do nothing. Position 1 opens item 0.
        if (position >= 1 && position - 1 < queryArtucleBeans.size()) {
            Intent intent = new Intent(this, SituationActivity.class);
            if (queryArtucleBeans.get(position - 1) != null) {
                String acid = queryArtucleBeans.get(position - 1).getAmid() + "";
                intent.putExtra("name", queryArtucleBeans.get(position - 1).getAmtopicf());
                intent.putExtra("acid", acid);
                intent.putExtra("content", queryArtucleBeans.get(position - 1).getAmdesc());
                // The photo URL is built by prefixing HttpHelper.Ip2 to the item's amtopics value.
                String url = HttpHelper.Ip2 + queryArtucleBeans.get(position - 1).getAmtopics();
                intent.putExtra("photoUrl", url);
            }
            startActivity(intent);
        }

    }

    /**
     * A fresh instance is passed with every list-page request. It shows the load dialog before the
     * request and updates paging state when the request ends.
     */
    public class MyHttpCallback extends HttpCallback<QueryArtucleBean> {

        @Override
        public void onPreCallback() {
            NetDialogUtils.showLoadDialog(TrafficListActivity.this);
        }

        @Override
        public void onCompletedCallback(QueryArtucleBean queryArtucleBean) {
        }

        @Override
        public void afterCompletedCallback(QueryArtucleBean queryArtucleBean) {
            // Clearing isLoading first lets the next scroll to the bottom request another page.
            isLoading = false;
            reBtn.setVisibility(View.GONE);
            NetDialogUtils.dismissLoadDialog(false);
            if (queryArtucleBean != null) {
                if (queryArtucleBean.getPs() != null && queryArtucleBean.getPs().getPageCount() != null) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric page count.
                    // pageNum only advances when a count is present.
                    pageCount = Integer.parseInt(queryArtucleBean.getPs().getPageCount());
                    pageNum = pageNum + 1;
                    // Example: with pageCount 3, after the third page pageNum becomes 4. The
                    // footer then reads as having no more data, and the scroll check pageCount >=
                    // pageNum stops further loads.
                    if (pageCount < pageNum) { // 如果是最后一页,则
                        load_more.setText("无更多数据");
                        load_progress.setVisibility(View.GONE);
                    }

                }
                if (queryArtucleBean.getPs() != null && queryArtucleBean.getPs().getItems() != null) {
                    queryArtucleBeans.addAll(queryArtucleBean.getPs().getItems());
                }
                // The adapter is created on the first successful page and only notified for later
                // pages. It wraps queryArtucleBeans directly, so the appended items appear without
                // being copied.
                if (adapter == null) {
                    adapter = new TrafficListAdapter(queryArtucleBeans, TrafficListActivity.this, false);
                    trafficListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void afterCompletedCallbackArray(ArrayList<QueryArtucleBean> queryArtucleBeans) {
            reBtn.setVisibility(View.GONE);
            NetDialogUtils.dismissLoadDialog(false);
            // For array responses, a result shorter than itemNum means a partial page, so the
            // footer view is hidden.
            if (queryArtucleBeans != null && queryArtucleBeans.size() < itemNum) {
                moreView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailureCallback(String FailureStr) {
            // A failed page clears isLoading, so scrolling to the bottom again retries the same
            // pageNum. The retry button is shown.
            isLoading = false;
            reBtn.setVisibility(View.VISIBLE);
            NetDialogUtils.dismissLoadDialog(true);
            if (FailureStr != null) {
                MToast.MToastShort(TrafficListActivity.this, FailureStr);
            }
        }

        @Override
        public void onFailureCallback(HttpResponseBean FailureStr) {

            isLoading = false;
            reBtn.setVisibility(View.VISIBLE);
            NetDialogUtils.dismissLoadDialog(true);
            if (FailureStr != null) {
                // Each of the error codes 4, 5 and 15 gets its own short toast, and every other
                // code gets one shared message.
                if (FailureStr.getErrorCode() == 4) {
                    MToast.MToastShort(TrafficListActivity.this, "检查网络是否可用");
                } else if (FailureStr.getErrorCode() == 5) {
                    MToast.MToastShort(TrafficListActivity.this, "网络不稳定");
                } else if (FailureStr.getErrorCode() == 15) {
                    MToast.MToastShort(TrafficListActivity.this, "500问题");
                } else {
                    MToast.MToastShort(TrafficListActivity.this, "网络开小差");
                }
            }
        }

        @Override
        public void onStopCallback() {

        }
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // With the header at 0, N adapter rows sit at positions 1 to N and the footer at N + 1.
        // The load therefore fires when the last row or the footer is the last visible item and
        // the list has come to rest.
        if (adapter != null && (lastItem == adapter.getCount() || lastItem - 1 == adapter.getCount()) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            //当滚到最后一行
            if (pageCount >= pageNum && !isLoading) {
                isLoading = true;
                // The footer is shown during the load.
                footLayout.setVisibility(View.VISIBLE);
                HttpHelper.getInstance().queryArticle(type, "1", itemNum + "", null, pageNum + "", new MyHttpCallback(), QueryArtucleBean.class);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem + visibleItemCount - 1 is the last visible position. For example, first
        // 10 with 8 visible gives 17.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }
}
