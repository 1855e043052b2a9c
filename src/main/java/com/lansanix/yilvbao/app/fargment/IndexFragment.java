/*
 * Builds a travel app's home screen: a pull-to-refresh page with an auto-advancing image carousel
 * and dot indicator, a travel-card banner, a short ticket list and a two-column hotel grid. The
 * first view creation binds the widgets, attaches the adapters and sends four web-service
 * requests. Each request's callback fills a list that the fragment shares with an adapter, then
 * tells the adapter to redraw. Pulling to refresh sends the same four requests again.
 * AutoScrollTask pages the carousel on a Handler and is started and stopped with the fragment's
 * lifecycle. Taps open listing, detail, search or login screens, the last when AppContext holds no
 * user.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.CheckIsRealName;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.bean.IndexCarouselListBean;
import com.lansanix.yilvbao.app.bean.TicketListJsonBean;
import com.lansanix.yilvbao.app.bean.TravelCardBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.CodeResultActivity;
import com.lansanix.yilvbao.app.ui.HotelDetailActivity;
import com.lansanix.yilvbao.app.ui.HotelListActivity;
import com.lansanix.yilvbao.app.ui.LoginActivity;
import com.lansanix.yilvbao.app.ui.SearchActivity;
import com.lansanix.yilvbao.app.ui.TicketDetailActivity;
import com.lansanix.yilvbao.app.ui.TicketListActivity;
import com.lansanix.yilvbao.app.ui.TravelCardBuyActivity;
import com.lansanix.yilvbao.app.ui.TravelCardsListActivity;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.lansanix.yilvbao.app.widget.InnerViewPager;
import com.miriria.MyImageView.MyImageView;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the carousel's page listener itself so that the dot indicator can follow the selected
 * page.
 */
