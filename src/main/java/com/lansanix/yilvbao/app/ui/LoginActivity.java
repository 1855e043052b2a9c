/*
 * Drives a two-tab account screen where tab 0 shows the login form and tab 1 shows the
 * registration form, both inside one layout. The login button checks for an 11-digit phone and a
 * password, calls WebserviceHelper.login, and on success stores the returned UserBean in
 * AppContext, posts an EventBus string and finishes. Registration is a two-step flow. The
 * send-code button requests a code and, on result "1", starts a 60-second countdown that a Handler
 * drives by reposting mRunnable. The register button then validates the form and calls regist, and
 * on result "1" signs in through login() with the same fields. Tab margins and bold labels are set
 * by reaching into TabLayout's child views, partly through reflection.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.VericationCodeBean;
import com.lansanix.yilvbao.app.callback.BaseCallBack;
import com.lansanix.yilvbao.app.callback.NormalCallBack;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for every button on both forms and dispatches by view id in
 * onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selecting a tab switches which of the two form containers below is visible and which tab
     * label is bold.
     */
    @BindView(R.id.login_tablayout)
    TabLayout login_tabLayout;
    @BindView(R.id.lin_login_layout)
    LinearLayout lin_login_layout;
    @BindView(R.id.lin_regist_layout)
    LinearLayout lin_regist_layout;
    @BindView(R.id.findBtn)
    TextView findBtn;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.registBtn)
    Button registBtn;
    /**
     * When checked at login, the credentials are also written through DbManager. When unchecked,
     * the screen instead sets a result on the calling activity.
     */
    @BindView(R.id.checkBox1)
    CheckBox checkBox1;

    //登录
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.pwd)
    EditText pwd;
    //注册
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.code)
    EditText code;
    /**
     * Sends the verification code and also displays the countdown, so its text, background and
     * enabled state all change while the countdown runs.
     */
    @BindView(R.id.codeBtn)
    Button codeBtn;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.imgbtn_back)
    ImageButton imgbtn_back;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    /**
     * Stays null until the first successful code send creates it. removeCountDown relies on that
     * null check to know whether a countdown may be pending.
     */
    private Handler mHandler;
    //验证码倒计时秒数
    private static final int TIME = 60;
    /**
     * Remaining countdown seconds, counting down from TIME. It goes back to TIME when the
     * countdown ends or when removeCountDown cancels it.
     */
    private int time = 60;
    /**
     * Each run shows the current value, decrements it and reposts itself 1000 ms later. Starting
     * from 60, the button reads "60" at once and "1" after about 59 s; at 60 s time is 0, so the
     * button is restored, re-enabled and time reset. The button is disabled by the caller, not
     * here.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run () {
            if(time > 0) {
                codeBtn.setBackgroundResource(R.drawable.shape_btn_gray_bg);
                codeBtn.setText(""+time);
                time -- ;
                mHandler.postDelayed(mRunnable, 1000);
            }else {
                codeBtn.setText("发送验证码");
                codeBtn.setBackgroundResource(R.drawable.shape_btn_blue_bg);
                codeBtn.setEnabled(true);
                time = TIME;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated views up in it.
        setContentView(R.layout.yilvbao_activity_login);
        ButterKnife.bind(this);
        // initView and initListenter both touch the bound fields, so they have to run after bind.
        initView();
        initListenter();
        init();
    }

    private void initView() {
        // Margins are given in dip and converted to pixels inside setIndicator.
        int leftDip = 20;
        int rightDip = 20;
        setIndicator(login_tabLayout, leftDip, rightDip);

        // The listener below is not attached yet, so no callback would bold the tab TabLayout
        // selects by default. This call bolds position 0 directly.
        setTabTextStyle(login_tabLayout,true,0);

        // A selected tab becomes bold and shows its form, and an unselected tab goes back to
        // normal weight. Positions other than 0 and 1 only change the weight and leave form
        // visibility as it was.
        login_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected (TabLayout.Tab tab) {
                setTabTextStyle(login_tabLayout,true,tab.getPosition());
                if(tab.getPosition() == 0){
                    lin_login_layout.setVisibility(View.VISIBLE);
                    lin_regist_layout.setVisibility(View.GONE);

                }else if(tab.getPosition() == 1){
                    lin_login_layout.setVisibility(View.GONE);
                    lin_regist_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected (TabLayout.Tab tab) {
                setTabTextStyle(login_tabLayout,false,tab.getPosition());
            }

            @Override
            public void onTabReselected (TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Every clickable view is routed to onClick, which tells them apart by id.
     */
    private void initListenter () {

        findBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        imgbtn_back.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);

    }

    private void init () {
    }



    @Override
    protected void onStop () {
        super.onStop();
        // Runs on every stop, including the one that follows finish() after a successful login or
        // registration.
        NetDialogUtils.setNullProgress();
    }

    /**
     * Each case validates its inputs in a fixed order and shows a toast for the first failure,
     * without making any request.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            //点击忘记密码
            case R.id.findBtn:
                Intent intent2 = new Intent(LoginActivity.this, FindPwdActivity.class);
                startActivity(intent2);
                break;
            //点击登录按钮
            case R.id.loginBtn:
                // Order of checks is non-empty phone, then 11 digits (tested on the trimmed text),
                // then non-empty password. The request itself sends the untrimmed text of both
                // fields.
                if (userName.getText() != null && !userName.getText().toString().equals("")) {
                    if (isNumeric(userName.getText().toString().trim())) {

                        if (pwd.getText() != null && !pwd.getText().toString().equals("")) {

                            String[] arr = {userName.getText().toString(), pwd.getText().toString()};
                            // NormalCallBack delivers the parsed UserBean to successTodo or an
                            // error string to failTodo. No load dialog is shown for this request.
                            WebserviceHelper.getInstance().login("getMessInfo", arr, new NormalCallBack(this, new BaseCallBack.getNetTodo() {
                                @Override
                                public void successTodo (Object result) {
                                    if (result != null) {
                                        UserBean userBean = (UserBean) result;
                                        // Only logonstatus "1" counts as logged in; null or any
                                        // other value goes to the msgtp branch.
                                        if (userBean.getLogonstatus() != null && userBean.getLogonstatus().equals("1")) {
                                            //保存用户账号密码
                                            if (checkBox1.isChecked()) {
                                                // Remember-me path: the user is kept in AppContext
                                                // and also inserted through DbManager with phone,
                                                // usid and password.
                                                AppContext.getInstance().setLogonstatus(true);
                                                userBean.setUserName(userName.getText().toString());
                                                userBean.setPwd(pwd.getText().toString());
                                                AppContext.getInstance().setUserBean(userBean);
                                                DbManager.Instance().insertUser(userName.getText().toString(), userBean.getUsid(), pwd.getText().toString());
                                                MToast.MToastShort(LoginActivity.this, "登录成功");
                                                // Other screens subscribed to this string on the
                                                // default EventBus are told the login succeeded
                                                // before this screen closes.
                                                EventBus.getDefault().post("updateUiOrderMessageSuccess");
                                                finish();
                                            } else {
                                                // Same in-memory login as above but with no database
                                                // write. Instead, result code 8 with a "FromMars"
                                                // extra is returned to the caller.
                                                AppContext.getInstance().setLogonstatus(true);
                                                userBean.setUserName(userName.getText().toString());
                                                userBean.setPwd(pwd.getText().toString());
                                                AppContext.getInstance().setUserBean(userBean);
                                                Intent intent = new Intent();
                                                intent.putExtra("FromMars", true);
                                                LoginActivity.this.setResult(8, intent);
                                                MToast.MToastShort(LoginActivity.this, "登录成功");
                                                EventBus.getDefault().post("updateUiOrderMessageSuccess");
                                                finish();
                                            }
                                        } else {
                                            // msgtp "0001" shows the user-not-found toast and any
                                            // other value the wrong-password toast. If msgtp is
                                            // null, equals throws and the catch shows the
                                            // network-error toast.
                                            try {
                                                if (((UserBean) result).getMsgtp().equals("0001")) {
                                                    MToast.MToastShort(LoginActivity.this, "用户不存在");
                                                } else {
                                                    MToast.MToastShort(LoginActivity.this, "密码错误");
                                                }
                                            } catch (Exception e) {
                                                MToast.MToastShort(LoginActivity.this, "网络异常，请稍后再试");
                                            }
                                        }
                                    } else {
                                        MToast.MToastShort(LoginActivity.this, "网络异常，请稍后再试");
                                    }
                                }
                                @Override
                                public void failTodo (String erro) {
                                    MToast.MToastShort(LoginActivity.this, "网络异常，请稍后再试");
                                }
                            }));
                        } else {
                            MToast.MToastShort(this, "请填写密码！");
                        }
                    } else {
                        MToast.MToastShort(this, "手机号码格式不正确!");
                    }
                } else {
                    MToast.MToastShort(this, "请填写手机号码！");
                }
                break;
            //注册
            case R.id.registBtn:
                // Order of checks is non-empty trimmed phone, 11 digits, non-empty code, non-empty
                // password, then the password format and length checks below. Each failure breaks
                // out of the switch.
                if (phoneNum.getText() != null && !phoneNum.getText().toString().trim().equals("")) {
                    if (isNumeric(phoneNum.getText().toString().trim())) {
                        if (code.getText() != null && !code.getText().toString().trim().equals("")) {
                            if (et_pwd.getText() != null && !et_pwd.getText().toString().trim().equals("")) {

                                String pwdString = et_pwd.getText().toString().trim();

                                // The pattern with matches() needs every character to be
                                // non-whitespace. Because the text is already trimmed, only inner
                                // spaces fail; for example "abc def12" is rejected.
                                Pattern p = Pattern.compile("^\\S+$");
                                boolean c = p.matcher(pwdString).matches();
                                if (!c) {
                                    MToast.MToastShort(LoginActivity.this, "密码格式不正确，请检查是否包含空字符");
                                    break;
                                }

                                // Allowed length is 8 to 20 characters inclusive, so 7 characters
                                // fails here and 21 fails at the next check.
                                if (pwdString.length() < 8) {
                                    MToast.MToastShort(LoginActivity.this, "密码长度不少于8位");
                                    break;
                                }
                                if (pwdString.length() > 20) {
                                    MToast.MToastShort(LoginActivity.this, "密码长度不能超过20位");
                                    break;
                                }


                                // The dialog is dismissed at the start of both regist callbacks.
                                // On result "1", login() dismisses it again in its own callbacks.
                                NetDialogUtils.showLoadDialog(LoginActivity.this);

                                // Order is trimmed phone, the trimmed password twice, then the
                                // trimmed code.
                                String[] arr = {phoneNum.getText().toString().trim(), et_pwd.getText().toString().trim(), et_pwd.getText().toString().trim(), code.getText().toString().trim()};

                                WebserviceHelper.getInstance().regist("getMessInfo", arr, new NormalCallBack(this, new BaseCallBack.getNetTodo() {
                                    @Override
                                    public void successTodo (Object response) {

                                        NetDialogUtils.dismissLoadDialog(false);
                                        if (response != null) {
                                            VericationCodeBean vericationCodeBean = (VericationCodeBean) response;

                                            // If the nested result is missing, or is a code other
                                            // than those listed, no message is shown.
                                            if (vericationCodeBean.getMenu() != null && vericationCodeBean.getMenu().getResult() != null) {

                                                String result = vericationCodeBean.getMenu().getResult();

                                                if (result.equals("1")) { //注册成功
                                                    // Registration succeeded, so login() signs in right
                                                    // away with the same phone and password fields.
                                                    login();

                                                } else if (result.equals("2")) {
                                                    MToast.MToastShort(LoginActivity.this, "该手机号已注册！");

                                                } else if (result.equals("3")) {
                                                    MToast.MToastShort(LoginActivity.this, "您输入的手机号有误！"); //"3"

                                                } else if (result.equals("4")) {
                                                    MToast.MToastShort(LoginActivity.this, "激活码有误！");  //"4"

                                                } else if (result.equals("5")) {
                                                    MToast.MToastShort(LoginActivity.this, "连接超时！"); //"5"

                                                } else if (result.equals("6")) {
                                                    MToast.MToastShort(LoginActivity.this, "激活码超时！");//"6"

                                                } else if (result.equals("-1")) {
                                                    MToast.MToastShort(LoginActivity.this, "注册失败！"); //"-1"
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void failTodo (String erro) {
                                        NetDialogUtils.dismissLoadDialog(false);
                                    }
                                }));
                            } else {
                                MToast.MToastShort(this, "请填写密码!");
                            }
                        } else {
                            MToast.MToastShort(this, "请填写验证码!");
                        }
                    } else {
                        MToast.MToastShort(this, "手机号码格式不正确!");
                    }
                } else {
                    MToast.MToastShort(this, "请填写手机号码!");
                }
                break;
            //点击发送验证码
            case R.id.codeBtn:
                // Uses the same phone checks as registration, so a code can only be requested for
                // a non-empty 11-digit number.
                if (phoneNum.getText() != null && !phoneNum.getText().toString().trim().equals("")) {
                    if (isNumeric(phoneNum.getText().toString().trim())) {

                        String[] arr = {phoneNum.getText().toString().trim(), "12"};
                        WebserviceHelper.getInstance().verificationCode("getMessInfo", arr, new NormalCallBack(this, new BaseCallBack.getNetTodo() {
                            @Override
                            public void successTodo (Object result) {
                                if (result != null) {
                                    VericationCodeBean codeBean = (VericationCodeBean) result;
                                    if (codeBean.getMenu() != null && codeBean.getMenu().getResult() != null) {
                                        if (codeBean.getMenu().getResult().equals("1")) {
                                            MToast.MToastShort(LoginActivity.this, "已发送验证码!");
                                            // The button stays disabled until mRunnable reaches
                                            // zero and re-enables it, which stops repeat sends
                                            // during the countdown.
                                            codeBtn.setEnabled(false);

                                            // On a later successful send, any pending tick is
                                            // removed and time reset so the countdown restarts
                                            // from 60 instead of two chains running. On the first
                                            // send the Handler is created here.
                                            if (mHandler != null) removeCountDown();
                                            else mHandler = new Handler();
                                            mHandler.post(mRunnable);
                                        }
                                        else if(codeBean.getMenu().getResult().equals("2")) {
                                            MToast.MToastShort(LoginActivity.this, "此账号已注册!");
                                        }
                                        else if(codeBean.getMenu().getResult().equals("3")) {
                                            MToast.MToastShort(LoginActivity.this, "手机号不规范!");
                                        }

                                    } else {
                                        // Missing nested result or a null response shows a
                                        // crouton, while codes other than "1", "2" and "3" show
                                        // nothing.
                                        showCrouton("获取验证码失败！", Style.CONFIRM, Configuration.DEFAULT);
                                    }
                                } else {
                                    showCrouton("获取验证码失败！", Style.CONFIRM, Configuration.DEFAULT);
                                }
                            }

                            @Override
                            public void failTodo (String erro) {

                            }
                        }));
                    } else {
                        MToast.MToastShort(this, "手机号码格式不正确!");
                    }
                } else {
                    MToast.MToastShort(this, "请填写手机号码!");
                }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_user_agreement:
                Intent intent = new Intent(LoginActivity.this, OnlyWebViewActivity.class);
                intent.putExtra("title", "服务协议");
                // The page URL is the IpManager.HttpIp base followed by a fixed HTML path.
                intent.putExtra("url", IpManager.HttpIp + "/html/bind_bankcard_protocol.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 利用正则表达式判断字符串是否是11位数字
     * @param str
     * @return boolean
     */
    public static boolean isNumeric (String str) {
        // With matches(), "[0-9]*" must cover the whole string. The empty string matches but fails
        // the length check, "1380013800" (10 digits) fails on length, and "1380013800a" fails the
        // pattern.
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean isNum = pattern.matcher(str).matches();
        if (isNum) {
            if(str.length() == 11)
                return true;
            else return false;
        } else {
            return false;
        }
    }


    /**
     * Cancels the queued tick and resets the counter. It leaves the button's text and background
     * alone, because the caller posts mRunnable straight away and that repaints them.
     */
    private void removeCountDown () {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            time = TIME;
        }
    }

    /**
     * Called only after a successful registration. It reads the registration fields trimmed and,
     * unlike the login button, always writes the user through DbManager. On success it opens
     * RegistSuccessActivity with the credentials, posts the EventBus string and finishes.
     */
    public void login () {

        String[] arg = new String[]{phoneNum.getText().toString().trim(), et_pwd.getText().toString().trim()};

        WebserviceHelper.getInstance().login("getMessInfo", arg, new NormalCallBack(this, new BaseCallBack.getNetTodo() {
            @Override
            public void successTodo (Object result) {
                // Dismisses the load dialog shown before regist; the first dismiss already ran in
                // regist's success callback.
                NetDialogUtils.dismissLoadDialog(false);
                if (result != null) {
                    UserBean userBean = (UserBean) result;
                    // Failure handling mirrors the login button: msgtp "0001" shows user not
                    // found, other codes show wrong password, and a null msgtp is caught as a
                    // network error.
                    if (userBean.getLogonstatus() != null && userBean.getLogonstatus().equals("1")) {
                        //保存用户账号密码
                        AppContext.getInstance().setLogonstatus(true);
                        // The bean keeps the untrimmed field text, while the request used the
                        // trimmed values.
                        userBean.setUserName(phoneNum.getText().toString());
                        userBean.setPwd(et_pwd.getText().toString());
                        AppContext.getInstance().setUserBean(userBean);
                        // Reads back the values just set on the bean, so the database row matches
                        // what AppContext holds.
                        DbManager.Instance().insertUser(userBean.getUserName(), userBean.getUsid(), userBean.getPwd());

                        Intent intent = new Intent(LoginActivity.this, RegistSuccessActivity.class);
                        intent.putExtra("userName",phoneNum.getText().toString().trim());
                        intent.putExtra("userPwd",et_pwd.getText().toString().trim());
                        startActivity(intent);

                        EventBus.getDefault().post("updateUiOrderMessageSuccess");
                        finish();
                    } else {
                        try {
                            if (((UserBean) result).getMsgtp().equals("0001")) {
                                MToast.MToastShort(LoginActivity.this, "用户不存在");
                            } else {
                                MToast.MToastShort(LoginActivity.this, "密码错误");
                            }
                        } catch (Exception e) {
                            MToast.MToastShort(LoginActivity.this, "网络异常，请稍后再试");
                        }
                    }
                } else {
                    MToast.MToastShort(LoginActivity.this, "网络异常，请稍后再试");
                }
            }

            @Override
            public void failTodo (String erro) {
                NetDialogUtils.dismissLoadDialog(false);
            }
        }));
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }

    /**
     * Reads TabLayout's declared field slidingTabIndicator by reflection to get the strip holding
     * the tab views. Each tab gets zero padding, width 0 with weight 1 so all tabs share the width
     * equally, and the given side margins.
     */
    public void setIndicator (TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Uses the system display metrics, and the cast truncates toward zero. For example, 20 dip
        // at density 1.5 gives 30 px and at density 3.0 gives 60 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    //tablayout文字变化
    public static void setTabTextStyle (TabLayout tabLayout, boolean isBold, int position) {
        // Takes the TabLayout's first child as the strip, the child at position as the tab view,
        // and that view's child at index 1 as the label. Only an AppCompatTextView is restyled.
        // Any exception from the casts is caught and printed, so styling never interrupts tab
        // switching.
        try {
            LinearLayout ly = (LinearLayout) tabLayout.getChildAt(0);
            LinearLayout tabView = (LinearLayout) ly.getChildAt(position);
            // ViewGroup.getChildAt returns null for an out-of-range index, so an invalid position
            // simply leaves every tab unchanged.
            if (tabView == null) return;
            if (tabView.getChildCount() <= 0) return;
            // The earlier check only guarantees one child. If index 1 is absent this is null and
            // the instanceof check skips it.
            View tabViewChild = tabView.getChildAt(1);
            if (tabViewChild != null && tabViewChild instanceof AppCompatTextView) {
                if (isBold) {
                    ((AppCompatTextView) tabViewChild).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ((AppCompatTextView) tabViewChild).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
