/*
 * Shows one bound bank card, passed in as a MyBankBean.DataBean, and lets the user unbind it. The
 * top-right button opens a bottom dialog built by show1. Choosing the manage entry there calls
 * getCancelBindingBank, which sends the card's bind agreement number to
 * WebserviceHelper.getCancelBindCard. A status-0 JSON reply swaps the card view for a success view
 * in place and hides the right button, so the same card cannot be submitted again from this
 * screen. mMdata is the state shared by the intent, the dialog and the request.
 */
package com.lansanix.yilvbao.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.MyBankBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankManageListActivity extends Base2Activity {

    private TextView top_title;
    private TextView top_back;
    private ImageView right_btn;
    private LinearLayout lin_bank_message_layout;
    private LinearLayout lin_success_layout;
    private ImageView img_cancel;
    private TextView tv_bank_name;
    private TextView tv_bank_number;
    /**
     * Set only from the "mData" intent extra. It stays null when the intent has no extras, which
     * the right-button handler checks before opening the dialog.
     */
    private MyBankBean.DataBean mMdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_manage_list);

        initData();
    }

    private void initData() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        lin_bank_message_layout = (LinearLayout) findViewById(R.id.lin_bank_message_layout);
        lin_success_layout = (LinearLayout) findViewById(R.id.lin_success_layout);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_number = (TextView) findViewById(R.id.tv_bank_number);

        right_btn.setImageResource(R.drawable.img_top_right);
        right_btn.setVisibility(View.VISIBLE);
        top_title.setText("我的银行卡");
        if (getIntent() != null && getIntent().getExtras()!=null){
            mMdata = (MyBankBean.DataBean) getIntent().getSerializableExtra("mData");
            tv_bank_name.setText(mMdata.getBank().getBankName()!=null? mMdata.getBank().getBankName():"");
            // The number shows as fifteen asterisks followed by the stored accountNo, so a value
            // of 1234 displays as ***************1234. A null number shows the asterisks alone.
            tv_bank_number.setText(mMdata.getAccountNo()!=null?"***************"+mMdata.getAccountNo():"***************");
        }
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog text quotes the account number as the card's tail, so the dialog
                // opens only when both the card data and its number are present.
                if (mMdata!=null && mMdata.getAccountNo()!=null){
                    show1(mMdata.getAccountNo());
                }else {
                    Toast.makeText(MyBankManageListActivity.this,"数据缺失，暂时无法操作",Toast.LENGTH_LONG).show();
                }
            }
        });

        // On the success view this simply finishes; the list screen fetches again in its onResume.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //底部操作对话框
    private void show1(String textNum) {
        // Uses the BottomDialog style and inflates a fresh content view each time, so every tap
        // builds a new dialog.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_my_bank_manage_list_layout, null);
        bottomDialog.setContentView(contentView);
        TextView tv_dialog_bank_content = contentView.findViewById(R.id.tv_dialog_bank_content);
        tv_dialog_bank_content.setText("您可对尾号为" + textNum + "的卡进行操作");
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null){
                    bottomDialog.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_dialog_bank_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解绑流程
                getCancelBindingBank();

                if (bottomDialog != null){
                    bottomDialog.dismiss();
                }
            }
        });
        // Widening the content view to the full screen width, together with bottom gravity, makes
        // the dialog span the bottom edge of the screen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }

    void getCancelBindingBank(){
        UserBean userBean = AppContext.getInstance().getUserBean();
        // Arguments are the user name, an MD5 of the stored password, the card's bind agreement
        // number and an empty fourth value. mMdata must be non-null, which the check before
        // opening the dialog ensures.
        String[] args = {userBean.getUserName(), EctripMd5.md5(userBean.getPwd()), mMdata.getBindAgrNo(),""};
        WebserviceHelper.getInstance().getCancelBindCard("getMessInfo", args, new WebServiceCallBack() {
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(MyBankManageListActivity.this);
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(false);
                try {
                    // The reply is parsed from its string form. A reply without a "status" key
                    // does nothing, and text that is not JSON lands in the empty catch, so in both
                    // cases no message is shown.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (jsonObject.has("status")) {
                        // Status 0 means the card was unbound: the title changes, the success
                        // block replaces the card block, and hiding right_btn removes the way back
                        // into the unbind dialog.
                        if (jsonObject.getInt("status") == 0) {
                            //解绑成功
                            top_title.setText("解绑银行卡成功");
                            lin_bank_message_layout.setVisibility(View.GONE);
                            lin_success_layout.setVisibility(View.VISIBLE);
                            right_btn.setVisibility(View.GONE);

                        } else if (jsonObject.has("message")) {
                            // For any other status, the server's message is shown if present, or
                            // else a generic unbind-failed toast.
                            Toast.makeText(MyBankManageListActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(MyBankManageListActivity.this, "解绑失败", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void failureCallBack(String s) {
                NetDialogUtils.dismissLoadDialog(false);
                Toast.makeText(MyBankManageListActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }
}