public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Root view inflated once and reused, so later initView calls return the same widgets, data
     * and adapters.
     */
    private View view;
    private EditText home_et_search;
    private InnerViewPager info_pager;
    /**
     * Request code that onActivityResult checks for before it reads a scan result.
     */
    private static final int REQUEST_CODE = 100;
    private LinearLayout home_tickets;
    private LinearLayout home_hotel;
    private LinearLayout home_restaurant;
    private LinearLayout home_show;
    private TextView tv_more_tickets;
    private TextView tv_more_hotel;
    private RecyclerView recycleView_hotel;
    private RecyclerView recycleView_tickets;
    private TicketsListAdapter mTicketsListAdapter;
    private HotelListAdapter mHotelListAdapter;
    /**
     * The same list object is handed to HotelListAdapter, so getHotelList clears and refills it in
     * place and then only needs notifyDataSetChanged.
     */
    private List<HotelBean> hotelList = new ArrayList<>();
    /**
     * Starts as null; loadTicketList points it at the list from each response and passes that list
     * to the adapter through setUpData.
     */
    private List<TicketListJsonBean.DataBean.ItemsBean> ticketList;
    private ImageView img_ticket_card;
    private SwipeRefreshLayout swiperefreshlayout;
    /**
     * Shared by reference with IndexPagerAdapter, and read by AutoScrollTask to find the last page
     * before it wraps back to the first.
     */
    ArrayList<IndexCarouselListBean.Mdata> carouselList = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // forView, and with it the first round of network requests, runs only when the root view
        // has not been inflated yet.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_index, null);
            forView();
        }
        // A cached view may still be attached to the container from an earlier creation, and
        // Android throws if a view with a parent is added again, so the view is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The task is created in init; this null check keeps the call harmless if init has not
        // run.
        if (mAutoScrollTask != null)
            mAutoScrollTask.start();
    }

    @Override
    public void init() {
        super.init();
        // Created once here and reused by every onStart and onStop that follows.
        mAutoScrollTask = new AutoScrollTask();
    }

    @Override
    public void initData() {

    }

    /**
     * Runnable that advances the carousel; it is null until init runs.
     */
    private AutoScrollTask mAutoScrollTask;

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here removes the pending post, so the pager is not paged while the fragment is
        // not visible.
        if (mAutoScrollTask != null)
            mAutoScrollTask.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped again when the view is torn down, so no queued tick touches info_pager
        // afterwards.
        if (mAutoScrollTask != null)
            mAutoScrollTask.stop();
    }

    /**
     * Looks up every widget, attaches the layout managers and adapters, sets up pull-to-refresh,
     * and then starts the first load of all four sections.
     */
    private void forView() {
        swiperefreshlayout = view.findViewById(R.id.swiperefreshlayout);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        this.home_et_search = (EditText) this.view.findViewById(R.id.home_et_search);
        this.info_pager = (InnerViewPager) this.view.findViewById(R.id.home_viewpager);
        this.home_tickets = (LinearLayout) this.view.findViewById(R.id.home_tickets);
        this.home_hotel = (LinearLayout) this.view.findViewById(R.id.home_hotel);
        this.tv_more_tickets = (TextView) this.view.findViewById(R.id.tv_more_tickets);
        this.tv_more_hotel = (TextView) this.view.findViewById(R.id.tv_more_hotel);
        recycleView_hotel = (RecyclerView) view.findViewById(R.id.recycleView_hotel);
        img_ticket_card = (ImageView) view.findViewById(R.id.img_ticket_card);
        recycleView_tickets = (RecyclerView) view.findViewById(R.id.recycleView_tickets);
        // Tickets are shown as a plain vertical list.
        recycleView_tickets.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleView_hotel = (RecyclerView) view.findViewById(R.id.recycleView_hotel);
        // Hotels are shown in a staggered grid with two columns.
        recycleView_hotel.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // ticketList is still null here, so the adapter reports zero items until setUpData gives
        // it a list.
        mTicketsListAdapter = new TicketsListAdapter(getActivity(), ticketList);
        recycleView_tickets.setAdapter(mTicketsListAdapter);
        mHotelListAdapter = new HotelListAdapter(getActivity(), hotelList);
        recycleView_hotel.setAdapter(mHotelListAdapter);
        // A refresh sends all four requests again; setRefreshing(false) runs right after they are
        // sent, so the spinner clears before any response arrives.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTravelCardList();
                getCarouselList();
                loadTicketList();
                getHotelList();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        getTravelCardList();
        getCarouselList();
        loadTicketList();
        getHotelList();
    }

    /**
     * Requests the travel-card banner. The first two arguments are the user name and the MD5 of
     * the stored password, or two empty strings when no user is logged in; the third is a single
     * space. TravelCardListCall handles the result.
     */
    void getTravelCardList() {
        String[] args = new String[3];
        UserBean userBean = AppContext.getInstance().getUserBean();
        if (userBean == null) {
            args[0] = "";
            args[1] = "";
        } else {
            args[0] = userBean.getUserName();
            args[1] = EctripMd5.md5(userBean.getPwd());
        }

        args[2] = " ";

        WebserviceHelper.getInstance().getTravelCardBuyList("getMessInfo", args, new TravelCardListCall());
    }

    /**
     * Loads the carousel items into carouselList, rebuilds the dot indicator and installs a new
     * pager adapter.
     */
    void getCarouselList() {
        WebserviceHelper.getInstance().getCarouselList("getMessInfo", new WebServiceCallBack() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void progressCallBack() {
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(false);
                IndexCarouselListBean carouselListBean = null;
                try {
                    // ValuationTools.checkResultObject turns the raw result into the bean; any
                    // exception is caught and leaves the bean null, so a bad response shows an
                    // empty carousel.
                    carouselListBean = (IndexCarouselListBean) ValuationTools.checkResultObject(IndexFragment.this.getContext(), (BaseBean) result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is cleared in place because the old pager adapter and AutoScrollTask
                // still hold this same list object.
                if (IndexFragment.this.carouselList != null)
                    IndexFragment.this.carouselList.clear();
                if (carouselListBean != null && carouselListBean.getData() != null) {
                    IndexFragment.this.carouselList.addAll(carouselListBean.getData());
                    // Dots are rebuilt only when data arrived; the count matches the number of
                    // pages.
                    initDot(carouselList.size());
                }
                // A new adapter is installed on every success, so the pager starts over with the
                // current list, even when that list is empty.
                pagerAdapter = new IndexPagerAdapter(getActivity(), IndexFragment.this.carouselList);
                info_pager.setAdapter(pagerAdapter);
            }

            @Override
            public void failureCallBack(String message) {
                NetDialogUtils.dismissLoadDialog(false);
            }
        });
    }

    /**
     * Fetches the ticket list with fixed parameters and passes the result to TicketsListAdapter.
     */
    private void loadTicketList() {
        String[] params = new String[]{"12345678", "123456", "3", "1"};
        WebserviceHelper.getInstance().getPageTicketList("getMessInfo", params, new WebServiceCallBack() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void progressCallBack() {
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(false);
                // Clearing the previous list also empties what the adapter shows, since the
                // adapter holds the same reference.
                if (ticketList != null)
                    ticketList.clear();
                if (result != null && result instanceof TicketListJsonBean) {
                    TicketListJsonBean bean = (TicketListJsonBean) result;
                    // The items are taken only when status is "0" and data and items are both
                    // present; in any other case ticketList stays cleared (or null) and the list
                    // shows nothing.
                    if (bean.getStatus().equals("0") && bean.getData() != null && bean.getData().getItems() != null) {
                        ticketList = bean.getData().getItems();
                    }
                }
                // Runs on every success, so a rejected response also redraws the list, which is
                // then empty.
                mTicketsListAdapter.setUpData(ticketList);

            }

            @Override
            public void failureCallBack(String message) {
                NetDialogUtils.dismissLoadDialog(false);
                MToast.MToastShort(getActivity(), "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Fetches hotels with fixed arguments and keeps at most the first two for the home grid.
     */
    private void getHotelList() {
        String[] args = new String[]{"123456", "12345678", ""};
        WebserviceHelper.getInstance().getHotal("getMessInfo", args, new WebServiceCallBack() {

            @Override
            public void failureCallBack(String arg0) {
                NetDialogUtils.dismissLoadDialog(true);
                // On failure the server message is shown as a toast when one is given.
                if (arg0 != null)
                    MToast.MToastShort(getActivity(), arg0);
            }

            @Override
            public void progressCallBack() {

            }

            @Override
            public void sucessCallBack(Object arg0) {
                NetDialogUtils.dismissLoadDialog(false);
                if (hotelList != null)
                    hotelList.clear();
                // A String result is treated as a non-data reply and leaves the grid empty.
                if (arg0 != null && !(arg0 instanceof String)) {
                    List<HotelBean> HotelBeanList = (List<HotelBean>) arg0;
                    // Caps the copy at two entries: 5 hotels give 2 rows, 1 gives 1 and 0 gives 0,
                    // so get(i) never runs past the end.
                    int indexLeng = 2;
                    if (HotelBeanList != null && HotelBeanList.size() < 2) {
                        indexLeng = HotelBeanList.size();
                    }
                    for (int i = 0; i < indexLeng; i++) {
                        hotelList.add(HotelBeanList.get(i));
                    }
                }
                // hotelList is the adapter's own list, so a notify is enough to redraw it.
                mHotelListAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Filled from the verification response just before it is passed to TravelCardBuyActivity as
     * the "isRealName" extra.
     */
    private boolean isRealName = false;

    /**
     * Handles the travel-card response. On failure the banner gets the default drawable. On
     * success the image URL of the first node is loaded with that drawable as placeholder; the
     * drawable is also used when the URL is empty. When there are no nodes, the banner is left as
     * it is.
     */
    private class TravelCardListCall extends WebServiceCallBack {
        @Override
        public void failureCallBack(String arg0) {
            img_ticket_card.setImageResource(R.drawable.img_travel_card_bg);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {

        }

        @Override
        public void sucessCallBack(Object arg0) {
            if (arg0 != null) {
                TravelCardBean mTravelCardBean = (TravelCardBean) arg0;
                if (mTravelCardBean.getNodes() != null && mTravelCardBean.getNodes().length > 0) {
                    if (!TextUtils.isEmpty(mTravelCardBean.getNodes()[0].getIMAGEURL())) {
                        Picasso.with(getContext()).load(mTravelCardBean.getNodes()[0].getIMAGEURL()).placeholder(R.drawable.img_travel_card_bg).into(img_ticket_card);
                    } else {
                        img_ticket_card.setImageResource(R.drawable.img_travel_card_bg);
                    }
                }
            }
        }

    }

    /**
     * Sends a user with no session to login. For a logged-in user it asks the server whether the
     * account is verified, passing the user name and "0". It then opens TravelCardBuyActivity with
     * the answer as a boolean extra.
     */
    private void checkUserIsReal() {
        if (AppContext.getInstance().getUserBean() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            String[] params = new String[]{AppContext.getInstance().getUserBean().getUserName(), "0"};
            WebserviceHelper.getInstance().checkUserIsReal("getMessInfo", params, new WebServiceCallBack() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void progressCallBack() {
                    // This request shows the load dialog while it runs; the success and failure
                    // handlers both dismiss it.
                    NetDialogUtils.showLoadDialog(getActivity());
                }

                @Override
                public void sucessCallBack(Object result) {
                    NetDialogUtils.dismissLoadDialog(true);
                    if (result != null && result instanceof CheckIsRealName) {
                        CheckIsRealName checkIsRealName = (CheckIsRealName) result;
                        // A reply with null data ends silently: no toast and no navigation.
                        if (checkIsRealName.getData() != null) {
                            // Only the exact string "true" counts as verified; any other value is
                            // stored as false.
                            if (checkIsRealName.getData().equals("true")) {
                                isRealName = true;
                            } else {
                                isRealName = false;
                            }
                            startActivity(new Intent(getActivity(), TravelCardBuyActivity.class).putExtra("isRealName", isRealName));
                        }
                    } else {
                        MToast.MToastShort(getActivity(), "网络异常，请稍后再试");
                    }
                }

                @Override
                public void failureCallBack(String message) {
                    NetDialogUtils.dismissLoadDialog(true);
                    MToast.MToastShort(getActivity(), "网络异常，请稍后再试");
                }
            });
        }
    }

    /**
     * Container for the carousel dot views; initDot fills it and onPageSelected recolours it.
     */
    private LinearLayout linearLayout;
    /**
     * The adapter currently set on info_pager; getCarouselList replaces it on each successful
     * load.
     */
    IndexPagerAdapter pagerAdapter;

    /**
     * 初始化点
     */
    private void initDot(int picSize) {
        // Old dots are removed first, so reloading does not stack a second row of indicators.
        linearLayout.removeAllViews();
        for (int i = 0; i < picSize; i++) {
            View point = new View(getActivity());
            point.setBackgroundResource(R.mipmap.dot_normal);
            //设置点的宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DenstityUtils.dp2px(getActivity(), 8), DenstityUtils.dp2px(getActivity(), 8));
            // Each dot is 8dp square, and every dot after the first gets a 6dp left gap, so 3 dots
            // take 8+6+8+6+8 = 36dp. The first dot starts in the focus state to match page 0.
            if (i != 0) {
                params.leftMargin = DenstityUtils.dp2px(getActivity(), 6);
            } else {
                point.setBackgroundResource(R.mipmap.dot_focus);
            }
            linearLayout.addView(point, params);
        }
    }

    @Override
    public void initListener() {
        // Connects the carousel to onPageSelected and gives each home-screen entry its target
        // screen.
        this.info_pager.addOnPageChangeListener(this);
        img_ticket_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The travel-card list needs a logged-in user; with no user the login screen opens
                // instead.
                if (AppContext.getInstance().getUserBean() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), TravelCardsListActivity.class);
                    startActivity(intent);
                }
            }
        });
        home_et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search field acts as a button here and opens SearchActivity without passing
                // any text.
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        this.home_tickets.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TicketListActivity.class);
                startActivity(intent);
            }
        });
        this.home_hotel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotelListActivity.class);
                startActivity(intent);
            }
        });
        tv_more_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotelListActivity.class);
                startActivity(intent);
            }
        });
        tv_more_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TicketListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the search field. Empty text shows a toast. Otherwise the text is URL-encoded and sent
     * to SearchActivity as the "key" extra.
     */
    private void search() {
        String key = home_et_search.getText().toString();
        if (home_et_search.getText() == null || key.equals("")) {
            Toast.makeText(getActivity(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("key", URLEncoder.encode(key));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot for the selected page. The loop does not run when there are no dots,
        // so the modulo is never taken with a count of zero. With 3 dots, position 4 highlights
        // dot 1.
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = linearLayout.getChildAt(i);
            //设置当前点
            view.setBackgroundResource(position % count == i ? R.mipmap.dot_focus : R.mipmap.dot_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE that carry data are handled.
        if (requestCode == REQUEST_CODE && data != null) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                // Only a result_type of 1 is acted on: result_string is passed to
                // CodeResultActivity as "code". Other types are ignored.
                if (bundle.getInt("result_type") == 1) {
                    String code = bundle.getString("result_string");
                    Intent intent = new Intent(getActivity(), CodeResultActivity.class);
                    intent.putExtra("code", code);
                    getActivity().startActivity(intent);
                }
            } else {
                Toast.makeText(getActivity(), "扫描二维码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns each carousel item into a full-size ImageView page. It reads the fragment's
     * carouselList directly, so the list must not change while the adapter is set, unless
     * notifyDataSetChanged is called.
     */
    public class IndexPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<IndexCarouselListBean.Mdata> mList;

        public IndexPagerAdapter(Context context, List<IndexCarouselListBean.Mdata> mList) {
            mContext = context;
            // When the list passed in is null, mList stays null and getCount reports 0 pages.
            if (mList != null) {
                this.mList = mList;
            }
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its ImageView itself, so a reference comparison is enough.
            return arg0 == arg1;
        }

        /**
         * Builds one page: the image is loaded from the item's relative URL, and a tap opens a
         * detail screen chosen by the provider type.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            if (mList != null && mList.size() > 0) {
                // The item's url is relative and is prefixed with the host from IpManager.HttpIp.
                String url = IpManager.HttpIp + mList.get(position).getUrl();
                Picasso.with(mContext).load(url).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexCarouselListBean.Mdata bean = mList.get(position);
                        if (bean.getProviderType() != null) {
                            // Type "01" opens the ticket detail screen and "06" opens the hotel
                            // detail screen, both with the provider id as "iscenicid". Any other
                            // type, or a null type, does nothing.
                            if (bean.getProviderType().equals("01")) {
                                Intent intent = new Intent(mContext, TicketDetailActivity.class);
                                intent.putExtra("iscenicid", bean.getProviderId());
                                startActivity(intent);
                            } else if (bean.getProviderType().equals("06")) {
                                Intent intent = new Intent(mContext, HotelDetailActivity.class);
                                // This branch turns the id into a String with + "", while the "01"
                                // branch passes getProviderId() as it is; the detail screens read
                                // the extra with these types.
                                intent.putExtra("iscenicid", bean.getProviderId() + "");
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
            // FIT_XY stretches the image to fill the whole page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // PagerAdapter needs the page to be added to the container here; destroyItem removes
            // it again.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Binds ticket items to rows showing grade, name, booking deadline, price and picture; a tap
     * on a row opens TicketDetailActivity.
     */
    public class TicketsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<TicketListJsonBean.DataBean.ItemsBean> mList;

        public TicketsListAdapter(Context context, List<TicketListJsonBean.DataBean.ItemsBean> list) {
            mContext = context;
            mList = list;
        }

        /**
         * Replaces the list reference and redraws everything; passing null gives an empty list.
         */
        public void setUpData(List<TicketListJsonBean.DataBean.ItemsBean> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_ticket_card_list, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The grade text is derived as follows: an empty value or "99" becomes the unrated
            // label. Otherwise the digit count is read, from the second character when the value
            // has two or more characters, else from the whole value, and that many "A" letters are
            // shown. So "15" gives 5 ("AAAAA") and "3" gives "AAA". Any other value must hold
            // digits at those positions, or Integer.parseInt throws.
            final TicketListJsonBean.DataBean.ItemsBean node = mList.get(position);
            String grade = node.getSzgrade();
            if (TextUtils.isEmpty(grade)) {
                grade = "99";
            }
            if (grade.equals("99"))
                grade = "未评星级";
            else {
                StringBuffer sb;
                int sum;
                if (grade.length() > 1) {
                    sum = Integer.parseInt(grade.charAt(1) + "");
                } else {
                    sum = Integer.parseInt(grade);
                }
                sb = new StringBuffer();
                for (int i = 0; i < sum; i++) {
                    sb.append("A");
                }
                grade = sb.toString();
            }
            itemHolder.grade.setText(grade);
            itemHolder.name.setText(node.getSzscenicname());
            // With no deadline the view is set INVISIBLE, not GONE, so the row keeps its height.
            if (node.getSzlasttime() != null) {
                itemHolder.book_time.setText(node.getSzlasttime() + "前截止预订");
                itemHolder.book_time.setVisibility(View.VISIBLE);
            } else {
                itemHolder.book_time.setVisibility(View.INVISIBLE);
            }
            itemHolder.price.setText(node.getPrice() + "");
            String picaddrStr = node.getPicaddr();
            // Pictures are resized and centre-cropped to 100dp squares, converted to pixels for
            // this screen's density.
            int picSize = DenstityUtils.dp2px(mContext, 100);
            if (!TextUtils.isEmpty(picaddrStr)) {
                Picasso.with(mContext).load(picaddrStr).resize(picSize, picSize).centerCrop()
                        .placeholder(R.drawable.empty_photo).into(itemHolder.picture);
            } else {
                // Even with no address, a request is still made for this view, which sets the
                // placeholder at once and replaces any request still running from a recycled row.
                Picasso.with(mContext).load("error").resize(picSize, picSize).centerCrop()
                        .placeholder(R.drawable.empty_photo).into(itemHolder.picture);
            }

            itemHolder.lin_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TicketDetailActivity.class);
                    // The id is turned into a String because the detail screen reads "iscenicid"
                    // as text.
                    intent.putExtra("iscenicid", node.getIscenicid() + "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {

            return mList != null ? mList.size() : 0;
        }

        /**
         * Holds the row's views once, so binding does not search the layout again for each item.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {
            TextView tv_satisfaction, grade, name, tv_review, price, book_time;
            MyImageView picture;
            LinearLayout lin_item_layout;

            public ItemHolder(View itemView) {
                super(itemView);
                picture = itemView.findViewById(R.id.picture);
                name = itemView.findViewById(R.id.name);
                tv_review = itemView.findViewById(R.id.tv_review);
                tv_satisfaction = itemView.findViewById(R.id.tv_satisfaction);
                book_time = itemView.findViewById(R.id.book_time);
                grade = itemView.findViewById(R.id.grade);
                price = itemView.findViewById(R.id.price);
                lin_item_layout = itemView.findViewById(R.id.lin_item_layout);
            }
        }
    }


    /**
     * Binds hotels to grid cells showing name, lowest price, sold count and first picture; a tap
     * on a cell opens HotelDetailActivity.
     */
    public class HotelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<HotelBean> mList;

        public HotelListAdapter(Context context, List<HotelBean> list) {
            mContext = context;
            mList = list;

        }

        public void setUpData(List<HotelBean> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_hotel_list, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            final HotelBean hotelBean = mList.get(position);
            // Null fields are shown as empty text, so the recycled view's old text is cleared
            // rather than kept.
            itemHolder.tv_name.setText(hotelBean.getProvidername() != null ? hotelBean.getProvidername() : "");
            itemHolder.tv_price.setText(hotelBean.getLowprice() != null ? hotelBean.getLowprice() : "");
            // The sold count gets a fixed prefix; when the count is null the field is left empty.
            itemHolder.tv_work_off_number.setText(hotelBean.getNumb() != null ? "已售" + hotelBean.getNumb() : "");
            // Only the first picture is used, trimmed of surrounding spaces. A hotel with no
            // pictures leaves the image view as it is.
            if (hotelBean.getPicaddrList() != null && hotelBean.getPicaddrList().size() > 0) {
                String url = hotelBean.getPicaddrList().get(0);
                url = url.trim();
                int picSize = DenstityUtils.dp2px(mContext, 100);
                Picasso.with(mContext).load(url).resize(picSize, picSize).centerCrop()
                        .placeholder(R.drawable.empty_photo).into(itemHolder.img_picture);
            }

            itemHolder.lin_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HotelDetailActivity.class);
                    intent.putExtra("iscenicid", hotelBean.getIscenicid() + "");
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {

            return mList != null ? mList.size() : 0;
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            TextView tv_work_off_number, tv_name, tv_price;
            LinearLayout lin_item_layout;
            MyImageView img_picture;

            public ItemHolder(View itemView) {
                super(itemView);
                img_picture = itemView.findViewById(R.id.img_picture);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_work_off_number = itemView.findViewById(R.id.tv_work_off_number);
                tv_price = itemView.findViewById(R.id.tv_price);
                lin_item_layout = itemView.findViewById(R.id.lin_item_layout);
            }
        }
    }

    /**
     * Handler for the auto-scroll posts; start() replaces it on every tick, and stop() removes
     * callbacks from the current one.
     */
    private Handler mHandler;

    /**
     * Pages the carousel forward every 4.5 seconds, wrapping to the first page after the last, by
     * posting itself again after each step.
     */
    class AutoScrollTask implements Runnable {

        /**
         * A new Handler bound to the calling thread's looper is made on each call, and the task is
         * posted to run 4500 ms later.
         */
        public void start() {
            mHandler = new Handler();
            mHandler.postDelayed(this, 4500);
        }

        /**
         * Removes the pending run from the latest handler, which is the one start() last posted
         * to, and so ends the chain.
         */
        public void stop() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Wraps at the end: with 3 items, page 2 goes to 0 and page 1 goes to 2. With an empty
            // list the limit is -1, so the pager is kept on 0.
            int curItem = info_pager.getCurrentItem();
            if (curItem >= carouselList.size() - 1) {
                curItem = 0;
            } else {
                curItem = curItem + 1;
            }
            info_pager.setCurrentItem(curItem);
            // The task schedules itself again, so scrolling goes on until stop() removes the
            // pending post.
            start();
        }
    }
}
