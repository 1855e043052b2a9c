/*
 * Builds the home screen: a cached layout with a banner pager and three indicator dots, a
 * horizontal tag list, a grid of articles fetched through HttpHelper.queryArticle, and shortcut
 * tiles that open other activities. initView inflates and looks up views once, resets dots and
 * pager adapter on every call, and starts loading only the first time. Lifecycle callbacks and
 * banner touches start and stop an AutoScrollTask that reposts itself on a Handler to advance the
 * pager, and onPageSelected moves the focused dot. Listeners are attached in initListener, which
 * BaseFragment runs after initView, and a QR scan result returns through onActivityResult.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.HomeHotNoteAdapter;
import com.lansanix.yilvbao.app.adpter.HomeRoadAdapter;
import com.lansanix.yilvbao.app.adpter.HomeScenicAdapter;
import com.lansanix.yilvbao.app.adpter.HomeScenicAdapter1;
import com.lansanix.yilvbao.app.adpter.HomeTestTagAdapter;
import com.lansanix.yilvbao.app.adpter.HomeViewPagerAdapter;
import com.lansanix.yilvbao.app.bean.HomeTestBean;
import com.lansanix.yilvbao.app.bean.QueryArtucleBean;
import com.lansanix.yilvbao.app.bean.QueryArtucleBeanList;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.callback.PhotoHttpCallback;
import com.lansanix.yilvbao.app.net.HttpHelper;
import com.lansanix.yilvbao.app.ui.CodeResultActivity;
import com.lansanix.yilvbao.app.ui.ConvenienceActivity;
import com.lansanix.yilvbao.app.ui.HotelListActivity;
import com.lansanix.yilvbao.app.ui.ImageActivity;
import com.lansanix.yilvbao.app.ui.InDevelopmentActivity;
import com.lansanix.yilvbao.app.ui.ScenicSpotActivity;
import com.lansanix.yilvbao.app.ui.SearchActivity;
import com.lansanix.yilvbao.app.ui.SituationActivity;
import com.lansanix.yilvbao.app.ui.TicketListActivity;
import com.lansanix.yilvbao.app.ui.TrafficListActivity;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.widget.InnerViewPager;
import com.lansanix.yilvbao.app.widget.SrcGridview;
import com.miriria.threadpool.http.HttpResponseBean;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private View view;
    private InnerViewPager info_pager;
    private boolean isStart;
    private Handler mHandler;
    private AutoScrollTask mAutoScrollTask;
    private LinearLayout linearLayout;
    private LinearLayout linearLayout_error1;
    private LinearLayout linearLayout_error2;
    private LinearLayout linearLayout_error3;
    private Button btn_error1;
    private Button btn_error2;
    private Button btn_error3;
    private EditText home_et_search;
    private ImageView home_iv_scan;
    private SrcGridview gridView;
    private SrcGridview gridView2;

    private SrcGridview gridView3;

    private LinearLayout home_scenic;
    private LinearLayout home_hotel;
    private LinearLayout home_service_center;
    private LinearLayout home_specialty;
    private LinearLayout home_scenic_spot;
    private LinearLayout home_car;
    private LinearLayout home_restaurant;
    private LinearLayout home_show;

    private HomeScenicAdapter mGridViewAdapter;
    private HomeScenicAdapter1 mGridViewAdapter1;
    private HomeRoadAdapter mGridViewAdapter2;
    private HomeHotNoteAdapter mGridViewAdapter3;
    private TicketListBean ticketListBean;
    private int itemNum = 50;
    private int pageCount;
    private int pageNum = 1;
    private int pageCount2;
    private int itemNum2 = 50;
    private int pageNum2 = 1;
    private int pageCount3;
    private int pageNum3 = 1;

    /**
     * Set after the first load so that recreating the view does not fetch the hot notes again and
     * append duplicates to artucleBeanLists3.
     */
    private boolean isLoad;


    /**
     * Created in init; the hot note adapter is built over artucleBeanLists3 itself, so items
     * appended later show up after notifyDataSetChanged without a new adapter.
     */
    private List<QueryArtucleBeanList> artucleBeanLists;
    private List<QueryArtucleBeanList> artucleBeanLists2;
    private List<QueryArtucleBeanList> artucleBeanLists3;

    private QueryArtucleBean queryArtucleBeans2;
    private QueryArtucleBean queryArtucleBeans3;
    private QueryArtucleBean queryArtucleBeans4;
    private RecyclerView recycleView;

    /**
     * Runs on every onCreateView, but the layout and view lookups survive across view recreation
     * because view is kept in a field.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent gives layout params only from the root tag of the layout;
        // forView runs once, together with this inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, null);
            forView();
        }
        //缓存的rootView需要判断是否已经被加过parent

        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view can still belong to the container of an earlier view; a view cannot be
        // added to a second parent, so it is detached before being returned.
        if (parent != null) {
            parent.removeView(view);
        }

        // Dots and pager adapter are rebuilt each time, so the banner restarts at dot 0 after the
        // view is recreated.
        initDot();
        HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(getActivity(), null);
        info_pager.setAdapter(pagerAdapter);

        // Both loads need the views found in forView, so they come after it; the flag is set right
        // after the request is issued, not when it succeeds.
        if (!isLoad) {
            getScenic();
            getHotNote();
            isLoad = true;
        }

        return view;
    }

    /**
     * Resumes banner auto-scrolling each time the fragment becomes visible; onStop undoes this.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != mAutoScrollTask) {
            mAutoScrollTask.start();
        }
    }

    /**
     * Runs from BaseFragment.onCreate before any view exists, so the task and lists are ready
     * before initView or the touch listener use them.
     */
    @Override
    public void init() {
        super.init();
        mAutoScrollTask = new AutoScrollTask();
        artucleBeanLists = new ArrayList<>();
        artucleBeanLists2 = new ArrayList<>();
        artucleBeanLists3 = new ArrayList<>();
    }

    /**
     * Sends a fixed article query; on success the error panel is hidden, the page counters are
     * updated and the items are appended to artucleBeanLists3, while on failure the error panel
     * replaces the grid so its retry button can call this method again.
     */
    private void getHotNote() {
        HttpHelper.getInstance().queryArticle("8", "1", "20", null, "1", new PhotoHttpCallback(getActivity()) {
            @Override
            public void afterCompletedCallback(QueryArtucleBean result) {
                linearLayout_error3.setVisibility(View.GONE);
                gridView3.setVisibility(View.VISIBLE);
                super.afterCompletedCallback(result);
                if (result != null) {
                    // The page count arrives as a string and is parsed; for example a page count
                    // of "4" sets pageCount3 to 4 and moves pageNum3 from 1 to 2.
                    if (result.getPs() != null && result.getPs().getPageCount() != null) {
                        pageCount3 = Integer.parseInt(result.getPs().getPageCount());
                        pageNum3 += 1;
                    }
                    queryArtucleBeans4 = result;
                    // Items are appended rather than replaced, so each successful call adds to
                    // whatever earlier calls loaded.
                    if (result.getPs() != null && result.getPs().getItems() != null) {
                        artucleBeanLists3.addAll(result.getPs().getItems());
                    }
                    // The first success creates and sets the adapter; later successes only refresh
                    // it because it already wraps the same list.
                    if (mGridViewAdapter3 == null) {
                        mGridViewAdapter3 = new HomeHotNoteAdapter(getActivity(), artucleBeanLists3);
                        gridView3.setAdapter(mGridViewAdapter3);
                    } else {
                        mGridViewAdapter3.notifyDataSetChanged();
                    }
                }
            }

            // The list is left as it was, so a later retry appends to the items already loaded.
            @Override
            public void onFailureCallback(HttpResponseBean FailureStr) {
                super.onFailureCallback(FailureStr);
                linearLayout_error3.setVisibility(View.VISIBLE);
                gridView3.setVisibility(View.GONE);
            }
        }, QueryArtucleBean.class);
    }

    /**
     * Installs a fresh tag adapter with null data each call; any tapped tag opens
     * InDevelopmentActivity. The first two retry buttons call this again, which swaps in a new
     * adapter.
     */
    private void getScenic() {
        HomeTestTagAdapter adapter = new HomeTestTagAdapter(getActivity(), null, new HomeTestTagAdapter.Listener() {
            @Override
            public void onItemClick(HomeTestBean video) {
                Intent intent = new Intent(getActivity(), InDevelopmentActivity.class);
                startActivity(intent);
            }
        });
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }


    /**
     * 不可见时停止自动轮播
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != mAutoScrollTask) {
            mAutoScrollTask.stop();
        }
    }

    /**
     * Stops the banner callbacks when the view is torn down, so no pending run touches a pager
     * that is no longer shown.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (null != mAutoScrollTask) {
            mAutoScrollTask.stop();
        }
    }

    /**
     * Looks up every view from the cached root and sets up the horizontal recycler; must run
     * before initDot, the loads and initListener, which all use these fields.
     */
    private void forView() {
        linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        linearLayout_error1 = (LinearLayout) view.findViewById(R.id.home_error_scenic);
        linearLayout_error2 = (LinearLayout) view.findViewById(R.id.home_error_road);
        linearLayout_error3 = (LinearLayout) view.findViewById(R.id.home_error_hot_note);
        btn_error1 = (Button) view.findViewById(R.id.home_btn_error_scenic);
        btn_error2 = (Button) view.findViewById(R.id.home_btn_error_road);
        btn_error3 = (Button) view.findViewById(R.id.home_btn_error_hot_note);
        info_pager = (InnerViewPager) view.findViewById(R.id.home_viewpager);
        home_et_search = (EditText) view.findViewById(R.id.home_et_search);
        home_iv_scan = (ImageView) view.findViewById(R.id.home_iv_scan);
        home_scenic = (LinearLayout) view.findViewById(R.id.home_scenic);
        home_hotel = (LinearLayout) view.findViewById(R.id.home_hotel);
        home_service_center = (LinearLayout) view.findViewById(R.id.home_service_center);
        home_specialty = (LinearLayout) view.findViewById(R.id.home_specialty);
        home_scenic_spot = (LinearLayout) view.findViewById(R.id.home_scenic_spot);
        home_car = (LinearLayout) view.findViewById(R.id.home_car);
        home_restaurant = (LinearLayout) view.findViewById(R.id.home_restaurant);
        home_show = (LinearLayout) view.findViewById(R.id.home_show);
        gridView = (SrcGridview) view.findViewById(R.id.home_gv_scenic);
        gridView2 = (SrcGridview) view.findViewById(R.id.home_gv_road);
        gridView3 = (SrcGridview) view.findViewById(R.id.home_gv_hot_note);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Converts 8dp to pixels and truncates; at a density of 1.5 this gives 12 pixels, at 2.75
        // it gives 22.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        recycleView.addItemDecoration(new LinearItemDecoration(p, LinearLayoutManager.HORIZONTAL));
    }

    /**
     * Spaces items of a linear RecyclerView so that each gap between neighbours is one padding
     * wide, not two, with the outer edges padded as well.
     */
    public class LinearItemDecoration extends RecyclerView.ItemDecoration {

        protected int padding;

        protected int orientation;

        /**
         * Defaults to vertical spacing when no orientation is given.
         */
        public LinearItemDecoration(int padding) {
            this(padding, LinearLayout.VERTICAL);
        }

        public LinearItemDecoration(int padding, int orientation) {
            this.padding = padding;
            this.orientation = orientation;
        }

        /**
         * Horizontal: every item gets top, right and bottom padding and only the first gets left
         * padding, so with padding 8 the first item has 8 on both sides and the second has 0 on
         * its left, leaving an 8 pixel gap. Vertical works the same way with top in place of left.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.top = padding;
                outRect.right = padding;
                outRect.bottom = padding;

                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = padding;
                } else {
                    outRect.left = 0;
                }
            } else {
                outRect.left = padding;
                outRect.right = padding;
                outRect.bottom = padding;

                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = padding;
                } else {
                    outRect.top = 0;
                }
            }
        }
    }

    /**
     * Clears the container and adds exactly three dots, matching the modulo 3 used by
     * onPageSelected and the touch fallback.
     */
    private void initDot() {
        linearLayout.removeAllViews();
        //固定添加3个小圆点
        for (int i = 0; i < 3; i++) {
            View view = new View(getActivity());
            view.setBackgroundResource(R.mipmap.dot_normal);
            // Each dot is an 8dp square; every dot after the first gets a 6dp left margin, and the
            // first starts with the focused image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DenstityUtils.dp2px(getActivity(), 8), DenstityUtils.dp2px(getActivity(), 8));
            if (i != 0) {
                params.leftMargin = DenstityUtils.dp2px(getActivity(), 6);
            } else {
                //为第0个小圆点添加焦点
                view.setBackgroundResource(R.mipmap.dot_focus);
            }
            linearLayout.addView(view, params);
        }
    }

    /**
     * Called from onActivityCreated after initView, so every field read here was set in forView.
     */
    @Override
    public void initListener() {
        // The first two retry buttons both reload the tags, the third reloads the hot notes.
        btn_error1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScenic();
            }
        });
        btn_error2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScenic();
            }
        });
        btn_error3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotNote();
            }
        });
        // Lets onPageSelected move the focused dot whenever the page changes, whether by swipe or
        // auto-scroll.
        info_pager.addOnPageChangeListener(this);

        // Pauses auto-scrolling while a finger is on the banner and resumes it on release or
        // cancel, and detects taps that open the image viewer.
        info_pager.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        downX = (int) event.getX();
                        if (null != mAutoScrollTask) {
                            mAutoScrollTask.stop();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap is a release within 500 ms whose horizontal travel is under 30
                        // pixels; for example down at x 100 and up at x 120 after 300 ms opens the
                        // viewer, while up at x 140 does not.
                        if ((System.currentTimeMillis() - downTime) < 500 && Math.abs(downX - event.getX()) < 30) {
                            ArrayList<String> mPics = null;
                            Intent intent = new Intent(getActivity(), ImageActivity.class);
                            // When queryArtucleBean has items, their picture paths are prefixed
                            // with Ip2 to form full URLs for the viewer.
                            if (queryArtucleBean != null && queryArtucleBean.getPs() != null && queryArtucleBean.getPs().getItems() != null && queryArtucleBean.getPs().getItems().size() > 0) {
                                mPics = new ArrayList<String>();
                                for (int i = 0; i < queryArtucleBean.getPs().getItems().size(); i++) {
                                    String url = HttpHelper.getInstance().Ip2 + queryArtucleBean.getPs().getItems().get(i).getAmtopics();
                                    mPics.add(url);
                                }
                                // Maps the pager position onto the item list; current item 7 with
                                // 3 items opens picture 1.
                                intent.putExtra("posint", (info_pager.getCurrentItem() % queryArtucleBean.getPs().getItems().size()));
                            } else {
                                // Without items the position falls back to modulo 3, the dot
                                // count, and the pic extra stays null.
                                intent.putExtra("posint", (info_pager.getCurrentItem() % 3));
                            }
                            intent.putExtra("pic", mPics);
                            startActivity(intent);
                        }
                        if (null != mAutoScrollTask) {
                            mAutoScrollTask.start();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (null != mAutoScrollTask) {
                            mAutoScrollTask.stop();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (null != mAutoScrollTask) {
                            mAutoScrollTask.start();
                        }
                        break;
                }
                return false; // 返回false--轮播图滚动和点击事件兼得
            }
        });
        home_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL covers an Enter key press, so hardware Enter and the keyboard search
                // key both start the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search();
                    return true;
                }
                return false;
            }
        });
        home_iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 打开二维码扫描
                 */
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // REQUEST_CODE lets onActivityResult tell the scan result apart from other
                // results.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Position i indexes artucleBeanLists directly, so the adapter of this grid must present
        // that list in the same order.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id, title, description and full picture URL are handed to SituationActivity
                // as string extras.
                QueryArtucleBeanList queryArtucleBean = artucleBeanLists.get(i);
                Intent intent = new Intent(getActivity(), SituationActivity.class);
                intent.putExtra("acid", queryArtucleBean.getAmid() + "");
                intent.putExtra("name", queryArtucleBean.getAmtopicf());
                intent.putExtra("content", queryArtucleBean.getAmdesc());
                String url = HttpHelper.Ip2 + queryArtucleBean.getAmtopics();
                intent.putExtra("photoUrl", url);
                startActivity(intent);
            }
        });

        // Opens the full list with the same type string that getHotNote uses in its query.
        view.findViewById(R.id.home_more_hot_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //精选游记精选攻略
                Intent intent = new Intent(getActivity(), TrafficListActivity.class);
                intent.putExtra("type", "8");
                intent.putExtra("title", "精选游记");
                intent.putExtra("photoType", "45");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.home_more_road).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //线路推荐
                Intent intent = new Intent(getActivity(), TrafficListActivity.class);
                intent.putExtra("type", "9");
                intent.putExtra("title", "线路推荐");
                intent.putExtra("photoType", "36");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.home_more_scenic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), InDevelopmentActivity.class);
                startActivity(intent);
            }
        });
        // A later setOnClickListener on home_car replaces this empty handler, since a view keeps
        // one click listener.
        home_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        home_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), TicketListActivity.class);
                startActivity(intent);
            }
        });
        home_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotelListActivity.class);
                startActivity(intent);
            }
        });
        home_specialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InDevelopmentActivity.class);
                startActivity(intent);
            }
        });
        home_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InDevelopmentActivity.class);
                startActivity(intent);
            }
        });
        home_restaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InDevelopmentActivity.class);
                startActivity(intent);
            }
        });
        home_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InDevelopmentActivity.class);
                startActivity(intent);
            }
        });
        home_service_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConvenienceActivity.class);
                startActivity(intent);
            }
        });
        // Opens ScenicSpotActivity with a fixed title and a fixed web page address.
        home_scenic_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScenicSpotActivity.class);
                intent.putExtra("title", "景区流量");
                intent.putExtra("web", "http://m.scenic.example/charts");
                startActivity(intent);
            }
        });
    }

    /**
     * Starts SearchActivity with the URL-encoded query text, or shows a toast and stops when the
     * box is empty.
     */
    private void search() {
        String key = home_et_search.getText().toString();
        if (home_et_search.getText() == null || key.equals("")) {
            Toast.makeText(getActivity(), "请输入搜索内容！", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // The one-argument URLEncoder.encode uses the platform default charset, so SearchActivity
        // receives the encoded form, not the raw text.
        intent.putExtra("key", URLEncoder.encode(key));
        getActivity().startActivity(intent);
    }


    /**
     * 该方法会在自动切换的时候回去调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Focuses the dot at position modulo 3 and resets the others; position 5 focuses dot 2.
     */
    @Override
    public void onPageSelected(int position) {
        // 获得到了最新的页码更新一下我们的小圆点  为了让用户知道我们滚动到哪一张了
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            //得到对应的索引相同的小圆点
            View view = linearLayout.getChildAt(i);
            if (position % 3 == i) {
                //设置新图
                view.setBackgroundResource(R.mipmap.dot_focus);
            } else {
                view.setBackgroundResource(R.mipmap.dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Advances the banner by one page and schedules itself again, so it keeps going until stop
     * removes the pending callback.
     */
    class AutoScrollTask implements Runnable {
        /**
         * Creates a new Handler on the calling thread each time and sets isStart; the lifecycle
         * and touch callbacks that call this run on the main thread.
         */
        public void start() {
            // 每隔4.5秒换一下页面
            mHandler = new Handler();
            mHandler.postDelayed(this, 4500);
            isStart = true;
        }

        /**
         * Removes only callbacks posted to the most recent Handler, which is the one start created
         * last.
         */
        public void stop() {
            mHandler.removeCallbacks(this);
            isStart = false;
        }

        /**
         * The next index is passed without wrapping, so how far it can grow depends on the count
         * the pager adapter reports.
         */
        @Override
        public void run() {
            int curItem = info_pager.getCurrentItem();
            curItem += 1;
            info_pager.setCurrentItem(curItem);
            start();
        }
    }

    /**
     * Request code for the QR scanner started from the scan icon.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Only results for REQUEST_CODE that carry data are handled; a result_type of 1 forwards
     * result_string to CodeResultActivity as the code extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE && data != null) {
            if (data != null) {
                //处理扫描结果
                Bundle bundle = data.getExtras();
                // Other result_type values are ignored without any message to the user.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Intent intent = new Intent(getActivity(), CodeResultActivity.class);
                    intent.putExtra("code", result);
                    getActivity().startActivity(intent);
                }
            } else {
                Toast.makeText(getActivity(), "扫描二维码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    String arrg[] = new String[3];
    /**
     * Read by the banner touch listener; its items supply the picture URLs and the page count used
     * for the viewer position.
     */
    QueryArtucleBean queryArtucleBean;
}
