/*
 * Shows one order's details and lets the signed-in user request a refund for it. Callers start it
 * through callActivity with either an OrderDetailBean or an UnpayOrderBean under the same extra
 * key. init runs on every onResume, tells the two apart by type and copies the needed fields into
 * the activity's string fields. The detail views stay hidden until setInfo fills them, so an order
 * that cannot be read leaves the page empty. A refund call sends the order id, scenic id and user
 * id, and on success it posts an EventBus message and closes.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.lansanix.yilvbao.app.bean.ModifyConcactBean;
import com.lansanix.yilvbao.app.bean.OrderDetailBean;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.top_back)
    TextView mTopBack;
    @BindView(R.id.img_ticket_pic)
    ImageView img_ticket_pic;
    @BindView(R.id.tv_ticket_name)
    TextView tv_ticket_name;
    @BindView(R.id.tv_ticket_address)
    TextView tv_ticket_address;
    @BindView(R.id.tv_order_total_money)
    TextView tv_order_total_money;//订单金额
    @BindView(R.id.tv_ticket_count)
    TextView tv_ticket_count;//门票价格数量
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;//实付款
    @BindView(R.id.refundBtn)
    Button refundBtn;// 退款
    @BindView(R.id.frame_order_pay)
    FrameLayout frame_order_pay;//底部布局
    @BindView(R.id.lin_detail_layout)
    LinearLayout lin_detail_layout;
    /**
     * The fields below are filled by init from whichever bean was passed and are read by setInfo
     * and unSubscribe.
     */
    private String orid;// 订单id
    private String iscenicid;// 景区Id
    private String zfmont;// 实际付款，
    private String mont;// 订单金额
    private String upadder;// 购买的门票图片
    private String szscenicname;// 购买的门票的名称
    private String szaddress;//地址
    private String price;//门票的原价
    private String num;// 票的张数
    /**
     * Set when init has sent the user to LoginActivity, so that returning here still signed out
     * closes the page instead of opening login again.
     */
    private boolean loginShown;

    /**
     * Both overloads use the key "OrderDetailBean"; init decides the bean type with instanceof.
     */
    public static void callActivity(Activity activity, OrderDetailBean orderListBean) {
        Intent intent = new Intent(activity, OrderRefundActivity.class);
        intent.putExtra("OrderDetailBean", orderListBean);
        activity.startActivity(intent);

    }

    public static void callActivity(Activity activity, UnpayOrderBean orderListBean) {
        Intent intent = new Intent(activity, OrderRefundActivity.class);
        intent.putExtra("OrderDetailBean", orderListBean);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        // Binding must come before iniViewData, which uses the injected views.
        ButterKnife.bind(this);
        iniViewData();
        initlisten();
    }

    private void iniViewData() {
        mTopTitle.setText("退款");
        // Hidden until setInfo has valid order data to show.
        frame_order_pay.setVisibility(View.GONE);
        lin_detail_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init runs on every resume, so the login check repeats and the views are refilled after
        // returning from LoginActivity.
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();
    }

    private void initlisten() {
        mTopBack.setOnClickListener(this);
        refundBtn.setOnClickListener(this);
    }

    private void init() {
        if (AppContext.getInstance().getUserBean() == null) {//跳转到登录界面
            // A second resume while still signed out means the user left login without signing in,
            // so the page closes rather than reopening login.
            if (loginShown) {
                finish();
                return;
            }
            loginShown = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            loginShown = false;
            // A missing extra matches neither instanceof branch, so nothing is shown.
            Serializable serializableExtra = getIntent().getSerializableExtra("OrderDetailBean");
            if(serializableExtra instanceof OrderDetailBean){
                OrderDetailBean orderListBean = (OrderDetailBean) serializableExtra;
                if (orderListBean != null) {
                    // Only the first Torder entry supplies ids, name, address and image. Morder
                    // and Torderlist are optional; when absent, the amounts or the price and count
                    // stay unset.
                    if (orderListBean.getTorder() != null && orderListBean.getTorder().size() > 0) {
                        orid = orderListBean.getTorder().get(0).getOrid();
                        iscenicid = orderListBean.getTorder().get(0).getIscenicid();
                        if (orderListBean.getMorder() != null) {
                            zfmont = orderListBean.getMorder().getZfmont();
                            mont = orderListBean.getMorder().getMont();
                        }
                        OrderDetailBean.Torder torder = orderListBean.getTorder().get(0);
                        szscenicname = torder.getSzscenicname();
                        szaddress = torder.getSzaddress();
                        upadder = torder.getUpadder();
                        if (orderListBean.getTorderlist() != null && orderListBean.getTorderlist().size() > 0) {
                            num = orderListBean.getTorderlist().get(0).getNumb();
                            price = orderListBean.getTorderlist().get(0).getPric();
                        }
                        setInfo();
                    } else {
                        Toast.makeText(this, "订单信息有误", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "订单信息有误", Toast.LENGTH_LONG).show();
                }
            }else if(serializableExtra instanceof UnpayOrderBean){
                UnpayOrderBean orderListBean = (UnpayOrderBean) serializableExtra;
                if (orderListBean != null) {
                    orid = orderListBean.getOrid();
                    iscenicid = orderListBean.getIscenicid();
                    zfmont = orderListBean.getZfmont();
                    mont = orderListBean.getMont();
                    szscenicname = orderListBean.getSzscenicname();
                    szaddress = orderListBean.getSzaddress();
                    // For this bean the image path is the directory plus the file name, e.g.
                    // "img/" and "a.jpg" give "img/a.jpg", which setInfo prefixes with
                    // IpManager.HttpIp.
                    upadder = orderListBean.getUpadder()+orderListBean.getUpfilename();
                    num = orderListBean.getNum();
                    price = orderListBean.getPric();
                    setInfo();
                } else {
                    Toast.makeText(this, "订单信息有误", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    private void setInfo() {
        frame_order_pay.setVisibility(View.VISIBLE);
        lin_detail_layout.setVisibility(View.VISIBLE);
        // Empty amounts show as blank text rather than a bare currency sign.
        tv_order_total_money.setText(!TextUtils.isEmpty(mont) ? ("￥" + mont) : "");
        tv_order_price.setText(!TextUtils.isEmpty(zfmont) ? ("￥" + zfmont) : "");// 实际付款
        // 80 dp converted to pixels, used for both the width and the height of the image.
        int screenWidth = DenstityUtils.dp2px(this, 80);
        // Loads the image from the server base plus upadder, center-cropped to an 80 dp square,
        // with empty_photo shown until it arrives.
        Picasso.with(this)
                .load(IpManager.HttpIp + upadder)
                .resize(screenWidth, screenWidth)
                .centerCrop()
                .placeholder(R.drawable.empty_photo)
                .into(img_ticket_pic);
        tv_ticket_name.setText(!TextUtils.isEmpty(szscenicname) ? szscenicname : "");// 景区名字
        // The address row is hidden entirely when there is no address.
        if (!TextUtils.isEmpty(szaddress)) {
            tv_ticket_address.setVisibility(View.VISIBLE);
            tv_ticket_address.setText(szaddress);// 景区地址
        } else {
            tv_ticket_address.setVisibility(View.GONE);
        }
        // Shows the unit price times the count, e.g. price "50" and num "2" give ￥50x2.
        tv_ticket_count.setText("￥" + price + "x" + num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.refundBtn:// 退款
                unSubscribe();
                break;
        }
    }

    /**
     * 退款
     */
    private void unSubscribe() {
        // The login check is repeated here because the session may have changed since init.
        if (AppContext.getInstance().getUserBean() != null) {// 判断是否登录
            // Parameter order is order id, scenic id, then user id.
            String[] param = new String[]{orid, iscenicid, AppContext.getInstance().getUserBean().getUsid()};
            WebserviceHelper.getInstance()
                    .refund("getMessInfo", param,
                            new WebServiceCallBack() {

                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                @Override
                                public void progressCallBack() {
                                    NetDialogUtils.showLoadDialog(OrderRefundActivity.this);
                                }

                                @Override
                                public void sucessCallBack(Object result) {
                                    NetDialogUtils.dismissLoadDialog(false);
                                    if (result != null) {
                                        // The service result is cast to ModifyConcactBean; status
                                        // "1" is the only value treated as success.
                                        ModifyConcactBean modifyBean = (ModifyConcactBean) result;
                                        String status = modifyBean.getStatus();
                                        if (status != null && status.equals("1")) {
                                            if (!TextUtils.isEmpty(modifyBean.getMessage())) {
                                                MToast.MToastShort(OrderRefundActivity.this ,modifyBean.getMessage());
                                            }
                                            // Posts this string on the default EventBus so
                                            // subscribers can react, then closes the page.
                                            EventBus.getDefault().post("updateUiOrderMessageSuccess");
                                            finish();
                                        } else {
                                            // The server message is preferred, with a fixed
                                            // failure text as the fallback.
                                            if (!TextUtils.isEmpty(modifyBean.getMessage())) {
                                                MToast.MToastShort(OrderRefundActivity.this, modifyBean.getMessage());
                                            } else {
                                                MToast.MToastShort(OrderRefundActivity.this, "退款失败!");
                                            }
                                        }
                                    } else {
                                        MToast.MToastShort(OrderRefundActivity.this, "退款失败!");
                                    }
                                }

                                @Override
                                public void failureCallBack(String errorMsg) {
                                    // The network error text is shown when present.
                                    NetDialogUtils.dismissLoadDialog(true);
                                    if (errorMsg != null) {
                                        Toast.makeText(OrderRefundActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
        } else {// 未登录提示错误
            Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
