/*
 * Lets the logged-in user change the login password. When confirm is pressed, the three fields are
 * checked locally in a fixed order, and only if all checks pass are they sent with the user name
 * to WebserviceHelper.modifyPwd. The first failing check shows a short toast and returns, so the
 * request never starts with bad input. A reply whose status is "1" logs the user out: the login
 * screen starts, the cached user and the stored user record are cleared, a SecurityActBean(true)
 * event is posted and this screen closes.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.FindPwdResultBean;
import com.lansanix.yilvbao.app.callback.BaseCallBack;
import com.lansanix.yilvbao.app.callback.NormalCallBack;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.eventBusBean.SecurityActBean;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.top_back)
    TextView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.et_pwd3)
    EditText etPwd3;
    @BindView(R.id.btn_confirm_click)
    Button btnConfirmClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Binding must come before loadData, since topTitle stays null until ButterKnife fills the
        // @BindView fields.
        ButterKnife.bind(this);
        loadData();

    }

    private void loadData() {
        topTitle.setText("修改登录密码");

    }

    /**
     * One handler serves both the back arrow and the confirm button, told apart by view id.
     */
    @OnClick({R.id.top_back, R.id.btn_confirm_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.btn_confirm_click:
                // etPwd1 holds the current password, etPwd2 the new one and etPwd3 its repeat.
                String oldPwd = etPwd1.getText().toString();
                String newPwd = etPwd2.getText().toString();
                String newPwd2 = etPwd3.getText().toString();
                if (TextUtils.isEmpty(oldPwd)){
                    MToast.MToastShort(ModifyPwdActivity.this,"请填写原密码");
                    return;
                }

                if (TextUtils.isEmpty(newPwd)){
                    MToast.MToastShort(ModifyPwdActivity.this,"请填写新的密码");
                    return;
                }

                // Equality is checked before the format rules, so the later checks may read
                // newPwd2 knowing it equals newPwd.
                if (!newPwd.equals(newPwd2)){
                    MToast.MToastShort(ModifyPwdActivity.this,"两次密码输入不一致");
                    return;
                }
                // ^\S+$ matches only one or more non-whitespace characters, so "abc def12" is
                // rejected here even though it is long enough.
                Pattern p = Pattern.compile("^\\S+$");
                boolean isMatch= p.matcher(newPwd).matches();

                if (!isMatch){
                    MToast.MToastShort(ModifyPwdActivity.this,"密码格式不正确，请检查是否包含空字符");
                    return;
                }

                // Because the equality check has passed, length is read from the repeat: 7
                // characters is rejected, 8 through 20 pass, and 21 is rejected by the next check.
                if (newPwd2.length()<8){
                    MToast.MToastShort(ModifyPwdActivity.this,"密码长度不少于8位");
                    return;
                }

                if (newPwd2.length()>20){
                    MToast.MToastShort(ModifyPwdActivity.this,"密码长度不能超过20位");
                    return;
                }

                // Server arguments in order are the user name from the cached UserBean, the old
                // password, the new password and its repeat, all exactly as typed.
                String[] arg = {AppContext.getInstance().getUserBean().getUserName(), oldPwd, newPwd, newPwd2};
                WebserviceHelper.getInstance().modifyPwd("getMessInfo", arg, new NormalCallBack(ModifyPwdActivity.this, new BaseCallBack.getNetTodo() {
                    @Override
                    public void successTodo(Object result) {
                        if (result != null) {
                            FindPwdResultBean findPwdResultBean = (FindPwdResultBean) result;
                            if (findPwdResultBean != null){
                                String status = findPwdResultBean.getStatus();
                                // Only the exact string "1" counts as success. Any other status
                                // shows the server message if there is one, or else a generic
                                // failure toast.
                                if (status != null && status.equals("1")) {
                                    MToast.MToastShort(ModifyPwdActivity.this,"修改密码成功");
                                        //退出登录
                                    Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    AppContext.getInstance().setUserBean(null);
                                    DbManager.Instance().delecteUser();
                                    EventBus.getDefault().post(new SecurityActBean(true));
                                    finish();
                                }else if (findPwdResultBean.getMessage() != null){
                                    MToast.MToastShort(ModifyPwdActivity.this,findPwdResultBean.getMessage());
                                }else {
                                    MToast.MToastShort(ModifyPwdActivity.this,"修改密码失败!");
                                }
                            }
                        }
                    }

                    @Override
                    public void failTodo(String erro) {

                    }
                }));
                break;
        }
    }
}
