/*
 * Lets a user reset a forgotten password by phone. One button asks the server to send a
 * verification code, and the other submits the phone number, the code and a new password. Both
 * clicks go through the same onClick switch, check the fields, then call WebserviceHelper with a
 * NormalCallBack whose successTodo reads the reply. After a successful code request, mRunnable
 * posted on mHandler runs a 60-second countdown on the code button, sharing the time field with
 * removeCountDown. A successful reset closes the screen.
 */
package com.lansanix.yilvbao.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.FindPwdCodeBean;
import com.lansanix.yilvbao.app.callback.BaseCallBack;
import com.lansanix.yilvbao.app.callback.NormalCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are injected by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.top_back)
    TextView top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.codeBtn)
    Button codeBtn;
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.findBtn)
    Button findBtn;

    /**
     * Created on the first successful code request and reused afterwards, so one Handler owns
     * every posted countdown tick.
     */
    private Handler mHandler;


    /**
     * Number of seconds in the countdown; time starts from this value and is set back to it when
     * the countdown ends or is cancelled.
     */
    private static final int TIME = 60;
    private int time = TIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Binding must come after setContentView, because the views it looks up live in that
        // layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        top_title.setText("忘记密码");
        codeBtn.setOnClickListener(this);
        findBtn.setOnClickListener(this);
        top_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.codeBtn:
                // An empty or whitespace-only phone number stops here with a toast, and no request
                // is sent.
                if (phoneNum.getText() == null || phoneNum.getText().toString().trim().equals("")) {
                    MToast.MToastShort(FindPwdActivity.this, "请填写手机号码!");
                    return;
                }

                // isNumeric accepts only exactly 11 digits, so any other length or any non-digit
                // is rejected before the network call.
                if (!isNumeric(phoneNum.getText().toString().trim())) {
                    MToast.MToastShort(FindPwdActivity.this, "手机号码格式不正确!");
                    return;
                }

                // The server call takes the trimmed phone number plus a second argument made of a
                // single space.
                String[] strings = {phoneNum.getText().toString().trim(), " "};

                WebserviceHelper.getInstance().findPwdCode(
                        "getMessInfo",
                        strings,
                        new NormalCallBack(FindPwdActivity.this, new BaseCallBack.getNetTodo() {
                            @Override
                            public void successTodo(Object data) {
                                if (data != null) {
                                    FindPwdCodeBean bean2 = (FindPwdCodeBean) data;
                                    if (bean2.getStatus() != null) {
                                        // The code request treats the string "1" as success; any
                                        // other status shows the server message, or a fallback
                                        // text if there is none.
                                        if (bean2.getStatus().equals("1")) {
                                            MToast.MToastShort(FindPwdActivity.this, "已发送验证码!");
                                            // Disabling the button blocks repeat requests while
                                            // the countdown runs; mRunnable enables it again when
                                            // time reaches zero.
                                            codeBtn.setEnabled(false);

                                            // Any pending tick is removed and time is reset to 60
                                            // before posting, so two countdown chains never run at
                                            // once.
                                            if (mHandler != null) {
                                                removeCountDown();
                                            } else {
                                                mHandler = new Handler();
                                            }
                                            mHandler.post(mRunnable);

                                        } else {
                                            if (bean2.getMessage() != null) {
                                                MToast.MToastShort(FindPwdActivity.this, bean2.getMessage());
                                            } else {
                                                MToast.MToastShort(FindPwdActivity.this, "获取验证码失败！");
                                            }
                                        }
                                    } else {
                                        // A reply with no status and a null reply both end in the
                                        // same failure banner.
                                        showCrouton("获取验证码失败！", Style.CONFIRM, Configuration.DEFAULT);
                                    }
                                } else {
                                    showCrouton("获取验证码失败！", Style.CONFIRM, Configuration.DEFAULT);
                                }
                            }

                            @Override
                            public void failTodo(String erro) {

                            }
                        }));
                break;
            case R.id.findBtn:
                if (phoneNum.getText() == null || phoneNum.getText().toString().trim().equals("")) {
                    MToast.MToastShort(FindPwdActivity.this, "请填写手机号！");
                    return;
                }

                if (!isNumeric(phoneNum.getText().toString().trim())) {
                    MToast.MToastShort(FindPwdActivity.this, "手机号码格式不正确!");
                    return;
                }

                if (code.getText() == null || code.getText().toString().trim().equals("")) {
                    MToast.MToastShort(FindPwdActivity.this, "请填写验证码！");
                    return;
                }

                if (pwd.getText() == null || pwd.getText().toString().trim().equals("")) {
                    MToast.MToastShort(FindPwdActivity.this, "请填写新密码！");
                    return;
                }

                String pwdString = pwd.getText().toString().trim();

                // The password is already trimmed, so this only rejects whitespace inside it; for
                // example "abc def12" fails here.
                Pattern pattern = Pattern.compile("^\\S+$");
                boolean isMatched = pattern.matcher(pwdString).matches();
                if (!isMatched) {
                    MToast.MToastShort(FindPwdActivity.this, "密码格式不正确，请检查是否包含空字符");
                    return;
                }

                // The length limits run after the whitespace check: 8 to 20 characters pass, so 7
                // fails and 20 passes.
                if (pwdString.length() < 8) {
                    MToast.MToastShort(FindPwdActivity.this, "密码长度不少于8位");
                    return;
                }

                if (pwdString.length() > 20) {
                    MToast.MToastShort(FindPwdActivity.this, "密码长度不能超过20位");
                    return;
                }

                // The order is phone, code, then the new password; the password is sent as the
                // output of EctripMd5.md5, not as typed.
                String[] strings2 = {
                        phoneNum.getText().toString().trim(),
                        code.getText().toString().trim(),
                        EctripMd5.md5(pwd.getText().toString().trim())
                };

                WebserviceHelper.getInstance().FindForgotPwd(
                        "getMessInfo",
                        strings2,
                        new NormalCallBack(FindPwdActivity.this, new BaseCallBack.getNetTodo() {
                            @Override
                            public void successTodo(Object data) {
                                if (data != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data.toString());
                                        if (jsonObject.has("status")) {
                                            // Unlike the code request, this reply counts the
                                            // integer status 0 as success, then closes the screen
                                            // so the user goes back to log in.
                                            if (jsonObject.getInt("status") == 0) {
                                                MToast.MToastShort(FindPwdActivity.this, "找回密码成功，请重新登录！");
                                                finish();
                                            } else {
                                                // A non-zero status without a message shows nothing,
                                                // and a reply with no status is also silent.
                                                if (jsonObject.has("message")) {
                                                    Toast.makeText(FindPwdActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // Reached when data.toString() is not valid JSON or when
                                        // status cannot be read as an integer.
                                        Toast.makeText(FindPwdActivity.this, "数据解析失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void failTodo(String erro) {

                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * Runs once per second: while time is above zero, it shows the number, decrements it and
     * reposts itself 1000 ms later, so the button reads 60 down to 1. At zero it shows the retry
     * text, restores the blue background, enables the button and resets time to 60.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                codeBtn.setBackgroundResource(R.drawable.shape_btn_gray_bg);
                codeBtn.setText("" + time);
                time--;
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                codeBtn.setText("重试");
                codeBtn.setBackgroundResource(R.drawable.shape_btn_blue_bg);
                codeBtn.setEnabled(true);
                time = TIME;
            }

        }
    };

    /**
     * Cancels any pending tick and resets time; it does nothing before mHandler exists.
     */
    private void removeCountDown() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);

            time = TIME;
        }
    }

    /**
     * The pattern [0-9]* also matches an empty string, so the length test is what rejects it; 11
     * digits pass, while 10 digits or any non-digit fail.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*"); //验证是否为数字
        return pattern.matcher(str).matches() && str.length() == 11;
    }
}
