/*
 * Shows a travel card ticket order that has not yet been consumed. On open and on every
 * swipe-refresh, init checks for a logged-in user, reads the order keys from the Intent and
 * requests the order detail. DetailWebServiceCallBack then fills the status header through
 * setState and the ticket and pickup-person block through setInfo. When the order state allows it,
 * an unsubscribe button appears. cancelReserve sends the cancellation with the travel card number,
 * and on success it broadcasts an EventBus event, reloads the details and sets RESULT_OK. The
 * fields orid, iscenicid and notee, set in init, are shared with onClick and cancelReserve.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.bean.OrderDetailBean;
import com.lansanix.yilvbao.app.bean.TravelCardTicketListBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * 游玩卡详情
 */
public class TravelCardOrderNoConsumptionActivity extends Base2Activity implements View.OnClickListener
{

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.top_back)
    TextView mTopBack;
    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.lin_ticket_message)
    LinearLayout lin_ticket_message;
    @BindView(R.id.lin_ticket_order_detail)
    LinearLayout lin_ticket_order_detail;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_ticket_name)
    TextView tv_ticket_name;
    @BindView(R.id.img_ticket_pic)
    ImageView img_ticket_pic;
    @BindView(R.id.tv_visit_data)
    TextView tv_visit_data;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.tv_ticket_count)
    TextView tv_ticket_count;

    //景点id
    private String iscenicid;
    //orid:直接传订单号过来
    private String orid;
    private String zfid;
    //来源
    private String orderSource;
    //旅游卡卡号
    private String notee;
    /*****************状态****************/
    @BindView(R.id.frame_order_type)
    FrameLayout frame_order_type;
    @BindView(R.id.lin_total_money_layout)
    LinearLayout lin_total_money_layout;
    @BindView(R.id.tv_order_unit_price)
    TextView tv_order_unit_price;
    @BindView(R.id.tv_travel_card_number)
    TextView tv_travel_card_number;
    @BindView(R.id.tv_travel_card_name)
    TextView tv_travel_card_name;
    @BindView(R.id.tv_use_method)
    TextView tv_use_method;
    @BindView(R.id.lin_unsubscribe_layout)
    LinearLayout lin_unsubscribe_layout;
    @BindView(R.id.unsubscribeBtn)
    Button unsubscribeBtn;
    /*****************取票人信息****************/
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card_number)
    TextView tv_id_card_number;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    private OrderDetailBean orderDetailBean;
    @BindView(R.id.lin_order_count_layout)
    LinearLayout lin_order_count_layout;
    @BindView(R.id.tv_ticket_address)
    TextView tv_ticket_address;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_card_order_no_consumption);
        // Binding must come after setContentView and before initData, because every @BindView
        // field stays null until ButterKnife.bind runs.
        ButterKnife.bind(this);

        initData();

    }

    /**
     * 初始化
     */
    private void initData()
    {
        mTopTitle.setText("订单详情");
        // The detail block stays hidden until setInfo fills it, so an empty layout is never shown
        // before a response.
        lin_ticket_order_detail.setVisibility(View.GONE);
        unsubscribeBtn.setOnClickListener(this);
        mTopBack.setOnClickListener(this);
        lin_ticket_message.setOnClickListener(this);
        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The refresh spinner is cleared as soon as init returns; the loading dialog
                // opened in progressCallBack covers the request itself.
                init();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        init();
    }

    /**
     * 初始化数据
     */
    private void init()
    {
        // With no logged-in user it opens LoginActivity and sends no request; this activity stays
        // underneath, so a later pull-to-refresh tries again.
        if (AppContext.getInstance().getUserBean() == null)
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else
        {
            // The extras are read again on every call, and these fields are also what onClick and
            // cancelReserve send.
            orid = getIntent().getStringExtra("orid");
            iscenicid = getIntent().getStringExtra("iscenicid");
            zfid = getIntent().getStringExtra("zfid");
            orderSource = getIntent().getStringExtra("orderSource");
            notee = getIntent().getStringExtra("notee");
            String cardName = getIntent().getStringExtra("cardName");
            // The card number and name are shown only when both are present; otherwise the
            // layout's text remains.
            if (!TextUtils.isEmpty(notee) && !TextUtils.isEmpty(cardName))
            {
                tv_travel_card_number.setText(notee);
                tv_travel_card_name.setText(cardName);
            }
            // Sends usid, the stored pwd, orid and iscenicid in that order under "getMessInfo".
            // cancelReserve instead sends the user name and an md5 of the password.
            String[] arg = {AppContext.getInstance().getUserBean().getUsid(), AppContext.getInstance().getUserBean().getPwd(), orid, iscenicid};
            WebserviceHelper.getInstance().oderDetail("getMessInfo",
                    arg, new DetailWebServiceCallBack());
        }
    }

    /**
     * 详情请求
     */
    public class DetailWebServiceCallBack extends WebServiceCallBack
    {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack()
        {
            NetDialogUtils.showLoadDialog(TravelCardOrderNoConsumptionActivity.this);
        }

        @Override
        public void sucessCallBack(Object result)
        {
            NetDialogUtils.dismissLoadDialog(false);
            // A null result, or one without morder, leaves the screen as it was and keeps the
            // detail block hidden.
            if (result != null)
            {
                orderDetailBean = (OrderDetailBean) result;
                if (orderDetailBean.getMorder() != null)
                {
                    // setState runs before setInfo, and setInfo reveals the detail block only at
                    // its end.
                    setState(orderDetailBean.getMorder(), orderDetailBean.getExpiringTime());
                    setInfo(orderDetailBean);
                }
            }
        }

        @Override
        public void failureCallBack(String error)
        {
            NetDialogUtils.dismissLoadDialog(true);
            if (error != null)
            {
                // The error is shown twice, as a toast and as a crouton.
                Toast.makeText(TravelCardOrderNoConsumptionActivity.this, error, Toast.LENGTH_SHORT).show();
                showCrouton(error.toString(), Style.CONFIRM, Configuration.DEFAULT);
            }
        }
    }

    /**
     * 游玩卡订单状态
     */
    private void setState(OrderDetailBean.Morder morder, int expiringTime)
    {

        // Each labelled field falls back to its bare caption when the server value is empty.
        tv_order_number.setText(!TextUtils.isEmpty(morder.getOrid()) ? "订单号：" + morder.getOrid() : "订单号：");
        tv_order_unit_price.setText(!TextUtils.isEmpty(morder.getZfmont()) ? "￥" + morder.getZfmont() : "");
        tv_time.setText(morder.getOrda() + " " + morder.getOrti());
        tv_order_type.setText(!TextUtils.isEmpty(morder.getPmva()) ? "订单状态：" + morder.getPmva() : "订单状态：");
        tv_pay_way.setText("在线支付");
        // The defaults are restored first (total visible, blue header, unsubscribe hidden) so a
        // reload after a state change does not keep the old look. ddzt "00" then hides the total
        // and turns the header yellow, and "02" reveals the unsubscribe button; null or any other
        // value keeps the defaults.
        lin_total_money_layout.setVisibility(View.VISIBLE);
        frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_blue2));
        lin_unsubscribe_layout.setVisibility(View.GONE);
        String ddzt = morder.getDdzt();
        if (ddzt != null)
        {
            if (ddzt.equals("00"))
            {
                lin_total_money_layout.setVisibility(View.GONE);
                frame_order_type.setBackgroundColor(getResources().getColor(R.color.two_yellow2));
            } else if (ddzt.equals("02"))
            {
                lin_unsubscribe_layout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 票务信息
     *
     * @param orderDetailBean
     */
    private void setInfo(OrderDetailBean orderDetailBean)
    {
        //景点信息
        if (orderDetailBean.getTorder() != null && orderDetailBean.getTorder().size() > 0)
        {
            // Only the first torder and the first torderlist entry are displayed.
            OrderDetailBean.Torder torder = orderDetailBean.getTorder().get(0);
            // An 80dp square in pixels is the resize target that centerCrop requires; the URL is
            // IpManager.HttpIp followed by the torder's upadder path.
            int picSize = DenstityUtils.dp2px(this, 80);
            Picasso.with(this).load(IpManager.HttpIp + torder.getUpadder())
                    .resize(picSize, picSize).centerCrop().placeholder(R.drawable.empty_photo).into(img_ticket_pic);
            //票务名称
            tv_ticket_name.setText(!TextUtils.isEmpty(torder.getSzscenicname()) ? torder.getSzscenicname() : "");
            if (!TextUtils.isEmpty(torder.getSzaddress()))
            {
                tv_ticket_address.setVisibility(View.VISIBLE);
                tv_ticket_address.setText(torder.getSzaddress());
            } else
            {
                tv_ticket_address.setVisibility(View.GONE);
            }
            tv_visit_data.setText(!TextUtils.isEmpty(torder.getDtstartdate()) ?
                    torder.getDtstartdate() : "");
            //取票人信息
            tv_name.setText(!TextUtils.isEmpty(torder.getOrnm()) ? torder.getOrnm() : "");

            // The ID number and the phone are passed through ValidateUtil's idCardSafe and
            // phoneSafe before display, not shown raw.
            tv_id_card_number.setText(ValidateUtil.
                    idCardSafe(torder.getOrhm()));

            tv_phone.setText(ValidateUtil.
                    phoneSafe(torder.getOrph()));
        }
        //票价，个数

        if (orderDetailBean.getTorderlist() != null && orderDetailBean.getTorderlist().size() > 0)
        {
            OrderDetailBean.Torderlist torderlist = orderDetailBean.getTorderlist().get(0);
            lin_order_count_layout.setVisibility(View.VISIBLE);
            // Price and quantity are joined, so pric "50" with numb "2" shows "￥50x2".
            tv_ticket_count.setText("￥" + torderlist.getPric() + "x" + torderlist.getNumb());
        } else
        {
            lin_order_count_layout.setVisibility(View.GONE);
        }
        lin_ticket_order_detail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_back:
                finish();
                break;
            case R.id.unsubscribeBtn:
                // Unsubscribing needs the card number from the "notee" extra; without it a toast
                // is shown and no request is sent.
                if (TextUtils.isEmpty(notee))
                {
                    MToast.MToastShort(this, "旅游卡卡号获取失败");
                    return;
                }
                cancelReserve();
                break;
            case R.id.lin_ticket_message:

                // The ticket block opens TravelCardInfoActivity only when iscenicid is known,
                // passing a ValueData under "data" that carries nothing but ISCENICID.
                if (!TextUtils.isEmpty(iscenicid))
                {
                    TravelCardTicketListBean.ValueData bean = new TravelCardTicketListBean.ValueData();
                    bean.setISCENICID(iscenicid);
                    startActivity(new Intent(this, TravelCardInfoActivity.class).putExtra("data", bean));
                }
                break;
        }
    }

    private void cancelReserve()
    {
        // Sends the user name, the md5 of the password, the order id, the scenic id and the card
        // number. The button is only revealed after a detail response, and init sends that request
        // only for a logged-in user.
        String[] arrg = {AppContext.getInstance().getUserBean().getUserName(),
                EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), orid, iscenicid, notee};
        WebserviceHelper.getInstance().cancelTravelCardOrder("getMessInfo", arrg, new WebServiceCallBack()
        {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void progressCallBack()
            {
                NetDialogUtils.showLoadDialog(TravelCardOrderNoConsumptionActivity.this);
            }

            @Override
            public void sucessCallBack(Object o)
            {
                NetDialogUtils.dismissLoadDialog(true);
                // The instanceof test already rules out null.
                if (o != null && o instanceof OnlyStrBean)
                {
                    OnlyStrBean onlyStrBean = (OnlyStrBean) o;
                    if (!TextUtils.isEmpty(onlyStrBean.getMessage()))
                    {
                        // Any server message is shown first, whatever the status.
                        MToast.MToastShort(TravelCardOrderNoConsumptionActivity.this, onlyStrBean.getMessage());
                    }

                    //status 0=成功
                    if ("0".equals(onlyStrBean.getStatus()))
                    {
                        MToast.MToastShort(TravelCardOrderNoConsumptionActivity.this, "退订成功");
                        EventBus.getDefault().post("updateUiOrderMessageSuccess");
                        init();
                        setResult(RESULT_OK);
                    }

                }
            }

            @Override
            public void failureCallBack(String error)
            {
                NetDialogUtils.dismissLoadDialog(true);
                if (error != null)
                {
                    MToast.MToastShort(TravelCardOrderNoConsumptionActivity.this, error);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
