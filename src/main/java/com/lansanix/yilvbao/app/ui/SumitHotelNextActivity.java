/*
 * Shows a hotel booking confirmation screen filled from intent extras (room, hotel, dates, nights,
 * room count, guest names, phone, price) and submits the order. onCreate binds views and then
 * fills them in initData, which stores the room, dates, room count, names and phone in fields that
 * payProduct reads later, so initData must run before any submit. Tapping submit runs payProduct:
 * with no signed-in user it opens login, otherwise it serializes a holder bean and a node bean to
 * XML with XStream and sends it through WebserviceHelper. SubmitHotalCall shows and dismisses a
 * loading dialog, and on an accepted result with state "1" opens the payment page and closes this
 * screen.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HolderInfoBean;
import com.lansanix.yilvbao.app.bean.HotalSubmitResult;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.bean.HotelNodesBean;
import com.lansanix.yilvbao.app.bean.HotelSubmitBean;
import com.lansanix.yilvbao.app.bean.RoomBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class SumitHotelNextActivity extends BaseActivity implements View.OnClickListener {

    private TextView top_back;
    private TextView tv_name;
    private TextView top_title;
    private LinearLayout ll_submit_click;
    private TextView tv_price_submit;
    private TextView tv_detail_click;
    private ScrollView sc_list;
    private TextView tv_day_count;
    private TextView tv_room_size;
    private TextView tv_is_breakfast;
    private TextView tv_room_count;
    private ImageView iv_room_count_click;
    private TextView tv_tel;
    private TextView tv_intime_outtime;
    private TextView tv_price_sale_text;
    private TextView tv_price_sale;
    /**
     * Used only to post the delayed scroll reset at the end of initData.
     */
    private Handler mHandler = new Handler();
    private TextView tv_intime_child1;
    private TextView tv_intime_child2;
    private TextView tv_intime_child3;
    private LayoutInflater inflater;
    private LinearLayout ll_name_list;
    /**
     * Room from the "roomData" extra; its ids and bed and breakfast codes feed both the display
     * and the order node.
     */
    private RoomBean mData;
    private String inDate;
    private String outDate;
    private HotelBean hotelBean;
    /**
     * Defaults to 1 when the extra is absent, and is sent as the node's num.
     */
    private int roomCount;
    private String checkInName;
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_hotal_next);
        initView();
        initData();
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        tv_intime_outtime = (TextView) findViewById(R.id.tv_intime_outtime);
        tv_day_count = (TextView) findViewById(R.id.tv_day_count);
        tv_room_size = (TextView) findViewById(R.id.tv_room_size);
        tv_is_breakfast = (TextView) findViewById(R.id.tv_is_breakfast);
        tv_room_count = (TextView) findViewById(R.id.tv_room_count);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_price_sale_text = (TextView) findViewById(R.id.tv_price_sale_text);
        tv_price_submit = (TextView) findViewById(R.id.tv_price_submit);
        tv_price_sale = (TextView) findViewById(R.id.tv_price_sale);
        tv_detail_click = (TextView) findViewById(R.id.tv_detail_click);
        iv_room_count_click = (ImageView) findViewById(R.id.iv_room_count_click);
        tv_intime_child1 = (TextView) findViewById(R.id.tv_intime_child1);
        tv_intime_child2 = (TextView) findViewById(R.id.tv_intime_child2);
        tv_intime_child3 = (TextView) findViewById(R.id.tv_intime_child3);
        ll_submit_click = (LinearLayout) findViewById(R.id.ll_submit_click);
        ll_name_list = (LinearLayout) findViewById(R.id.ll_name_list);
        sc_list = (ScrollView) findViewById(R.id.sc_list);

        top_back.setOnClickListener(this);
        tv_detail_click.setOnClickListener(this);
        iv_room_count_click.setOnClickListener(this);
        ll_submit_click.setOnClickListener(this);
        tv_intime_child1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTimeSelect(v);
            }
        });
        tv_intime_child2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTimeSelect(v);
            }
        });
        tv_intime_child3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTimeSelect(v);
            }
        });
        inflater = LayoutInflater.from(this);
    }

    /**
     * Resets all three arrival-time options to the unselected drawable, then highlights the tapped
     * one, so exactly one shows as selected; only backgrounds change here.
     */
    private void changeTimeSelect(View v) {
        tv_intime_child1.setBackgroundResource(R.drawable.shape_sub_hotal_next_intime);
        tv_intime_child2.setBackgroundResource(R.drawable.shape_sub_hotal_next_intime);
        tv_intime_child3.setBackgroundResource(R.drawable.shape_sub_hotal_next_intime);
        v.setBackgroundResource(R.drawable.shape_sub_hotal_next_intime_select);
    }

    private void initData() {
        top_title.setText("酒店预订");
        // These extras are required: a missing hotelData makes the next getProvidername call
        // throw, and a missing inDate or outDate throws at the split below.
        mData = (RoomBean) getIntent().getSerializableExtra("roomData");
        hotelBean = (HotelBean) getIntent().getSerializableExtra("hotelData");
        inDate = getIntent().getStringExtra("inDate");
        outDate = getIntent().getStringExtra("outDate");
        tv_name.setText(hotelBean.getProvidername());
        // Dates are split on "-" and parts 1 and 2 are shown as month and day, so each date needs
        // at least three dash-separated parts or an ArrayIndexOutOfBoundsException follows.
        tv_intime_outtime.setText(inDate.split("-")[1] + "月" + inDate.split("-")[2] + "日-" + outDate.split("-")[1] + "月" + outDate.split("-")[2] + "日");
        // totalDay defaults to 1 and is only displayed; it is not part of the submitted order.
        tv_day_count.setText("共" + getIntent().getIntExtra("totalDay", 1) + "晚");
        roomCount = getIntent().getIntExtra("roomCount", 1);
        tv_room_count.setText(roomCount + "间");
        checkInName = getIntent().getStringExtra("checkInName");
        initCheckInNameView(checkInName);
        tel = getIntent().getStringExtra("tel");
        tv_tel.setText(tel);
        // Maps bed type codes to labels; empty or "00" hides the view, while an unlisted code
        // matches no case and is shown as the raw code with the view's current visibility.
        String bedType = mData.getBedtype();
        if (TextUtils.isEmpty(bedType)) {
            tv_room_size.setVisibility(View.GONE);
        } else {
            switch (bedType) {
                case "00":
                    tv_room_size.setVisibility(View.GONE);
                    break;
                case "01":
                    tv_room_size.setVisibility(View.VISIBLE);
                    bedType = "大床";
                    break;
                case "02":
                    tv_room_size.setVisibility(View.VISIBLE);
                    bedType = "双床";
                    break;
                case "03":
                    tv_room_size.setVisibility(View.VISIBLE);
                    bedType = "大/双床";
                    break;
            }
            tv_room_size.setText(bedType);
        }
        // Same pattern for breakfast: empty or "0" hides the view, "1" and "2" become labels, any
        // other code is shown as is.
        String bType = mData.getBreakfasttype();
        if (TextUtils.isEmpty(bType)) {
            tv_is_breakfast.setVisibility(View.GONE);
        } else {
            switch (bType) {
                case "0":
                    tv_is_breakfast.setVisibility(View.GONE);
                    break;
                case "1":
                    tv_is_breakfast.setVisibility(View.VISIBLE);
                    bType = "单早";
                    break;
                case "2":
                    tv_is_breakfast.setVisibility(View.VISIBLE);
                    bType = "双早";
                    break;
            }
            tv_is_breakfast.setText(bType);
        }
        // The discount is fixed at 0, so the payable total equals price; for a price of 388.0 the
        // texts read "￥0.0", "0.0" and "￥388.0", since doubles concatenate with one decimal place.
        // A missing price shows "￥0.0".
        double price = getIntent().getDoubleExtra("price", 0);
        double sale = 0;
        tv_price_sale_text.setText("￥" + sale);
        tv_price_sale.setText(""+sale);
        tv_price_submit.setText("￥" + (price - sale));
        // Deferred by 500 ms so it runs after the inflated name rows have been laid out, returning
        // the list to the top.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sc_list.scrollTo(0, 0);
            }
        }, 500);
    }

    /**
     * Adds one row per comma-separated name, for example "A,B" gives two rows; an empty string
     * gives one empty row and a null value throws.
     */
    private void initCheckInNameView(String checkInName) {
        String[] names = checkInName.split(",");
        for (String name : names) {
            // Inflated without a parent, so the layout params are supplied on addView: 50dp high,
            // full width, 16dp left and right margins.
            View view = inflater.inflate(R.layout.item_sub_hotel_next_name, null, true);
            TextView tv_checkin_name = (TextView) view.findViewById(R.id.tv_checkin_name);
            tv_checkin_name.setText(name);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DenstityUtils.dp2px(this, 50));
            params.leftMargin = DenstityUtils.dp2px(this, 16);
            params.rightMargin = DenstityUtils.dp2px(this, 16);
            ll_name_list.addView(view, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the submit area are handled here; the time options use their
        // own listeners.
        if (v == top_back) {
            finish();
        } else if (v == ll_submit_click) {
            payProduct();
        }
    }

    // Builds the hotel order as XML and submits it through the web service; asks for login first if needed
    private void payProduct() {

        // Without a user the order is not sent; login is opened with fromHost false, and after
        // returning the user must tap submit again.
        if (AppContext.getInstance().getUserBean() == null) {

            Intent toLogin = new Intent(this, LoginActivity.class);
            toLogin.putExtra("fromHost", false);
            startActivity(toLogin);

        } else {

            // The provider id reuses the room's scenic id and the holder name is the whole
            // comma-separated names string; unused fields are set to empty strings so XStream
            // writes them as empty elements instead of omitting null fields.
            HolderInfoBean holderInfo = new HolderInfoBean();
            holderInfo.setProviderid(mData.getIscenicid());
            holderInfo.setHoldername(checkInName);
            holderInfo.setTelphone(tel);
            holderInfo.setPrintpwd("");
            holderInfo.setOrzj("");
            holderInfo.setCardno("");
            holderInfo.setSeq("");
            holderInfo.setCyuser("");

            //节点
            ArrayList<HotelNodesBean> nodesList = new ArrayList<>();
            // A single node carries the whole booking, with the room count as a string and the in
            // and out dates as received.
            HotelNodesBean nodesBean = new HotelNodesBean();

            nodesBean.setIscenicid(mData.getIscenicid());
            nodesBean.setItickettypeid(mData.getItickettypeid());
            nodesBean.setNum("" + roomCount);
            nodesBean.setIcrowdkindid(mData.getIcrowdkindpriceid());
            nodesBean.setRzdate(inDate);
            nodesBean.setTddate(outDate);
            nodesList.add(nodesBean);

            // Credentials come from the signed-in user, and logonstatus is sent as "1".
            HotelSubmitBean submitBean = new HotelSubmitBean();
            submitBean.setUsid(AppContext.getInstance().getUserBean().getUserName());
            submitBean.setPwd(AppContext.getInstance().getUserBean().getPwd());
            submitBean.setLogonstatus("1");

            submitBean.setObject(holderInfo);
            submitBean.setNodes(nodesList);

            // The aliases set the element names ticketbook, nodes and object, and
            // addImplicitCollection writes each node element directly under ticketbook without a
            // wrapping list element. An exception here is only printed, and toXML still runs with
            // whatever aliases were applied.
            XStream xString = new XStream();
            try {
                //类与别名的关系
                xString.alias("ticketbook", HotelSubmitBean.class);
                xString.alias("nodes", HotelNodesBean.class);
                xString.alias("object", HolderInfoBean.class);
                xString.addImplicitCollection(HotelSubmitBean.class, "nodes");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Argument order is user name, password, order XML, then "1" and "1.0"; submitHotal
            // receives them together with the method name "getMessInfo".
            String[] args = {AppContext.getInstance().getUserBean().getUserName(), AppContext.getInstance().getUserBean().getPwd(), xString.toXML(submitBean), "1", "1.0"};
            WebserviceHelper.getInstance().submitHotal("getMessInfo", args, new SubmitHotalCall());
        }
    }

    /**
     * progressCallBack shows the loading dialog, and both the failure and success paths dismiss
     * it; a failure shows no message to the user.
     */
    private class SubmitHotalCall extends WebServiceCallBack {

        @Override
        public void failureCallBack(String exception) {
            NetDialogUtils.dismissLoadDialog(true);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(SumitHotelNextActivity.this);
        }

        @Override
        public void sucessCallBack(Object obj) {

            NetDialogUtils.dismissLoadDialog(false);

            // Known error strings come back as the result object itself and are checked first;
            // anything else is cast to HotalSubmitResult, so any other type would throw
            // ClassCastException.
            if (obj.toString().equals("获取数据失败")) {

                MToast.MToastShort(SumitHotelNextActivity.this, "订单提交失败 ！");


            } else if (obj.toString().equals("访问服务器失败")) {
                MToast.MToastShort(SumitHotelNextActivity.this, "网络不稳定，请稍后 ！");


            } else if (obj.toString().equals("暂无数据")) {

                MToast.MToastShort(SumitHotelNextActivity.this, "订单提交失败 ！");


            } else {
                HotalSubmitResult hotalSubmitResult = (HotalSubmitResult) obj;
                // The server may report login success as "true" or "1"; otherwise its msgtp text
                // is shown, and a null logonstatus would throw here.
                if (hotalSubmitResult.getLogonstatus().equals("true") || hotalSubmitResult.getLogonstatus().equals("1")) {

                    // State "1" means the order was saved: the pay URL opens in a web view and
                    // this screen finishes so back does not return to the filled form.
                    if (hotalSubmitResult.getObject().getState() != null && hotalSubmitResult.getObject().getState().equals("1")) {
                        Intent intent = new Intent(SumitHotelNextActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "选择支付方式");
                        intent.putExtra("url", hotalSubmitResult.getPayUrl());
                        startActivity(intent);
                        finish();
                    } else if (hotalSubmitResult.getObject().getState() != null && hotalSubmitResult.getObject().getState().equals("0")) {
                        String msg;
                        if (hotalSubmitResult.getMsgtp() != null)
                            msg = hotalSubmitResult.getMsgtp();
                        else
                            msg = "订单保存失败 ！";
                        MToast.MToastShort(SumitHotelNextActivity.this, msg);
                    } else {
                        MToast.MToastShort(SumitHotelNextActivity.this, "订单保存失败 ！");
                    }


                } else {
                    MToast.MToastShort(SumitHotelNextActivity.this, hotalSubmitResult.getMsgtp());
                }
            }

        }
    }

}
