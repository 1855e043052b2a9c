/*
 * Shows one hotel's details and its bookable rooms, and hands a chosen room to the booking screen.
 * onCreate binds the views and calls loadData, which takes the hotel from the intent and requests
 * its details. On success, initDetailData fills in the header, photos, a default stay of today to
 * tomorrow and the service icons, then calls loadRoomData. RoomCall handles that reply, retrying
 * on server failure, and initItem builds one row per room. The date picker returns new dates
 * through onActivityResult, which reloads the rooms. inDate, outDate, dayCount and hotalBean are
 * shared by all of these steps and read again by the click handlers.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.bean.HotelDetailBean;
import com.lansanix.yilvbao.app.bean.RoomBean;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.Utils;
import com.lansanix.yilvbao.app.widget.LinesTextViewEnd;
import com.lansanix.yilvbao.app.widget.MyBottomDialog;
import com.lansanix.yilvbao.app.widget.ReservationNoticeDialog;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate injects these views, so they are null until that call; nothing
     * may touch them before it, including loadData.
     */
    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.iv_top1)
    ImageView ivTop1;
    @BindView(R.id.iv_top2)
    ImageView ivTop2;
    @BindView(R.id.iv_top3)
    ImageView ivTop3;
    @BindView(R.id.rl_top_img_click)
    RelativeLayout rlTopImgClick;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.hll_servers)
    HorizontalScrollView hllServers;
    @BindView(R.id.ll_servers)
    LinearLayout llServers;
    @BindView(R.id.tv_reserve_info)
    LinesTextViewEnd tvReserveInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_web)
    LinesTextViewEnd tvWeb;
    @BindView(R.id.v_info_line)
    View vInfoLine;
    @BindView(R.id.rl_top3)
    RelativeLayout rlTop3;
    @BindView(R.id.tv_indate)
    TextView tvIndate;
    @BindView(R.id.tv_outdate)
    TextView tvOutdate;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.ll_time_click)
    LinearLayout llTimeClick;
    @BindView(R.id.ll_room_list)
    LinearLayout llRoomList;


    /**
     * inDate and outDate hold sdf-style yyyy-MM-dd strings. They are sent in the room request,
     * passed on to the booking screen and parsed back by daysBetween, so a value in any other
     * shape makes that parse throw. mIscenicid is the hotel id that both network requests send.
     */
    private String mIscenicid, inDate, outDate;//入住时间，退房时间
    /**
     * One formatter both writes today's dates and parses them again in daysBetween, so a change to
     * its pattern affects both sides at once.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Starts as the intent extra, or as an empty bean when none is given. The detail response then
     * replaces it, and every click handler reads whichever bean is current at click time.
     */
    private HotelBean hotalBean;
    private LayoutInflater inflater;
    private boolean isFresh;//是否是刷新数据
    /**
     * Counts automatic retries of the room request after a server failure; the reply handler in
     * RoomCall resets it to 0 on every other outcome.
     */
    private int visitTime = 0;//防止网络不稳定，对一直重发请求的标记位
    /**
     * Comes from the hotel's imaxdata field, with 15 used when that field is empty; it is passed
     * to the date picker as both of its limits.
     */
    private int imaxData;//最大预约天数
    /**
     * Starts at 1 to match the default one-night stay set in initDetailData, and afterwards only
     * the date picker's result changes it.
     */
    private int dayCount = 1;//间隔天数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        // Binding must come before loadData, which writes to topTitle straight away.
        ButterKnife.bind(this);

        inflater = LayoutInflater.from(this);
        loadData();
    }

    private void loadData() {
        topTitle.setText("酒店详情");
        // A caller may send a whole HotelBean or only an id under "iscenicid"; the id comes from
        // the bean when the bean is present.
        hotalBean = (HotelBean) getIntent().getSerializableExtra("hotalBean");
        if (hotalBean == null) {
            hotalBean = new HotelBean();
            mIscenicid = getIntent().getStringExtra("iscenicid");
        } else {
            mIscenicid = hotalBean.getIscenicid();
        }

        // With no id, no request is sent, so the screen keeps its layout defaults and hotalBean
        // stays the empty bean created above.
        if (TextUtils.isEmpty(mIscenicid)) {
            MToast.MToastShort(HotelDetailActivity.this, "网络请求失败");
            return;
        }
        // The response is parsed into HotelDetailBean, and onSucess only runs once parsing
        // succeeds, so initDetailData never runs on a failed request.
        WebserviceHelper.getInstance().sendRequest(315, new String[]{"123456", "12345678", mIscenicid}, true, HotelDetailBean.class,
                new MyWebServiceCallBack<HotelDetailBean>(this) {
                    @Override
                    public void onSucess(HotelDetailBean result) {
                        // The server's data replaces the bean from the intent entirely; any field
                        // the server leaves out is lost, even if the caller had set it.
                        hotalBean = result.getData();
                        initDetailData();
                    }
                });

    }

    private void initDetailData() {
        //酒店简介
        String info = hotalBean.getSzsimpleintroduction();
        // A literal "null" or "NULL" string from the server counts as no introduction, which hides
        // both the block and its divider.
        if (TextUtils.isEmpty(info) || "null".equals(info) || "NULL".equals(info)) {
            llInfo.setVisibility(View.GONE);
            vInfoLine.setVisibility(View.GONE);
        } else {
            llInfo.setVisibility(View.VISIBLE);
            vInfoLine.setVisibility(View.VISIBLE);
            tvWeb.setText(info);
            // The "查看更多" span is applied 100 ms later on the view's message queue rather than
            // right after setText; the 5 passed in is used as the widget's line limit.
            tvWeb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvWeb.setSpan(null, tvWeb.initCheckMoreTextView(5, "查看更多"));
                }
            }, 100);
        }

        //预定说明
        String reInfo = hotalBean.getSzbookdescription();
        if (TextUtils.isEmpty(reInfo)) {

        }

        tvAddr.setText(hotalBean.getAreaname());

        tvName.setText(hotalBean.getProvidername());

        // Integer.parseInt throws NumberFormatException on any non-numeric text here, so only an
        // empty field falls back to 15.
        String max = hotalBean.getImaxdata();
        if (TextUtils.isEmpty(max)) {
            imaxData = 15;
        } else {
            imaxData = Integer.parseInt(max);
        }

        //图片
        if (hotalBean.getPicaddrList() != null && hotalBean.getPicaddrList().size() > 0) {
            tvImgCount.setText("+" + hotalBean.getPicaddrList().size());
            // The three header slots are always filled. With 1 photo, all three show it. With 2
            // photos, the second fills slots two and three. With 3 or more, the first three are
            // used in order. The count label still shows the full list size, e.g. "+7".
            switch (hotalBean.getPicaddrList().size()) {
                case 1:
                    // Picasso's load throws on an empty path string, so an empty entry is replaced
                    // with "error" before loading.
                    String url_0 = (TextUtils.isEmpty(hotalBean.getPicaddrList().get(0)) ? "error" : hotalBean.getPicaddrList().get(0));
                    Picasso.with(HotelDetailActivity.this).load(url_0).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop1);

                    Picasso.with(HotelDetailActivity.this).load(url_0).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop2);

                    Picasso.with(HotelDetailActivity.this).load(url_0).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop3);
                    break;
                case 2:
                    String url2_0 = (TextUtils.isEmpty(hotalBean.getPicaddrList().get(0)) ? "error" : hotalBean.getPicaddrList().get(0));
                    String url2_1 = (TextUtils.isEmpty(hotalBean.getPicaddrList().get(1)) ? "error" : hotalBean.getPicaddrList().get(1));
                    Picasso.with(HotelDetailActivity.this).load(url2_0).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop1);

                    Picasso.with(HotelDetailActivity.this).load(url2_1).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop2);

                    Picasso.with(HotelDetailActivity.this).load(url2_1).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop3);
                    break;
                default:
                    String url3_0 = (TextUtils.isEmpty(hotalBean.getPicaddrList().get(0)) ? "error" : hotalBean.getPicaddrList().get(0));
                    String url3_1 = (TextUtils.isEmpty(hotalBean.getPicaddrList().get(1)) ? "error" : hotalBean.getPicaddrList().get(1));
                    String url3_2 = (TextUtils.isEmpty(hotalBean.getPicaddrList().get(2)) ? "error" : hotalBean.getPicaddrList().get(2));
                    Picasso.with(HotelDetailActivity.this).load(url3_0).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop1);

                    Picasso.with(HotelDetailActivity.this).load(url3_1).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop2);

                    Picasso.with(HotelDetailActivity.this).load(url3_2).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).fit().into(ivTop3);
                    break;
            }
        } else {
            tvImgCount.setText("+0");
        }


        // The default stay runs from today to tomorrow. Each label is built from the month and day
        // parts of the yyyy-MM-dd string, so zero padding is kept, e.g. "06月09号".
        inDate = sdf.format(new java.util.Date());
        tvIndate.setText(inDate.split("-")[1] + "月" + inDate.split("-")[2] + "号");
        Date date = new Date();//获取当前系统时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        outDate = sdf.format(date);
        tvOutdate.setText(outDate.split("-")[1] + "月" + outDate.split("-")[2] + "号");
        try {
            // Arguments go later date first so the result is positive; with the default dates it
            // is 1, giving "共1晚".
            tvDayCount.setText("共" + daysBetween(outDate, inDate) + "晚");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        //酒店服务
        if (hotalBean.getServiceids()!=null && hotalBean.getServiceids().size() > 0) {
            hllServers.setVisibility(View.VISIBLE);
            // One 80 dp square item is added per service id, in list order. An id outside 01–08
            // still adds an item, but with no text and no icon.
            for (String id : hotalBean.getServiceids()) {
                View view = inflater.inflate(R.layout.item_hotel_servers, null, false);
                TextView tv_hotel_server = (TextView) view.findViewById(R.id.tv_hotel_server);
                switch (id) {
                    case "01":
                        tv_hotel_server.setText("叫醒服务");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server1), null, null);
                        break;
                    case "02":
                        tv_hotel_server.setText("国内长途电话");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server2), null, null);
                        break;
                    case "03":
                        tv_hotel_server.setText("看管小孩服务");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server3), null, null);
                        break;
                    case "04":
                        tv_hotel_server.setText("24小时热水");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server4), null, null);
                        break;
                    case "05":
                        tv_hotel_server.setText("免费停车");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server5), null, null);
                        break;
                    case "06":
                        tv_hotel_server.setText("免费上网");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server6), null, null);
                        break;
                    case "07":
                        tv_hotel_server.setText("冷热风空调");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server7), null, null);
                        break;
                    case "08":
                        tv_hotel_server.setText("免费早餐");
                        tv_hotel_server.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.two_hotel_server8), null, null);
                        break;
                    default:
                        break;
                }
                //动态设置大小
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DenstityUtils.dp2px(HotelDetailActivity.this, 80),
                        DenstityUtils.dp2px(HotelDetailActivity.this, 80)
                );
                view.setLayoutParams(params);
                llServers.addView(view);
            }
        } else {
            hllServers.setVisibility(View.GONE);
        }

        // The room request must come last: it sends inDate and outDate, which are first set a few
        // lines above.
        loadRoomData();
    }

    /**
     * 获取房间列表数据
     */
    private void loadRoomData() {
        // The request sends, in order, two fixed strings, the hotel id, the check-in and check-out
        // dates, and the code "01".
        String[] arrs = new String[]{
                "123456",
                "12345678",
                mIscenicid,
                inDate,
                outDate,
                "01"
        };

        WebserviceHelper.getInstance().getRoom("getMessInfo"
                , arrs
                , new RoomCall());
    }

    /**
     * Callbacks for the room request. The loading dialog is shown by progressCallBack and
     * dismissed on both failure and success.
     */
    private class RoomCall extends WebServiceCallBack {
        public void failureCallBack(String message) {
            NetDialogUtils.dismissLoadDialog(true);
            if (message != null) {
                MToast.MToastShort(HotelDetailActivity.this, message);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(HotelDetailActivity.this);
        }

        public void sucessCallBack(Object obj) {
            NetDialogUtils.dismissLoadDialog(false);

            if (isFresh)
                isFresh = false;

            // The reply is either one of three fixed status strings or, when none of them matches,
            // the room list itself, which is why the final branch casts obj.
            if (obj.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(HotelDetailActivity.this, "获取数据失败 !");
            } else if (obj.toString().equals("访问服务器失败")) {
                // Retry trace: failures at visitTime 0, 1 and 2 each resend the request and raise
                // the count to 1, 2 and 3. A fourth failure, at 3, shows the toast and resets the
                // count, so there are at most three automatic retries per load.
                if (visitTime <= 2) {
                    loadRoomData();
                    visitTime++;
                } else {
                    visitTime = 0;
                    MToast.MToastShort(HotelDetailActivity.this, "网络不稳定，请稍后 ！");
                }
            } else if (obj.toString().equals("暂无数据")) {
                visitTime = 0;
                // A null list makes initItem clear any rows left over from an earlier date range,
                // so old prices are not shown for the new dates.
                initItem(llRoomList, null);
                MToast.MToastShort(HotelDetailActivity.this, "暂无数据 !");
            } else {
                visitTime = 0;
                List<RoomBean> tmpList = (List<RoomBean>) obj;
                initItem(llRoomList, tmpList);
            }
        }
    }

    /**
     * null clears the list silently, an empty list clears it and shows a toast, and a non-empty
     * list rebuilds every row from scratch, so calling this again never stacks duplicate rows.
     */
    private void initItem(LinearLayout ll_room_list, List<RoomBean> tmpList) {
        if (tmpList == null) {
            ll_room_list.removeAllViews();
        } else {
            if (tmpList.size() > 0) {
                ll_room_list.removeAllViews();
                if (inflater == null)
                    inflater = LayoutInflater.from(this);
                for (final RoomBean roomBean : tmpList) {
                    View view = inflater.inflate(R.layout.room_list_item, null, false);
                    RelativeLayout item_layout = (RelativeLayout) view.findViewById(R.id.rel_item_layout);
                    ImageView iv_room = (ImageView) view.findViewById(R.id.iv_room);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView priceText = (TextView) view.findViewById(R.id.priceText);
                    TextView tv_room_tip = (TextView) view.findViewById(R.id.tv_room_tip);
                    Button btn_reserve_click = (Button) view.findViewById(R.id.btn_reserve_click);

                    String imgUrl = roomBean.getUpadder();
                    // With no image address the ImageView keeps its layout default; otherwise the
                    // picture is cropped to a 70 dp square.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        int picSize = DenstityUtils.dp2px(HotelDetailActivity.this, 70);
                        Picasso.with(HotelDetailActivity.this)
                                .load(imgUrl)
                                .resize(picSize, picSize)
                                .centerCrop()
                                .placeholder(R.drawable.empty_photo)
                                .into(iv_room);
                    }

                    tv_name.setText(roomBean.getSztickettypename());
                    // The price is shown exactly as the server sent it; it is only parsed as a
                    // number for the total in the row dialog.
                    priceText.setText(roomBean.getMactualsaleprice());


                    // Bed, breakfast and broadband codes become labels, and an unknown code is
                    // shown as the raw code. Example: bed "01", breakfast "2" and no broadband
                    // give "大床 | 双早 | " with a trailing separator, because the separator is added
                    // after each of the first two parts.
                    StringBuffer tipBuf = new StringBuffer();
                    String bedType = roomBean.getBedtype();
                    if (!TextUtils.isEmpty(bedType)) {
                        switch (bedType) {
                            case "00":
                                bedType = "不详";
                                break;
                            case "01":
                                bedType = "大床";
                                break;
                            case "02":
                                bedType = "双床";
                                break;
                            case "03":
                                bedType = "大/双床";
                                break;
                        }
                        tipBuf.append(bedType + " | ");
                    }
                    String bType = roomBean.getBreakfasttype();
                    if (!TextUtils.isEmpty(bType)) {
                        switch (bType) {
                            case "0":
                                bType = "无早餐";
                                break;
                            case "1":
                                bType = "单早";
                                break;
                            case "2":
                                bType = "双早";
                                break;
                        }
                        tipBuf.append(bType + " | ");
                    }
                    String wifi = roomBean.getWidebandtype();
                    if (!TextUtils.isEmpty(wifi)) {
                        switch (wifi) {
                            case "0":
                                wifi = "无宽带";
                                break;
                            case "1":
                                wifi = "免费宽带";
                                break;
                            case "2":
                                wifi = "收费宽带";
                                break;
                        }
                        tipBuf.append(wifi);
                    }
                    tv_room_tip.setText(tipBuf.toString());


                    // The booking screen gets both the raw yyyy-MM-dd dates and the label text,
                    // plus the room and the current hotel bean. The extras are read when the
                    // button is pressed, so a later date change is picked up.
                    btn_reserve_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //启动预约界面
                            Intent intent = new Intent(HotelDetailActivity.this, SumitHotelActivity.class);
                            intent.putExtra("inTime", inDate);
                            intent.putExtra("outTime", outDate);
                            intent.putExtra("dayCount", dayCount);
                            intent.putExtra("inTimeTxt", tvIndate.getText().toString());
                            intent.putExtra("outTimeTxt", tvOutdate.getText().toString());
                            intent.putExtra("roomData", roomBean);
                            intent.putExtra("hotelData", hotalBean);
                            startActivity(intent);
                        }
                    });

                    // A row tap opens a notice dialog whose confirm button starts the same booking
                    // screen with the same extras as the reserve button.
                    item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReservationNoticeDialog dialog = null;
                            try {
                                // The night count comes from the dates, not dayCount. The total is
                                // price × nights as a Double string, e.g. price "200" for 2 nights
                                // gives "400.0". Double.valueOf throws NumberFormatException on a
                                // non-numeric price.
                                int dayNum = daysBetween(outDate, inDate);
                                dialog = new ReservationNoticeDialog(
                                        HotelDetailActivity.this,
                                        roomBean.getSztickettypename(),
                                        (!TextUtils.isEmpty(roomBean.getBookingUrl())) ? roomBean.getBookingUrl() : "",
                                        "" + Double.valueOf(roomBean.getMactualsaleprice()) * dayNum,
                                        "共" + dayNum + "晚",
                                        new ReservationNoticeDialog.OnReservationCListener() {
                                            @Override
                                            public void onClick() {
                                                Intent intent = new Intent(HotelDetailActivity.this, SumitHotelActivity.class);
                                                intent.putExtra("inTime", inDate);
                                                intent.putExtra("outTime", outDate);

                                                intent.putExtra("dayCount", dayCount);
                                                intent.putExtra("inTimeTxt", tvIndate.getText().toString());
                                                intent.putExtra("outTimeTxt", tvOutdate.getText().toString());
                                                intent.putExtra("roomData", roomBean);
                                                intent.putExtra("hotelData", hotalBean);

                                                startActivity(intent);
                                            }
                                        });

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            dialog.show();
                        }
                    });

                    // Every room row is added at full width with a fixed 100 dp height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DenstityUtils.dp2px(HotelDetailActivity.this, 100));
                    ll_room_list.addView(view, params);
                }
            } else {
                ll_room_list.removeAllViews();
                MToast.MToastShort(HotelDetailActivity.this, "暂无数据 !");
            }
        }
    }


    @OnClick({R.id.top_back, R.id.rl_map_click, R.id.ibtn_tel_click, R.id.ll_time_click, R.id.rl_top_img_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back://返回
                finish();
                break;
            case R.id.rl_top_img_click://图片列表
                // The picture list opens only when the current bean has at least one photo, and
                // the screen title is the hotel's name.
                if (hotalBean.getPicaddrList() != null && hotalBean.getPicaddrList().size() > 0) {
                    startActivity(new Intent(HotelDetailActivity.this, PictureListActivity.class)
                            .putExtra("title", hotalBean.getProvidername())
                            .putStringArrayListExtra("pictureList", hotalBean.getPicaddrList()));
                }
                break;
            case R.id.rl_map_click://地图
                // The map dialog gets empty strings for its first two arguments and the area name
                // for the third, so without an area name the map action is refused.
                if (TextUtils.isEmpty(hotalBean.getAreaname())) {
                    MToast.MToastShort(HotelDetailActivity.this, "暂无坐标信息");
                } else {
                    Utils.showMapDialog(HotelDetailActivity.this, "", "", hotalBean.getAreaname());
                }
                break;
            case R.id.ibtn_tel_click://酒店电话
                if (TextUtils.isEmpty(hotalBean.getSzphone())) {
                    MToast.MToastShort(HotelDetailActivity.this, "暂无联系电话");
                } else {
                    // The bottom sheet shows the phone number. Tapping it opens the dialer
                    // prefilled with "tel:" plus the number through ACTION_DIAL, which does not
                    // place the call, and then closes the sheet.
                    MyBottomDialog mBottomSheetDialog = new MyBottomDialog(HotelDetailActivity.this, R.layout.two_dialog_hotel_tel) {
                        @Override
                        protected void initView() {
                            TextView tv_tel_click = (TextView) findViewById(R.id.tv_tel_click);
                            tv_tel_click.setText(hotalBean.getSzphone());

                            tv_tel_click.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到拨打电话界面
                                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotalBean.getSzphone()));
                                    startActivity(dialIntent);
                                    //点击完消失
                                    dismiss();
                                }
                            });
                        }
                    };
                    mBottomSheetDialog.show();
                }
                break;
            case R.id.ll_time_click://时间选择
                // The date picker opens only once initDetailData has set both dates.
                if (!TextUtils.isEmpty(inDate) && !TextUtils.isEmpty(outDate) && hotalBean != null) {
                    //开启时间选择界面
                    Intent intent = new Intent(HotelDetailActivity.this, DateSelectActivity.class);
                    intent.putExtra("inDate", inDate);
                    intent.putExtra("outDate", outDate);
                    intent.putExtra("dayCount", dayCount);//间隔多少天
                    intent.putExtra("imaxData", imaxData);//最大间隔天数
                    intent.putExtra("reserveMaxDay", imaxData);//最大可选天数
                    // This request code must match the case in onActivityResult, or the picked
                    // dates are ignored.
                    startActivityForResult(intent, 521);
                }
                break;
        }
    }


    //获取两个日期之间相隔天数
    private int daysBetween(String smdate, String bdate) throws ParseException {
        // Both strings are parsed with sdf to local midnight, and their millisecond difference is
        // divided by one day. For example, two dates one calendar day apart differ by 86,400,000
        // ms, which gives 1. If smdate is earlier than bdate the result is negative, and a string
        // that does not match the pattern throws ParseException.
        Date mdate = sdf.parse(smdate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(mdate);
        long time1 = cal.getTimeInMillis();

        Date date = sdf.parse(bdate);
        cal.setTime(date);
        long time2 = cal.getTimeInMillis();
        // Both dates parse to local midnight; rounding to whole days absorbs a daylight-saving hour.
        long between_days = Math.round((time1 - time2) / (1000d * 3600 * 24));
        // Math.round on a double gives a long; the round-trip through a String narrows it to int
        // and throws NumberFormatException if the value is outside int range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns something other than RESULT_OK and leaves the dates, labels
        // and room list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 521:
                    String[] ins = data.getStringExtra("inDate").split("-");
                    String[] outs = data.getStringExtra("outDate").split("-");
                    // New dates are taken, and the rooms reloaded, only when both strings split
                    // into at least three dash-separated parts, because the labels read parts [1]
                    // and [2].
                    if (!(ins.length <= 2 || outs.length <= 2)) {
                        inDate = data.getStringExtra("inDate");
                        outDate = data.getStringExtra("outDate");
                        tvIndate.setText(ins[1] + "月" + ins[2] + "号");
                        tvOutdate.setText(outs[1] + "月" + outs[2] + "号");
                        loadRoomData();
                    }
                    // dayCount is read whether or not the dates were accepted above, with 1 as the
                    // default when the extra is missing.
                    dayCount = data.getIntExtra("dayCount", 1);
                    tvDayCount.setText("共" + dayCount + "晚");
                    break;
            }
        }
    }
}
