/*
 * Edits the nickname: pre-fills the field from the "nickName" extra, checks the trimmed input and
 * sends it to the web service with the user name and MD5 of the password. On success it returns
 * the name to the caller under "name" with RESULT_OK and finishes.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.OnlyStrBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.ValidateUtil;

public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.et_name)
    EditText eTname;

    /**
     * Holds the name last shown or confirmed; it is replaced only after the server accepts a new
     * one.
     */
    private String nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        ButterKnife.bind(this);

        loadData();
    }

    private void loadData() {
        topTitle.setText("修改昵称");

        eTname.setText(getIntent().getStringExtra("nickName"));

        nickName = eTname.getText().toString();
    }

    @OnClick({R.id.top_back, R.id.ibtn_cancel_click, R.id.btn_confirm_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.ibtn_cancel_click:
                eTname.setText("");
                break;
            case R.id.btn_confirm_click:
                // The name is trimmed before the checks: an empty name is rejected, and so is one
                // of 13 or more characters.
                final String name = eTname.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MToast.MToastShort(this, "请输入昵称");
                    return;
                }
                if (name.length() > 12) {
                    MToast.MToastShort(this, "昵称不能超过12位");
                    return;
                }

                // The request is sent only when isSpecialCharacter returns false.
                if (!ValidateUtil.isSpecialCharacter(this, name)) {
                    setNameWebservice(name);
                }
                break;
            default:
                break;

        }
    }

    private void setNameWebservice(final String name) {

        String[] args = {AppContext.getInstance().getUserBean().getUserName(),
                EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd()), name};
        WebserviceHelper.getInstance().sendRequest(376, args, false, OnlyStrBean.class, new MyWebServiceCallBack<OnlyStrBean>(this) {
            @Override
            public void onSucess(OnlyStrBean result) {

                // Success is judged by a non-empty data message. An empty one leaves the screen
                // open with no result set, so the caller keeps its old name.
                if (!TextUtils.isEmpty(result.getData())) {
                    nickName = name;
                    Intent intent = new Intent();
                    intent.putExtra("name", nickName);
                    // The result must be set before finish so that ModifyInfoActivity's 1002 case
                    // receives RESULT_OK and the new name.
                    setResult(RESULT_OK, intent);
                    Toast.makeText(ModifyNickNameActivity.this, result.getData(), Toast.LENGTH_LONG).show();
                    // Also updates the shared user info bean so other screens see the new name
                    // without reloading.
                    AppContext.getInstance().getUserInfoBean().setNAMES(nickName);
                    finish();
                }
            }
        });

    }

}
