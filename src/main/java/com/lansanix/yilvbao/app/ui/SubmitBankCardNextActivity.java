/*
 * Collects a bank card number, holder name, ID number and bank-reserved phone number, checks them
 * locally, and sends them to the server in two chained web-service calls. On start, initData reads
 * the mode flag and optional credentials from the intent, then asks AppContext whether the user is
 * already verified. If so, checkUserRealInfo fetches the stored name and ID, shows them masked in
 * locked fields and keeps them in userRealInfo. Pressing the button runs verfyBankCard, which
 * validates input and calls getBankCardInfo; only a status of 0 leads on to submitUserInfo, whose
 * reply carries the URL that WebViewBindingCardActivity is opened with. Every request uses
 * credentials from the intent extras when both are present, otherwise from the app's stored
 * UserBean.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.UserRealInfo;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交银行卡的四要素
 */
public class SubmitBankCardNextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_back)
    TextView top_back;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_next_click)
    TextView tv_next_click;
    @BindView(R.id.et_card_1)
    EditText et_card_1;
    @BindView(R.id.et_card_2)
    EditText et_card_2;
    @BindView(R.id.et_card_3)
    EditText et_card_3;
    @BindView(R.id.et_card_6)
    EditText et_card_6;
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    /**
     * Only changes the title and button text chosen in initData; the submit flow is the same in
     * both modes.
     */
    private boolean isBindCard = false; //是否是绑定银行卡
    /**
     * Set from the intent only when both the userName and userPwd keys are present; while either
     * stays null, every request falls back to AppContext's UserBean.
     */
    String userName = null;
    String userPwd = null;
    /**
     * Non-null only after checkUserRealInfo got a reply with data; while set, verification and
     * submission use its name and ID instead of the masked text shown in the fields.
     */
    UserRealInfo userRealInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_bank_card_next);
        // Binding must come before initView and initData, since both use the injected views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        top_back.setOnClickListener(this);
        tv_next_click.setOnClickListener(this);
        ll_agreement.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Defaults to false, which selects the real-name verification texts, when the extra is
            // absent.
            isBindCard = getIntent().getBooleanExtra("isBindCard", false);
            if (getIntent().getExtras().containsKey("userName") && getIntent().getExtras().containsKey("userPwd")) {
                userName = getIntent().getExtras().getString("userName");
                userPwd = getIntent().getExtras().getString("userPwd");
            }
        }
        if (isBindCard) {
            top_title.setText("绑定银行卡");
            tv_next_click.setText("立即绑定");
        } else {
            top_title.setText("实名认证");
            tv_next_click.setText("立即认证");
        }
        //检查用户是否实名认证过
        AppContext.checkUserIsReal(this, new AppContext.OnCheckUserIsRealListener() {
            @Override
            public void onCheckResult(boolean isReal) {
                // Only an already verified user has stored details fetched; otherwise tv_describe
                // stays visible and name and ID are typed freely.
                if (isReal) {
                    tv_describe.setVisibility(View.GONE);
                    checkUserRealInfo();
                } else {
                    tv_describe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNetError() {

            }
        });
    }

    public static boolean isTelPhoneNumber(String mobiles) {
        boolean flag = false;
        // Null or any length other than 11 returns false without running the pattern. The pattern
        // needs a leading 1, a second digit from 3 to 9, then nine digits: 13812345678 passes,
        // 12812345678 fails.
        if (mobiles != null && mobiles.length() == 11) {
            Pattern p = Pattern.compile("^1[3-9][0-9]\\d{8}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        }
        return flag;
    }

    /**
     * 验证身份证号码
     */
    public static boolean isLegalId(String id) {
        // Uppercasing lets a trailing lowercase x pass. Accepted forms are exactly 15 digits, or
        // 17 digits followed by a digit or X.
        return id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    }

    @Override
    public void onClick(View v) {
        if (v == top_back) {
            finish();
        } else if (v == tv_next_click) {
            //点击提交银行卡信息
            verfyBankCard();
        } else if (v == ll_agreement) {
            Intent intent = new Intent(this, OnlyWebViewActivity.class);
            intent.putExtra("title", "服务协议");
            intent.putExtra("url", IpManager.HttpIp + "/html/bind_bankcard_protocol.html");
            startActivity(intent);
        }
    }

    //提交银行卡验证
    void verfyBankCard() {
        // Fields are read fresh on each tap. The checks run in order, and only the first failing
        // one shows a toast.
        String bankCard = et_card_1.getText().toString().trim(); //银行卡号
        String customerNm = et_card_2.getText().toString().trim(); //用户姓名
        String certifId = et_card_3.getText().toString().trim(); //身份证号
        String phone = et_card_6.getText().toString().trim(); //银行预留手机号
        if (TextUtils.isEmpty(bankCard)) {
            MToast.MToastShort(this, "请填写银行卡卡号");
        } else if (TextUtils.isEmpty(customerNm)) {
            MToast.MToastShort(this, "请输入姓名");
        } else if (TextUtils.isEmpty(certifId)) {
            MToast.MToastShort(this, "请输入身份证号");
        } else {
            // With real info loaded, et_card_3 holds a masked value such as 1****************X
            // that would fail isLegalId, so the stored ID number is checked instead.
            if (userRealInfo != null) {
                certifId = userRealInfo.getData().getIdnumber();
            }
            if (!isLegalId(certifId)) {
                MToast.MToastShort(this, "请输入正确的身份证号码");
            } else if (TextUtils.isEmpty(phone)) {
                MToast.MToastShort(this, "请输入银行预留手机号");
            } else if (!isTelPhoneNumber(phone)) {
                MToast.MToastShort(this, "请输入正确的手机号");
            } else {
                //此处是开始向服务器提交数据
                try {
                    // This first call sends the user name, the MD5 of the password, the card
                    // number and an empty fourth value; name, ID and phone are not sent yet.
                    String args[] = new String[4];
                    if (userName != null && userPwd != null) {
                        args[0] = userName;
                        args[1] = EctripMd5.md5(userPwd);
                    } else {
                        UserBean userBean = AppContext.getInstance().getUserBean();
                        args[0] = userBean.getUserName();
                        args[1] = EctripMd5.md5(userBean.getPwd());
                    }
                    args[2] = bankCard;
                    args[3] = "";
                    WebserviceHelper.getInstance().getBankCardInfo("getMessInfo", args,
                            new WebServiceCallBack() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                                @Override
                                public void progressCallBack() {
                                    //显示加载圈
                                    NetDialogUtils.showLoadDialog(SubmitBankCardNextActivity.this);
                                }

                                @Override
                                public void sucessCallBack(Object result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result.toString());
                                        if (jsonObject.has("status")) {
                                            // Status 0 goes straight on to submitUserInfo without
                                            // closing the loading dialog; that call's own
                                            // callbacks close it.
                                            if (jsonObject.getInt("status") == 0) {
                                                //提交用户信息
                                                submitUserInfo();
                                            } else {
                                                // Any other status closes the dialog and shows the
                                                // server message only when one is present.
                                                if (jsonObject.has("message"))
                                                    Toast.makeText(SubmitBankCardNextActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                                //关闭加载圈
                                                NetDialogUtils.dismissLoadDialog(false);
                                            }
                                        } else { //关闭加载圈
                                            // A reply without a status is treated as a failure,
                                            // with a generic network message when the server sent
                                            // none.
                                            NetDialogUtils.dismissLoadDialog(false);
                                            if (jsonObject.has("message"))
                                                Toast.makeText(SubmitBankCardNextActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(SubmitBankCardNextActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {//关闭加载圈
                                        // Unparseable JSON only closes the dialog, with no message
                                        // to the user.
                                        NetDialogUtils.dismissLoadDialog(false);
                                    }
                                }

                                @Override
                                public void failureCallBack(String msg) {
                                    //关闭加载圈
                                    NetDialogUtils.dismissLoadDialog(false);
                                    Toast.makeText(SubmitBankCardNextActivity.this, msg, Toast.LENGTH_LONG).show();
                                }
                            });
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }

    //将银行卡信息提交给后台
    void submitUserInfo() {
        // Values are read from the fields again, because verfyBankCard passes nothing along.
        final String bankCardNo = et_card_1.getText().toString().trim(); //银行卡号
        final String customerNm = et_card_2.getText().toString().trim(); //用户姓名
        final String certifId = et_card_3.getText().toString().trim(); //身份证号
        final String phone = et_card_6.getText().toString().trim(); //银行预留手机号
        String args[] = new String[4];
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accNo", bankCardNo);
            // With real info loaded, the stored name and ID replace the masked field text, so the
            // server gets the unmasked values; card number and phone always come from the fields.
            jsonObject.put("customerNm", userRealInfo != null ? userRealInfo.getData().getIdname() : customerNm);
            jsonObject.put("certifId", userRealInfo != null ? userRealInfo.getData().getIdnumber() : certifId);
            jsonObject.put("phoneNo", phone);
            if (userName != null && userPwd != null) {
                args[0] = userName;
                args[1] = EctripMd5.md5(userPwd);
            } else {
                UserBean userBean = AppContext.getInstance().getUserBean();
                args[0] = userBean.getUserName();
                args[1] = EctripMd5.md5(userBean.getPwd());
            }
            // args[2] carries all four card details as one JSON string, unlike the plain card
            // number sent in the first call.
            args[2] = jsonObject.toString();
            args[3] = "";
        } catch (Exception e) {
            e.getStackTrace();
        }
        WebserviceHelper.getInstance().setSubmitBindCard("getMessInfo", args,
                new WebServiceCallBack() {
                    // Left empty because the dialog opened by the first call is still showing.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void progressCallBack() {
                    }

                    @Override
                    public void sucessCallBack(Object result) {
                        //关闭加载圈
                        NetDialogUtils.dismissLoadDialog(false);
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (jsonObject.has("status")) {
                                if (jsonObject.getInt("status") == 0) { //返回0的话提交用户信息成功
                                    // Status 0 with data opens WebViewBindingCardActivity on the
                                    // returned URL and closes this screen; status 0 without data
                                    // only shows a failure toast.
                                    if (jsonObject.has("data")) {
                                        startActivity(new Intent(SubmitBankCardNextActivity.this, WebViewBindingCardActivity.class).
                                                putExtra("returnUrl", jsonObject.getString("data")));
                                        SubmitBankCardNextActivity.this.finish();
                                    } else {
                                        Toast.makeText(SubmitBankCardNextActivity.this, "数据提交失败！！！", Toast.LENGTH_LONG).show();
                                    }
                                } else if (jsonObject.has("message"))
                                    Toast.makeText(SubmitBankCardNextActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(SubmitBankCardNextActivity.this, "数据解析失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failureCallBack(String msg) {
                        //关闭加载圈
                        NetDialogUtils.dismissLoadDialog(false);
                        Toast.makeText(SubmitBankCardNextActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    //检查用户实名认证信息
    void checkUserRealInfo() {
        // Same credential pair as the other requests, with no card data.
        String args[] = new String[2];
        if (userName != null && userPwd != null) {
            args[0] = userName;
            args[1] = EctripMd5.md5(userPwd);
        } else {
            UserBean userBean = AppContext.getInstance().getUserBean();
            args[0] = userBean.getUserName();
            args[1] = EctripMd5.md5(userBean.getPwd());
        }
        WebserviceHelper.getInstance().checkUserRealInfo("getMessInfo", args, new WebServiceCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(SubmitBankCardNextActivity.this);
            }

            @Override
            public void sucessCallBack(Object obj) {
                NetDialogUtils.dismissLoadDialog(false);
                if (obj != null)
                    try {
                        // Only a UserRealInfo result is used; any other type leaves userRealInfo
                        // unchanged.
                        if (obj instanceof UserRealInfo) {
                            userRealInfo = ((UserRealInfo) obj);
                            // A reply without data resets the field to null, so the later steps
                            // fall back to the typed name and ID.
                            if (userRealInfo == null || userRealInfo.getData() == null) {
                                userRealInfo = null;
                            } else {
                                // The name and ID fields are locked because their text becomes
                                // masked and is no longer what gets submitted.
                                et_card_2.setEnabled(false);
                                et_card_3.setEnabled(false);
                                String idname = userRealInfo.getData().getIdname();
                                if (idname != null) {
                                    // Masks all but the last character: for a three-character name
                                    // ABC, bb is AB, xx is ** and the field shows **C. An empty
                                    // name makes substring throw, which the catch below handles.
                                    String bb = idname.substring(0, idname.length() - 1);
                                    String xx = "";
                                    for (int i = 0; i < bb.length(); i++) {
                                        xx += "*";
                                    }
                                    String cc = idname.replace(bb, xx);
                                    et_card_2.setText(cc);
                                }
                                String idnumber = userRealInfo.getData().getIdnumber();
                                if (idnumber != null) {
                                    // Keeps only the first and last characters: 1234 gives bb 23
                                    // and shows 1**4, and an 18-character ID shows 16 stars
                                    // between its ends. A value shorter than two characters makes
                                    // substring throw, which the catch below handles.
                                    String bb = idnumber.substring(1, idnumber.length() - 1);
                                    String xx = "";
                                    for (int i = 0; i < bb.length(); i++) {
                                        xx += "*";
                                    }
                                    String cc = idnumber.replace(bb, xx);
                                    et_card_3.setText(cc);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while masking drops the loaded info, so submission uses the
                        // field text.
                        userRealInfo = null;
                    }
            }

            @Override
            public void failureCallBack(String msg) {
                NetDialogUtils.dismissLoadDialog(false);
                // On network failure userRealInfo is null, so the typed name and ID are used.
                userRealInfo = null;
            }
        });
    }
}
