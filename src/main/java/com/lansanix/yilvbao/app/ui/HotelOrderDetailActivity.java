/*
 * Shows one hotel order and lets the user pay for it. Each time the screen resumes or is pulled to
 * refresh, init reads the order ids from the launching intent and sends a detail request.
 * OrderDetailCall either retries or hands the OrderDetailBean1 to setInitData, which fills the
 * views. For unpaid orders, setInitData also starts a countdown through setTimer, which shares the
 * minute and second fields with the timer's ticks. Paying opens a web page from the intent's
 * payUrl. A refund request is answered by ReFonudWebServiceCallBack, which on success calls init
 * again.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.ModifyConcactBean;
import com.lansanix.yilvbao.app.bean.OrderDetailBean1;
import com.lansanix.yilvbao.app.bean.TorderBean;
import com.lansanix.yilvbao.app.bean.TorderlistBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DateUtils;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 酒店订单详情
 */

public class HotelOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.frame_order_type)
    FrameLayout frame_order_type;

    @BindView(R.id.tv_order_type)
    TextView tv_order_type;

    @BindView(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @BindView(R.id.tv_hotel_address)
    TextView tv_hotel_address;
    @BindView(R.id.tv_check_in_time)
    TextView tv_check_in_time;
    @BindView(R.id.tv_check_in_day)
    TextView tv_check_in_day;
    @BindView(R.id.tv_check_in_month)
    TextView tv_check_in_month;
    @BindView(R.id.tv_check_in_week)
    TextView tv_check_in_week;
    @BindView(R.id.tv_check_out_day)
    TextView tv_check_out_day;
    @BindView(R.id.tv_check_out_month)
    TextView tv_check_out_month;
    @BindView(R.id.tv_check_out_week)
    TextView tv_check_out_week;
    @BindView(R.id.tv_check_in_people_count)
    TextView tv_check_in_people_count;
    @BindView(R.id.tv_room_type)
    TextView tv_room_type;
    @BindView(R.id.tv_room_count)
    TextView tv_room_count;
    @BindView(R.id.frame_order_total_money)
    FrameLayout frame_order_total_money;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_order_total_money)
    TextView tv_order_total_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;

    @BindView(R.id.hotal_refundBtn)
    Button unsubscribe;
    @BindView(R.id.hotal_payBtn)
    Button btnPay;


    @BindView(R.id.img_hotel_pic)
    ImageView img_hotel_pic;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout; //下拉刷新布局

    @BindView(R.id.lin_hotal_order_detail)
        LinearLayout lin_hotal_order_detail;
    @BindView(R.id.lin_total_money_layout)
    LinearLayout lin_total_money_layout;
    @BindView(R.id.lin_hotel_message)
    LinearLayout lin_hotel_message;

    /**
     * Order id from the "orid" extra; it is the third argument of the detail request.
     */
    private String orid;
    /**
     * Scenic id from the "iscenicid" extra; it is sent with the detail request and passed on when
     * the hotel block is tapped.
     */
    private String iscenicid;
    /**
     * Last successfully loaded detail; unSubscribe takes its refund arguments from the first
     * torder entry here.
     */
    private OrderDetailBean1 orderDetailBean;
        /**
         * Only the most recent timer is kept, so setInitData cancels it before a reload can start
         * another, and onDestroy cancels it last.
         */
        private CountDownTimer countDownTimer;

    /**
     * Starts at 0 and retries while it is 0, 1 or 2, so three retries happen before the fourth
     * failure shows a toast and resets it.
     */
    private int visitTime = 0;//访问服务器失败后的重试次数

    private String zfid; //支付id
    private String payUrl=""; //支付链接
    /**
     * Live countdown state, overwritten by setTimer and decremented by each onTick; the initial
     * values only matter before the first setTimer call.
     */
    private   int   minute = 29;//时间：分
    private  int   second = 59;//时间：秒
    /**
     * Set when the login screen is opened, so that a later init that still finds no user closes
     * this screen instead of opening the login screen again.
     */
    private boolean loginShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotal_order_detail);
        // Views must be bound before initView and addListener touch the annotated fields; loading
        // waits for onResume.
        ButterKnife.bind(this);

        initView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate means the order is fetched again when the user
        // returns from login, payment or the hotel page.
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they no longer update views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The timer always runs for 30 minutes, whatever the order's remaining time. The label is
     * driven by the minute and second fields, with a borrow from minute when second drops below 0.
     * For example, setTimer(1, 0) shows "00:59" after the first tick. After about 60 ticks it
     * reaches 0:00, marks the order expired and disables pay. If the remaining time exceeds 30
     * minutes, onFinish fires first and closes the screen.
     */
    private void setTimer(int minuteStr, int secondStr) {
        minute = minuteStr;
        second = secondStr;
        // This first label is not zero-padded, so 5 minutes 7 seconds reads "5:7" until the first
        // tick rewrites it.
        tv_order_type.setText("支付剩余时间："+minute+":"+second);
       countDownTimer = new CountDownTimer(1000 * 60 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                second=second-1;
                if(second<0){
                    minute--;
                    second=59;
                }
                // Once minute is 0, the minute part is printed as a literal "00" instead of the
                // field.
                if(minute==0){
                    if(second==0){
                        second=1;
                        if(countDownTimer!=null){
                            countDownTimer.cancel();
                        }
                        tv_order_type.setText("订单状态：已过期");
                        btnPay.setBackgroundColor(getResources().getColor(R.color.two_text_999));
                        btnPay.setEnabled(false);
                    }else{
                        if(second<10){
                            tv_order_type.setText("支付剩余时间：00:0"+second);
                        }else{
                            tv_order_type.setText("支付剩余时间：00:"+second);
                        }
                    }
                }else{
                    if(second<10){
                        tv_order_type.setText("支付剩余时间："+minute+":0"+second);
                    }else{
                        tv_order_type.setText("支付剩余时间："+minute+":"+second);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reached only when the timer was not cancelled by expiry, reload or destroy; it
                // then closes the screen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    finish();
                }
            }
        };
        countDownTimer.start();

    }

    /**
     * Fills three independent sections, each skipped if its part of the response is null or empty.
     * The order header comes from morder, the hotel, dates and guests from the first torder, and
     * the room line from the first torderlist.
     */
    private void setInitData(OrderDetailBean1 orderDetailBean) {
        if (orderDetailBean.getMorder() != null) {
            // A reload may call setTimer again, and two live timers would both decrement the
            // shared minute and second fields.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            tv_order_number.setText("订单号：" + orderDetailBean.getMorder().getOrid());
            tv_time.setText(orderDetailBean.getMorder().getOrda() + "  " + orderDetailBean.getMorder().getOrti());

            //判断是否为待付款订单
            if (orderDetailBean.getMorder().getDdzt().equals("00")) {
                // Status "00" means awaiting payment. The paid-amount layout is hidden and the
                // header turns yellow.
                lin_total_money_layout.setVisibility(View.GONE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_yellow2));
                //订单金额
                if (!TextUtils.isEmpty(orderDetailBean.getMorder().getZfmont())) {
                    String zfPrice = "￥" + orderDetailBean.getMorder().getZfmont(); //订单金额
                    Spannable sp = new SpannableString(zfPrice);
                    // The sizes are in dp because the second argument is true. For "￥128.00",
                    // index 0 (the currency sign) is 15dp and indexes 1 to 7 are 20dp.
                    sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(20, true), 1, zfPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_order_total_money.setText(sp);
                } else {
                    tv_order_total_money.setText("");
                }

                //计算剩余时间
                int minunt = orderDetailBean.getExpiringTime() / 60;
                int second = orderDetailBean.getExpiringTime() % 60;


                // Zero or negative time marks the order expired at once, without starting a timer.
                if (minunt <= 0 && second <= 0) {
                    tv_order_type.setText("订单状态：已过期");
                    btnPay.setBackgroundColor(getResources().getColor(R.color.two_text_999));
                    btnPay.setEnabled(false);
                } else {
                    //开始倒计时
                    setTimer(minunt, second);
                }


            } else {
                // For any other status, the paid amount is shown and the header turns blue. Status
                // "95" gets a fixed review label, and every other status shows the server's text
                // from getPmva.
                lin_total_money_layout.setVisibility(View.VISIBLE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_blue2));
                //判断是否为待审核
                if (orderDetailBean.getMorder().getDdzt().equals("95")) {
                    tv_order_type.setText("订单状态：待审核");
                } else {
                    tv_order_type.setText("订单状态：" + orderDetailBean.getMorder().getPmva());
                }
                //实付金额
                tv_total_money.setText("￥" + orderDetailBean.getMorder().getZfmont());
            }


        }


        // Only the first torder entry is displayed, even if the list holds more.
        if (orderDetailBean.getTorder() != null && orderDetailBean.getTorder().size() > 0) {
            TorderBean torderBean = orderDetailBean.getTorder().get(0);

            // The picture slot is 80dp square, converted to pixels so Picasso can resize and
            // center-crop the image loaded from IpManager.HttpIp plus the returned path.
            int picSize = DenstityUtils.dp2px(HotelOrderDetailActivity.this,80);
            //图片
            Picasso.with(HotelOrderDetailActivity.this).
                    load(IpManager.HttpIp+torderBean.getUpadder())
                    .resize(picSize, picSize)
                    .centerCrop()
                    .placeholder(R.drawable.empty_photo)
                    .into(img_hotel_pic);

            //名称
            tv_hotel_name.setText(!TextUtils.isEmpty(torderBean.getSzscenicname())?torderBean.getSzscenicname():"");

            //地址
            if(!TextUtils.isEmpty(torderBean.getSzaddress())){
                tv_hotel_address.setVisibility(View.VISIBLE);
                tv_hotel_address.setText(torderBean.getSzaddress());
            }else{
                tv_hotel_address.setVisibility(View.GONE);
            }

            //总时间
            if (!TextUtils.isEmpty(torderBean.getDtenddate()) || !TextUtils.isEmpty(torderBean.getDtstartdate())) {
                try {
                    tv_check_in_time.setText("入住日期"+ "（共" + DateUtils.daysBetween(torderBean.getDtenddate(), torderBean.getDtstartdate())+"晚）");
                } catch (ParseException e) {
                    tv_check_in_time.setText("入住日期");
                    e.printStackTrace();
                }
            } else {
                tv_check_in_time.setText("入住日期");
            }


            //入住时间
            DataBean inData = getTimeYeayMonthDay(torderBean.getDtstartdate());
            if (inData != null) {
                tv_check_in_day.setText(inData.getDay());
                tv_check_in_month.setText(inData.getMonth());
                tv_check_in_week.setText(inData.getWeek());
            }else {
                tv_check_in_day.setText("");
                tv_check_in_month.setText("");
                tv_check_in_week.setText("");
            }

            //退房时间
            DataBean outData = getTimeYeayMonthDay(torderBean.getDtenddate());
            if (outData != null) {
                tv_check_out_day.setText(outData.getDay());
                tv_check_out_month.setText(outData.getMonth());
                tv_check_out_week.setText(outData.getWeek());
            } else {
                tv_check_out_day.setText("");
                tv_check_out_month.setText("");
                tv_check_out_week.setText("");
            }

            //名字
            tv_name.setText(!TextUtils.isEmpty(torderBean.getOrnm())?torderBean.getOrnm():"");
            //电话
            tv_phone.setText(!TextUtils.isEmpty(torderBean.getOrph())?ValidateUtil.phoneSafe(torderBean.getOrph()):"");
            // The payment method label is fixed, whatever the response holds.
            tv_pay_way.setText("在线支付");

            //入住人数
            if(!TextUtils.isEmpty(torderBean.getOrnm())){
                // The guest count is the number of comma-separated names. For example, "A,B" shows
                // 2人. split drops trailing empty parts, so "A," counts as 1.
                String[] strs = torderBean.getOrnm().split(",");
                tv_check_in_people_count.setText(strs.length + "人");
            }else{
                tv_check_in_people_count.setText("");
            }
            // Button and amount visibility follow the torder status, not the morder status used
            // for the header above.
            setShowOrHind(torderBean);

        }

        if (orderDetailBean.getTorderlist() != null && orderDetailBean.getTorderlist().size() > 0) {
            // Only the first room line is shown, as unit price times quantity. A price of 300 for
            // 2 rooms shows "￥300x2".
            TorderlistBean torderlistBean = orderDetailBean.getTorderlist().get(0);
            //房间
            tv_room_type.setText(!TextUtils.isEmpty(torderlistBean.getSztickettypename())?torderlistBean.getSztickettypename():"");

            //单价和房间数
            tv_room_count.setText("￥" + torderlistBean.getPric() + "x" + torderlistBean.getNumb());
        }
    }

    private void initView() {
        // The content stays hidden until OrderDetailCall has filled it from a successful response.
        lin_hotal_order_detail.setVisibility(View.GONE);

        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("订单详情");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both buttons start hidden; only setShowOrHind can reveal the pay button.
        btnPay.setVisibility(View.GONE);
        unsubscribe.setVisibility(View.GONE);

        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once, because init shows its own loading
                // dialog while the request runs.
                swiperefreshlayout.setRefreshing(false);
                init();
            }
        });

    }

    /**
     * Runs on every onResume, pull-to-refresh and retry, and re-reads the intent extras each time.
     * With no logged-in user only the login screen is opened; if the user comes back still not
     * logged in, the screen closes. With an empty orid or iscenicid no request is sent.
     */
    private void init() {
        iscenicid = getIntent().getStringExtra("iscenicid");
        orid = getIntent().getStringExtra("orid");
        // zfid and payUrl come only from the intent, never from the detail response; payOrder
        // depends on payUrl.
        zfid = getIntent().getStringExtra("zfid");
        payUrl = getIntent().getStringExtra("payUrl");
        UserBean userBean = AppContext.getInstance().getUserBean();
        if (userBean == null) {
            if (loginShown) {
                finish();
                return;
            }
            loginShown = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            loginShown = false;
            if (orid == null || iscenicid == null || orid.equals("") || iscenicid.equals("")) {
                return;
            }
            // The argument order matters to the request: user id, password, order id, scenic id.
            String[] args = {userBean.getUsid(), userBean.getPwd(), orid, iscenicid};

            WebserviceHelper.getInstance().orderDetail("getMessInfo", args, new OrderDetailCall());

        }

    }


    private void addListener() {
        btnPay.setOnClickListener(this);
        unsubscribe.setOnClickListener(this);
        lin_hotel_message.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_hotel_message:
                // The hotel page is opened only when a scenic id is known.
                if (!TextUtils.isEmpty(iscenicid)) {
                    startActivity(new Intent(this, HotelDetailActivity.class).putExtra("iscenicid", iscenicid));
                }
                break;
            case R.id.hotal_payBtn:
                payOrder();
                break;
            case R.id.hotal_refundBtn:
                unSubscribe();
                break;
        }
    }

    private void payOrder() {
        if(!TextUtils.isEmpty(payUrl)){
            // The result is set before leaving, so the caller receives RESULT_OK whenever this
            // screen later closes.
            setResult(RESULT_OK);
            Intent intent = new Intent(HotelOrderDetailActivity.this, WebViewActivity.class);
            intent.putExtra("title", "选择支付方式");
            intent.putExtra("url", payUrl);
            intent.putExtra("isStartActivity", false);
            startActivity(intent);
        }else {
            Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
        }

    }

    //申请退款
    private void unSubscribe() {
        // All three fields come from the first torder of the loaded detail. If the detail has not
        // loaded yet, or any of these fields is empty, a toast is shown instead of a request.
        if (orderDetailBean != null && orderDetailBean.getTorder()!=null && orderDetailBean.getTorder().size()>0 && !TextUtils.isEmpty(orderDetailBean.getTorder().get(0).getOrid()) && !TextUtils.isEmpty(orderDetailBean.getTorder().get(0).getIscenicid())&& !TextUtils.isEmpty(orderDetailBean.getTorder().get(0).getUsid())) {
            String[] arg = {orderDetailBean.getTorder().get(0).getOrid(), orderDetailBean.getTorder().get(0).getIscenicid(), orderDetailBean.getTorder().get(0).getUsid()};
            WebserviceHelper.getInstance().refund("getMessInfo", arg, new ReFonudWebServiceCallBack());
        }else {
            Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles the detail request. Failures arrive either through failureCallBack or as marker
     * strings passed to sucessCallBack, so the result is compared by its text before it is treated
     * as data.
     */
    private class OrderDetailCall extends WebServiceCallBack {

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            if (error != null) {
                MToast.MToastShort(HotelOrderDetailActivity.this, error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(HotelOrderDetailActivity.this);
        }

        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            // Each marker except the retryable one resets visitTime, so a later network hiccup
            // gets its full set of retries again.
            if (result.toString().equals("获取数据失败")) {
                visitTime = 0;
                MToast.MToastShort(HotelOrderDetailActivity.this, "获取数据失败,请稍后 ！");
            } else if (result.toString().equals("访问服务器失败")) {
                // Another init re-reads the extras and sends a new request, whose own callback
                // comes back here.
                if (visitTime <= 2) {
                    init();
                    visitTime++;
                } else {
                    visitTime = 0;
                    MToast.MToastShort(HotelOrderDetailActivity.this, "网络不稳定，请稍后 ！");
                }
            } else if (result.toString().equals("暂无数据")) {
                visitTime = 0;
                MToast.MToastShort(HotelOrderDetailActivity.this, "暂无数据 !");
            } else {
                visitTime = 0;
                // A result that matches no marker and is not an OrderDetailBean1 is ignored
                // silently, so the content stays hidden.
                if (result instanceof OrderDetailBean1) {

                    orderDetailBean = (OrderDetailBean1) result;
                    setInitData(orderDetailBean);

                    lin_hotal_order_detail.setVisibility(View.VISIBLE);
                }
            }
        }


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires OrderDetailBean1 to be Serializable; the bean is written here
        // on each state save.
        outState.putSerializable("orderDetailBean", orderDetailBean);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    /***
     * 是否显示或隐藏视图
     * @param torderBean
     */
    private void setShowOrHind(TorderBean torderBean) {

        // Status "00" shows the amount frame and the pay button; every other non-empty status
        // hides both. The refund button is set to GONE in every branch.
        if (torderBean.getDdzt() == null)
            return;
        if (!TextUtils.isEmpty(torderBean.getDdzt())) {
            if (torderBean.getDdzt().equals("00")) {
                //待付款的
                frame_order_total_money.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                unsubscribe.setVisibility(View.GONE);
            } else if (torderBean.getDdzt().equals("02")) {
                frame_order_total_money.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);

                unsubscribe.setVisibility(View.GONE);
            } else {
                unsubscribe.setVisibility(View.GONE);

                frame_order_total_money.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Parses the leading "yyyy-MM-dd" part of the text in the default time zone and builds
     * zero-padded display strings. For example, month index 2 becomes "03月" and day 5 becomes
     * "05日". Returns null for null input or a ParseException.
     */
    public DataBean getTimeYeayMonthDay(String strptime) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DataBean data = null;
        if (strptime == null) {
            return null;
        }
        try {
            Date d = sdf.parse(strptime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            int year = cal.get(Calendar.YEAR);//年份
            // Calendar.MONTH counts from 0, hence the +1 below before padding.
            int month = cal.get(Calendar.MONTH);//月份
            int day = cal.get(Calendar.DAY_OF_MONTH);//月份中的哪一天
            int dayWeek = cal.get(Calendar.DAY_OF_WEEK);//周中的哪一天

            data = new DataBean();
            data.setYear(year + "");
            if((month + 1)>9){
                data.setMonth( (month + 1)  + "月");
            }else{
                data.setMonth("0" + (month + 1) + "月");
            }
            if(day>9){
                data.setDay(day + "日");

            }else{
                data.setDay("0" + day + "日");
            }
            // DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, so case 1 is 周日.
            switch (dayWeek) {
                case 1:
                    data.setWeek("周日");
                    break;
                case 2:
                    data.setWeek("周一");
                    break;
                case 3:
                    data.setWeek("周二");
                    break;
                case 4:
                    data.setWeek("周三");
                    break;
                case 5:
                    data.setWeek("周四");
                    break;
                case 6:
                    data.setWeek("周五");
                    break;
                case 7:
                    data.setWeek("周六");
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Plain holder for the formatted year, month, day and weekday strings that setInitData shows
     * for the check-in and check-out dates.
     */
    public class DataBean {
        String week;
        String year;
        String month;
        String day;//日期

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }

    /**
     * Handles the refund request. Status "1" reloads the order, posts the string
     * "updateUiOrderMessageSuccess" on the default EventBus and sets RESULT_OK. Any other non-null
     * status shows the server's message, and a null status or result shows a generic failure
     * toast.
     */
    public class ReFonudWebServiceCallBack extends WebServiceCallBack {
        ProgressDialog dialog;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(HotelOrderDetailActivity.this);
        }


        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            if (result != null) {
                // A non-null result is cast straight to ModifyConcactBean.
                ModifyConcactBean modifyConcactBean = (ModifyConcactBean) result;

                String status = modifyConcactBean.getStatus();
                if (status != null && status.equals("1")) {
                    // Reloading makes the detail request again, so the shown status and buttons
                    // reflect the refund.
                    init();
                    EventBus.getDefault().post("updateUiOrderMessageSuccess");
                    setResult(RESULT_OK);
                } else if (status != null) {
                    MToast.MToastShort(HotelOrderDetailActivity.this, modifyConcactBean.getMessage());
                } else {
                    MToast.MToastShort(HotelOrderDetailActivity.this, "退款失败!");
                }
            } else {
                MToast.MToastShort(HotelOrderDetailActivity.this, "退款失败!");
            }

        }

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            if (error != null) {
                Toast.makeText(HotelOrderDetailActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
