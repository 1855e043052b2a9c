/*
 * Runs phone-number registration. The user requests an SMS code, enters the password twice and
 * types in the code; once registration succeeds, the screen logs in at once with the same
 * credentials. onClick dispatches the three buttons, and code requests and registration go through
 * WebserviceHelper with NormalCallBack wrappers whose successTodo reads the result code from the
 * returned bean. A successful code request disables the code button and starts a Handler-driven
 * countdown kept in time and mRunnable. A successful registration calls login, which stores the
 * user in AppContext and DbManager and moves on to RegistSuccessActivity.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.VericationCodeBean;
import com.lansanix.yilvbao.app.callback.BaseCallBack;
import com.lansanix.yilvbao.app.callback.NormalCallBack;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;

import java.util.regex.Pattern;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private Button codeBtn;
    private EditText phoneNum;
    private Button registBtn;
    private EditText pwdText, againPwd, code;
    private TextView tv_login;
    /**
     * Countdown length in ticks; at one tick per second, the code button stays disabled for about
     * 120 seconds.
     */
    private static final int TIME = 120;
    /**
     * Remaining ticks, shared by mRunnable and removeCountDown; it is reset to TIME whenever a
     * countdown ends or is cancelled.
     */
    private int time = TIME;
    /**
     * Created lazily on the first successful code request; it is null until then, which
     * removeCountDown checks for.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
        init();
    }

    private void initView() {
        codeBtn = (Button) findViewById(R.id.codeBtn);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        registBtn = (Button) findViewById(R.id.registBtn);
        pwdText = (EditText) findViewById(R.id.pwd);
        againPwd = (EditText) findViewById(R.id.againPwd);
        code = (EditText) findViewById(R.id.code);
        codeBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        tv_login = (TextView)findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
    }

    private void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.codeBtn:
                // An empty phone field only shows a prompt, and a non-empty one must pass
                // isNumeric before any request is sent.
                if (phoneNum.getText() != null && !phoneNum.getText().toString().trim().equals("")) {
                    if ( !isNumeric(phoneNum.getText().toString().trim()) ) {
                        MToast.MToastShort(this, "手机号码格式不正确!");
                        break;
                    }
                    // Holds the trimmed phone number followed by the literal "12", passed through
                    // unchanged.
                    String[] arrg = {phoneNum.getText().toString().trim(), "12"};
                    WebserviceHelper.getInstance().verificationCode("getMessInfo", arrg,
                            new NormalCallBack(this, new BaseCallBack.getNetTodo() {
                                @Override
                                public void successTodo(Object result) {
                                    if (result != null) {
                                        VericationCodeBean codeBean = (VericationCodeBean) result;
                                        // A bean with no menu or no result is handled like a null
                                        // response and reported with a crouton. Result codes other
                                        // than "1", "2" and "3" show nothing.
                                        if (codeBean.getMenu() != null && codeBean.getMenu().getResult() != null) {
                                            if (codeBean.getMenu().getResult().equals("1")) {//获取成功
                                                MToast.MToastShort(RegistActivity.this, "已发送验证码!");
                                                codeBtn.setEnabled(false);
                                                // If a countdown is already running, its pending
                                                // tick is removed and time is reset before posting
                                                // again. This way two runnables never decrement the
                                                // same counter at once.
                                                if (mHandler != null) {
                                                    removeCountDown();
                                                } else {
                                                    mHandler = new Handler();
                                                }
                                                mHandler.post(mRunnable);
                                            } else if (codeBean.getMenu().getResult().equals("2")) {
                                                MToast.MToastShort(RegistActivity.this, "此账号已注册!");
                                            } else if (codeBean.getMenu().getResult().equals("3")) {
                                                MToast.MToastShort(RegistActivity.this, "手机号不规范!");
                                            }
                                        } else {
                                            showCrouton("获取验证码失败！", Style.CONFIRM,
                                                    Configuration.DEFAULT);
                                        }
                                    } else {
                                        showCrouton("获取验证码失败！", Style.CONFIRM,
                                                Configuration.DEFAULT);
                                    }
                                }

                                @Override
                                public void failTodo(String erro) {

                                }
                            })
                    );
                } else {
                    MToast.MToastShort(RegistActivity.this, "请填写手机号码!");
                }
                break;
            case R.id.registBtn:
                // Checks run in a fixed order: phone present, phone format, password, repeated
                // password, match, then code. The first failure shows its prompt, and break leaves
                // the switch without sending anything.
                if (phoneNum.getText() != null && !phoneNum.getText().toString().trim().equals("")) {
                    if ( !isNumeric(phoneNum.getText().toString().trim())) {
                        MToast.MToastShort(this, "手机号码格式不正确!");
                        break;
                    }
                    if (pwdText.getText() != null && !pwdText.getText().toString().trim().equals("")) {
                        if (againPwd.getText() != null && !againPwd.getText().toString().trim().equals("")) {
                            // Both passwords are compared after trimming, so leading or trailing
                            // spaces never cause a mismatch.
                            if (!pwdText.getText().toString().trim().equals(againPwd.getText().toString().trim())) {
                                MToast.MToastShort(this, "两次的密码不一致!");
                                break;
                            }
                            if (code.getText() != null && !code.getText().toString().trim().equals("")) {
                                // The loading dialog opened here is dismissed in both successTodo
                                // and failTodo of the registration callback.
                                NetDialogUtils.showLoadDialog(this);
                                // Sends the phone, password, repeated password and code, all
                                // trimmed, in that order.
                                String[] arg1 = {phoneNum.getText().toString().trim(), pwdText.getText().toString().trim()
                                        , againPwd.getText().toString().trim(), code.getText().toString().trim()};
                                WebserviceHelper.getInstance().regist("getMessInfo", arg1,
                                        new NormalCallBack(this, new BaseCallBack.getNetTodo() {
                                            @Override
                                            public void successTodo(Object arg0) {
                                                NetDialogUtils.dismissLoadDialog(false);
                                                if (arg0 != null) {
                                                    VericationCodeBean vericationCodeBean = (VericationCodeBean)arg0;
                                                    if (vericationCodeBean.getMenu() != null
                                                            && vericationCodeBean.getMenu().getResult() != null) {
                                                        // Only "1" goes on to login. Each other known code
                                                        // maps to its own toast, and an unknown code leaves
                                                        // the screen unchanged.
                                                        String result = vericationCodeBean.getMenu().getResult();
                                                        if (result.equals("1")) {
                                                            // login reads the phone and password fields again,
                                                            // so they must still hold the values that were just
                                                            // registered.
                                                            login();

                                                        } else if (result.equals("2")) {
                                                            MToast.MToastShort(RegistActivity.this, "该手机号已注册！");
                                                        } else if (result.equals("3")) {
                                                            MToast.MToastShort(RegistActivity.this, "您输入的手机号有误！");
                                                        } else if (result.equals("4")) {
                                                            MToast.MToastShort(RegistActivity.this, "激活码有误！");
                                                        } else if (result.equals("5")) {
                                                            MToast.MToastShort(RegistActivity.this, "连接超时！");
                                                        } else if (result.equals("6")) {
                                                            MToast.MToastShort(RegistActivity.this, "激活码超时！");
                                                        } else if(result.equals("-1")) {
                                                            MToast.MToastShort(RegistActivity.this, "注册失败！");
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void failTodo(String erro) {
                                                NetDialogUtils.dismissLoadDialog(false);
                                            }
                                        }));
                            } else {
                                MToast.MToastShort(RegistActivity.this, "请填写验证码!");
                            }
                        } else {
                            MToast.MToastShort(RegistActivity.this, "请填写第二次密码!");
                        }
                    } else {
                        MToast.MToastShort(RegistActivity.this, "请填写密码!");
                    }
                } else {
                    MToast.MToastShort(RegistActivity.this, "请填写手机号码!");
                }
                break;
            case R.id.tv_login:
                finish();
                break;
        }
    }

    /**
     * Logs in with the trimmed phone and password from the form. When logonstatus is "1", it marks
     * the app as logged in, stores the bean in AppContext and the user row through DbManager, and
     * passes the trimmed credentials to RegistSuccessActivity. It then finishes this screen so
     * that back navigation does not return to registration.
     */
    public void login() {
        String[] arg = {phoneNum.getText().toString().trim(), pwdText.getText().toString().trim()};
        WebserviceHelper.getInstance().login("getMessInfo", arg,
                new NormalCallBack(this, new BaseCallBack.getNetTodo() {
                    @Override
                    public void successTodo(Object result) {
                        NetDialogUtils.dismissLoadDialog(false);
                        if (result != null) {
                            UserBean userBean = (UserBean) result;
                            if (userBean.getLogonstatus() != null
                                    && userBean.getLogonstatus().equals("1")) {
                                AppContext.getInstance().setLogonstatus(true);
                                userBean.setUserName(phoneNum.getText().toString());
                                userBean.setPwd(pwdText.getText().toString());
                                AppContext.getInstance().setUserBean(userBean);
                                DbManager.Instance().insertUser(userBean.getUserName(),userBean.getUsid(), userBean.getPwd());
                                Intent intent = new Intent(RegistActivity.this, RegistSuccessActivity.class);
                                intent.putExtra("userName", phoneNum.getText().toString().trim());
                                intent.putExtra("userPwd", pwdText.getText().toString().trim());
                                startActivity(intent);
                                finish();
                            } else {
                                try {
                                    // If getMsgtp returns null, equals throws and the catch shows
                                    // the generic network toast instead. "0001" maps to the
                                    // unknown-user message, and any other code maps to the
                                    // wrong-password message.
                                    if (((UserBean) result).getMsgtp().equals("0001")) {
                                        MToast.MToastShort(RegistActivity.this, "用户不存在");
                                    } else {
                                        MToast.MToastShort(RegistActivity.this, "密码错误");
                                    }
                                } catch (Exception e) {
                                    MToast.MToastShort(RegistActivity.this, "网络异常，请稍后再试");
                                }

                            }
                        } else {
                            MToast.MToastShort(RegistActivity.this, "网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void failTodo(String erro) {
                        NetDialogUtils.dismissLoadDialog(false);
                    }
                })
        );
    }

    /**
     * Accepts exactly eleven ASCII digits: "13800001111" passes, "1380000111" fails on length, and
     * "1380000111a" fails the pattern. An empty string matches the pattern but fails the length
     * check.
     */
    public static boolean isNumeric(String str) {
        // The pattern alone accepts zero or more digits, so the length is checked separately; it
        // is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches() && str.length() == 11;
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the remaining count, decrements it and reschedules itself after 1000
            // ms, so the button counts from 120 down to 1. When time reaches 0, it shows the retry
            // label, enables the button again and restores time to TIME for the next request.
            if (time > 0) {
                codeBtn.setText(time + "");
                time--;
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                codeBtn.setText("重试");
                codeBtn.setEnabled(true);
                time = TIME;
            }

        }
    };

    private void removeCountDown() {
        if (mHandler != null) {
            // Removes only mRunnable's pending tick; resetting time here makes the next post start
            // again from 120.
            mHandler.removeCallbacks(mRunnable);
            this.time = TIME;
        }
    }


}
