/*
 * Shows one ticket order fetched from the web service. Each time the screen resumes or is swiped
 * to refresh, init reads the order keys from the launching Intent and, if a user is logged in,
 * sends a detail request whose callback fills the views. setState sets the header: status text,
 * price, which panels are shown and, for status "00", a payment countdown driven by setTimer that
 * disables the pay button at zero. setInfo fills the ticket, visitor and QR code views, then
 * reveals the detail layout, which starts hidden. The fetched OrderDetailBean is kept in a field
 * so the click handlers and the refund request can reuse it.
 */
package com.lansanix.yilvbao.app.ui;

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
import android.util.TypedValue;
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
import com.lansanix.yilvbao.app.bean.OrderDetailBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.lansanix.yilvbao.app.utils.ZXingUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate and stay null before it, so
 * every method that touches them must run after onCreate.
 */
public class TicketOridDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.top_back)
    TextView mTopBack;

    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_unit_price)
    TextView tv_order_unit_price;
    @BindView(R.id.tv_order_total_money)
    TextView tv_order_total_money;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.img_ticket_pic)
    ImageView img_ticket_pic;
    @BindView(R.id.tv_ticket_name)
    TextView tv_ticket_name;
    @BindView(R.id.tv_visit_data)
    TextView tv_visit_data;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card_number)
    TextView tv_id_card_number;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_ticket_count)
    TextView tv_ticket_count;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.lin_ticket_order_detail)
    LinearLayout lin_ticket_order_detail;
    @BindView(R.id.payBtn)
    Button payBtn;
    @BindView(R.id.refundBtn)
    Button refundBtn;

    @BindView(R.id.frame_order_type)
    FrameLayout frame_order_type;
    @BindView(R.id.frame_order_pay)
    FrameLayout frame_order_pay;
    @BindView(R.id.lin_refund_layout)
    LinearLayout lin_refund_layout;
    @BindView(R.id.lin_ticket_message)
    LinearLayout lin_ticket_message;
    @BindView(R.id.lin_total_money_layout)
    LinearLayout lin_total_money_layout;


    //票务详情获取信息需要的参数
    private String orid; //交易单号
    private String iscenicid; //景点ID
    /**
     * A new empty list is made on every init call and filled from each successful detail response.
     */
    private List<OrderDetailBean.Torderlist> torderlists = null;
    private String zfid;
    private String orderSource;
    private String notee; //相关说明
    private String idType;
    private String idTpyeStr = "";// 证件类型
    private String payUrl = "";
    /**
     * Set when init opens the login screen and cleared once a request goes out for a logged-in
     * user, so a second resume still without a user closes this screen instead of reopening login.
     */
    private boolean loginShown = false; // 是否已打开过登录页



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds the bound ids in it;
        // iniViewData and initlisten then use those bound views.
        setContentView(R.layout.activity_orid_detail);
        ButterKnife.bind(this);
        iniViewData();
        initlisten();
    }

    /**
     * 初始化数据
     */
    private void iniViewData() {
        // Stays hidden until setInfo has filled it after a successful response, so an empty form
        // is not shown while loading.
        lin_ticket_order_detail.setVisibility(View.GONE);
        mTopTitle.setText("订单详情");

        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only re-sends the request; the spinner is stopped at once rather than
                // when the response arrives.
                init();
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return to this screen (from login, payment or the
        // refund screen), so the order is fetched again each time.
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its onTick no longer writes to views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initlisten() {
        lin_ticket_message.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        mTopBack.setOnClickListener(this);
        refundBtn.setOnClickListener(this);
    }

    private void init() {
        // Extras are read again on every call; a missing extra gives null, which goes into the
        // request arguments as it is.
        orid = getIntent().getStringExtra("orid");
        iscenicid = getIntent().getStringExtra("iscenicid");
        zfid = getIntent().getStringExtra("zfid");
        orderSource = getIntent().getStringExtra("orderSource");
        notee = getIntent().getStringExtra("notee");
        payUrl = getIntent().getStringExtra("payUrl");
        torderlists = new ArrayList<>();

        // Without a logged-in user, no request is sent. onResume calls init again when the user
        // comes back from the login screen; if the user is still not logged in, the screen closes.
        if (AppContext.getInstance().getUserBean() == null) {
            if (loginShown) {
                finish();
                return;
            }
            loginShown = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            loginShown = false;
            // Positional arguments in this order: user id, password, order number, scenic spot id.
            String[] arg = new String[]{AppContext.getInstance().getUserBean().getUsid(), AppContext.getInstance().getUserBean().getPwd(), orid, iscenicid};
            WebserviceHelper.getInstance().oderDetail("getMessInfo", arg, new DetailWebServiceCallBack());
        }

    }


    /**
     * 设置景点最上方的订单状态
     *
     * @param morder
     */
    private void setState(OrderDetailBean.Morder morder, int expiringTime) {
        // A refund flag of "1" replaces the order number line with the refund timing message.
        if (!TextUtils.isEmpty(morder.getRefundddzt()) && morder.getRefundddzt().equals("1")) {
            tv_order_number.setText("退款金额预计在1-7个工作日内退还到您支付的账户");
        } else {
            tv_order_number.setText(!TextUtils.isEmpty(morder.getOrid()) ? "订单号：" + morder.getOrid() : "订单号：");
        }
        tv_order_unit_price.setText(!TextUtils.isEmpty(morder.getZfmont()) ? "￥" + morder.getZfmont() : "");
        if (!TextUtils.isEmpty(morder.getZfmont())) {
            String zfPrice = "￥" + morder.getZfmont();
            // With zfmont "12.50" the text is "￥12.50": index 0, the currency sign, gets 15dp and
            // indices 1 to 6 get 20dp; the true flag makes the sizes dip values.
            Spannable sp = new SpannableString(zfPrice);
            sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(20, true), 1, zfPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_order_total_money.setText(sp);
        } else {
            tv_order_total_money.setText("");
        }
        tv_time.setText(morder.getOrda() + " " + morder.getOrti());
        tv_order_type.setText(!TextUtils.isEmpty(morder.getPmva()) ? "订单状态：" + morder.getPmva() : "订单状态：");
        tv_pay_way.setText("在线支付");
        // These defaults are set on every call because setState runs again after each refresh;
        // without them a change away from status "00" would leave the pay panel and yellow header
        // showing.
        frame_order_pay.setVisibility(View.GONE);
        lin_total_money_layout.setVisibility(View.VISIBLE);
        frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_blue2));
        lin_refund_layout.setVisibility(View.GONE);
        // The old timer is stopped before a new one may start, since both would decrement the
        // shared minute and second fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        String ddzt = morder.getDdzt();
        if (ddzt != null) {
            if (ddzt.equals("00")) {  //未支付
                // expiringTime is treated as seconds: 125 gives minunt 2 and second 5, and the
                // timer starts at 2:5.
                int minunt = expiringTime / 60;
                int second = expiringTime % 60;
                // An expiringTime of 0 gives 0 and 0, and -30 gives 0 and -30; both show the
                // expired text with a disabled button and no timer.
                if (minunt <= 0 && second <= 0) {
                    tv_order_type.setText("订单状态：已过期");
                    payBtn.setBackgroundColor(getResources().getColor(R.color.two_text_999));
                    payBtn.setEnabled(false);
                } else {
                    setTimer(minunt, second);
                }
                // The pay panel is shown for status "00" even when it has expired, only with the
                // button disabled.
                frame_order_pay.setVisibility(View.VISIBLE);
                lin_total_money_layout.setVisibility(View.GONE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_yellow2));
                img_qr_code.setVisibility(View.GONE);
            } else if (ddzt.equals("02")) {
                // Status "02" shows the QR code and the refund layout; setInfo draws that QR code
                // in colour only for this status.
                img_qr_code.setVisibility(View.VISIBLE);
                lin_refund_layout.setVisibility(View.VISIBLE);
            } else if (ddzt.equals("11")) {
                img_qr_code.setVisibility(View.VISIBLE);
                lin_refund_layout.setVisibility(View.GONE);
            } else if (ddzt.equals("27")) {
                img_qr_code.setVisibility(View.GONE);
            } else {
                img_qr_code.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Prefix put before the encrypted order id in the QR code content.
     */
    private String scanStart = "HQYT_";
    /**
     * The last successful detail response; null until the first one arrives, which is why the
     * click handlers check it.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * 设置门票、游客信息和二维码
     *
     * @param orderDetailBean
     */
    private void setInfo(OrderDetailBean orderDetailBean) {
        // Only the first Torder entry is shown.
        if (orderDetailBean.getTorder() != null && orderDetailBean.getTorder().size() > 0) {
            OrderDetailBean.Torder torder = orderDetailBean.getTorder().get(0);
            // 80dp converted to pixels; the picture is resized and centre-cropped to that square,
            // with a placeholder while loading.
            int picSize = DenstityUtils.dp2px(this, 80);
            Picasso.with(this)
                    .load(IpManager.HttpIp + torder.getUpadder())
                    .resize(picSize, picSize)
                    .centerCrop()
                    .placeholder(R.drawable.empty_photo)
                    .into(img_ticket_pic);

            tv_ticket_name.setText(!TextUtils.isEmpty(torder.getSzscenicname()) ? torder.getSzscenicname() : "");
            if (!TextUtils.isEmpty(torder.getSzaddress())) {
                tv_ticket_address.setVisibility(View.VISIBLE);
                tv_ticket_address.setText(torder.getSzaddress());
            } else {
                tv_ticket_address.setVisibility(View.GONE);
            }

            tv_visit_data.setText(!TextUtils.isEmpty(torder.getDtstartdate()) ? torder.getDtstartdate() : "");
            tv_name.setText(!TextUtils.isEmpty(torder.getOrnm()) ? torder.getOrnm() : "");
            tv_id_card_number.setText(ValidateUtil.idCardSafe(torder.getOrhm()));
            tv_phone.setText(ValidateUtil.phoneSafe(torder.getOrph()));
            // A null status from getDdzt, or any failure while encrypting or drawing, ends here
            // and hides the QR code instead of crashing.
            try {
                boolean isGray = true;
                if (orderDetailBean.getMorder().getDdzt().equals("02")) {
                    isGray = false;
                }
                // 200dp in pixels, used as both the width and the height of the QR bitmap.
                int padding = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
                                .getDisplayMetrics());
                // The order id is encrypted with the key sent in the same response, then prefixed
                // and drawn.
                img_qr_code.setImageBitmap(ZXingUtils.create2DCoderBitmap(scanStart + ValidateUtil.encrypt(torder.getOrid(), orderDetailBean.getKey()), padding, padding, isGray));
            } catch (Exception e) {
                e.printStackTrace();
                img_qr_code.setVisibility(View.GONE);
            }

        }
        // Shows unit price times count from the first Torderlist entry, e.g. pric "50" and numb
        // "2" give "￥50x2"; with no entries the row is hidden.
        if (orderDetailBean.getTorderlist() != null && orderDetailBean.getTorderlist().size() > 0) {
            OrderDetailBean.Torderlist torderlist = orderDetailBean.getTorderlist().get(0);
            lin_order_count_layout.setVisibility(View.VISIBLE);
            tv_ticket_count.setText("￥" + torderlist.getPric() + "x" + torderlist.getNumb());
        } else {
            lin_order_count_layout.setVisibility(View.GONE);
        }
        // Revealed only after every field above is set.
        lin_ticket_order_detail.setVisibility(View.VISIBLE);

    }

    @BindView(R.id.lin_order_count_layout)
    LinearLayout lin_order_count_layout;
    @BindView(R.id.tv_ticket_address)
    TextView tv_ticket_address;
    private CountDownTimer countDownTimer;
    /**
     * Remaining time shared with the timer's onTick; setTimer overwrites both before each start.
     */
    private int minute = 29;
    private int second = 59;

    /**
     * 开启倒计时
     *
     * @param minuteStr
     * @param secondStr
     */
    private void setTimer(int minuteStr, int secondStr) {
        minute = minuteStr;
        second = secondStr;
        // The first text is not zero-padded (2:5); from the first tick on, seconds below 10 get a
        // leading zero.
        tv_order_type.setText("支付剩余时间：" + minute + ":" + second);
        // The timer always runs 30 minutes in 1 second ticks; the shown time comes from
        // decrementing the fields, not from millisUntilFinished.
        countDownTimer = new CountDownTimer(1000 * 60 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Borrowing from the minute: at 1:00 a tick makes second -1, so minute becomes 0
                // and second 59, shown as "00:59".
                second--;
                if (second < 0) {
                    minute--;
                    second = 59;
                }
                // In the last minute the minutes are shown as "00"; reaching 0:00 cancels the
                // timer, so onFinish is not called, and marks the order expired.
                if (minute == 0) {
                    if (second == 0) {
                        second = 1;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        tv_order_type.setText("订单状态：已过期");
                        payBtn.setBackgroundColor(getResources().getColor(R.color.two_text_999));
                        payBtn.setEnabled(false);
                    } else if (second < 10) {
                        tv_order_type.setText("支付剩余时间：" + "00:" + "0" + second);
                    } else {
                        tv_order_type.setText("支付剩余时间：" + "00:" + second);
                    }
                } else if (second < 10) {
                    tv_order_type.setText("支付剩余时间：" + minute + ":" + "0" + second);
                } else {
                    tv_order_type.setText("支付剩余时间：" + minute + ":" + second);
                }
            }

            @Override
            public void onFinish() {
                // Reached only when the 30 minutes run out before the counter hits zero; the
                // screen is then closed.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    finish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.lin_ticket_message:
                // The ticket screen opens only after a response with at least one Torder, using
                // that order's scenic spot id.
                if (orderDetailBean != null && orderDetailBean.getTorder() != null && orderDetailBean.getTorder().size() > 0)
                    startActivity(new Intent(this, TicketDetailActivity.class).putExtra("iscenicid", orderDetailBean.getTorder().get(0).getIscenicid()));
                break;
            case R.id.refundBtn:
                OrderRefundActivity.callActivity(this, orderDetailBean);
                break;
            case R.id.payBtn:
                // payUrl comes from the launching Intent; without it a toast is shown and nothing
                // opens.
                if (!TextUtils.isEmpty(payUrl)) {
                    Intent intent = new Intent(TicketOridDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "选择支付方式");
                    intent.putExtra("url", payUrl);
                    intent.putExtra("isStartActivity", false);
                    startActivity(intent);
                    // Marks this screen's result as OK for a caller that started it for a result.
                    setResult(RESULT_OK);
                } else {
                    Toast.makeText(TicketOridDetailActivity.this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 退订
     */
    private void unSubscribe() {
        // Needs a loaded order with at least one Torder, both keys from the Intent and a logged-in
        // user; otherwise only a toast is shown.
        if (orderDetailBean != null && orderDetailBean.getTorder() != null && orderDetailBean.getTorder().size() > 0 && !TextUtils.isEmpty(orid) && !TextUtils.isEmpty(iscenicid) && AppContext.getInstance().getUserBean() != null) {
            // Arguments in this order: order number, scenic spot id, user id; unlike the detail
            // request there is no password.
            String[] arg = new String[]{orid, iscenicid, AppContext.getInstance().getUserBean().getUsid()};
            WebserviceHelper.getInstance().refund("getMessInfo", arg, new WebServiceCallBack() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void progressCallBack() {
                    NetDialogUtils.showLoadDialog(TicketOridDetailActivity.this);
                }

                @Override
                public void sucessCallBack(Object result) {
                    NetDialogUtils.dismissLoadDialog(false);
                    if (result != null) {
                        ModifyConcactBean modifyConcactBean = (ModifyConcactBean) result;
                        String status = modifyConcactBean.getStatus();
                        // Status "1" reloads the order and posts a string event on EventBus for
                        // other subscribers; any other status shows the server's message.
                        if (status != null && status.equals("1")) {
                            init();
                            EventBus.getDefault().post("updateUiOrderMessageSuccess");
                        } else if (status != null) {
                            MToast.MToastShort(TicketOridDetailActivity.this, modifyConcactBean.getMessage());
                        } else{
                            MToast.MToastShort(TicketOridDetailActivity.this, "退款失败!");
                        }
                    } else {
                        MToast.MToastShort(TicketOridDetailActivity.this, "退款失败!");
                    }
                }

                @Override
                public void failureCallBack(String error) {
                    NetDialogUtils.dismissLoadDialog(true);

                    if (error != null) {
                        Toast.makeText(TicketOridDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                    } 

                }
            });
        } else {
            Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback given to the detail request in init; its methods update this activity's views and
     * fields.
     */
    public class DetailWebServiceCallBack extends WebServiceCallBack {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(TicketOridDetailActivity.this);

        }

        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);

            if (result != null && result instanceof OrderDetailBean) {
                // Stored before rendering so the click handlers and the refund request see the
                // same response.
                orderDetailBean = (OrderDetailBean) result;
                // Without a Morder nothing is drawn and the detail layout stays hidden.
                if (orderDetailBean.getMorder() != null) {
                    setState(orderDetailBean.getMorder(),orderDetailBean.getExpiringTime());
                    setInfo(orderDetailBean);
                }
                if (orderDetailBean.getTorderlist() != null) {
                    // Appended to the list that init recreates before each request.
                    torderlists.addAll(orderDetailBean.getTorderlist());
                }
            }
        }

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            if (error != null) {
                Toast.makeText(TicketOridDetailActivity.this, error, Toast.LENGTH_SHORT).show();
            } 

        }
    }
}
