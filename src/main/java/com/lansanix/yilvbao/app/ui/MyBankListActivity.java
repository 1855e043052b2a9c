/*
 * Shows the user's bound bank cards in a RecyclerView. Each row opens the per-card management
 * screen, and a footer opens the add-card flow. The list is built once in onCreate with no data,
 * and every onResume fetches it again through WebserviceHelper.getMyBankList, so returning from
 * adding or unbinding a card shows the current set. Each successful reply replaces the contents of
 * mData, which is then handed to the adapter.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.MyBankListAdapter;
import com.lansanix.yilvbao.app.bean.MyBankBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;

public class MyBankListActivity extends Base2Activity {
    private TextView top_title;
    private TextView top_back;
    private RecyclerView mRecyclerView;

    MyBankListAdapter adapter;
    private View footView;
    /**
     * Backing list shared with the adapter. It is cleared and refilled on each successful reply,
     * then passed to adapter.setUpData.
     */
    private ArrayList<MyBankBean.DataBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_list);

        initData();
    }

    private void initData() {

        // Inflated with a null parent, this view becomes the adapter's footer, and taps on it
        // reach onFootClick.
        footView = LayoutInflater.from(this).inflate(R.layout.footview_my_bank_layout, null);
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        top_title.setText("我的银行卡");
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyBankListActivity.this));
        // The adapter starts with null data, so rows only appear after the first fetch in
        // onResume.
        adapter = new MyBankListAdapter(MyBankListActivity.this, null, new MyBankListAdapter.Listener() {
            @Override
            public void onItemClick(MyBankBean.DataBean mdata) {
                //跳转我的银行卡管理详情
                startActivity(new Intent(MyBankListActivity.this, MyBankManageListActivity.class)
                .putExtra("mData",mdata));
            }

            @Override
            public void onFootClick() {
                //添加银行卡
                startActivity(new Intent(MyBankListActivity.this, SubmitBankCardNextActivity.class)
                        .putExtra("isBindCard", true));

            }
        });
        adapter.addFootView(footView);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the user comes back, so the fetch
        // repeats on every return. The guard skips it if setup did not finish.
        if (adapter != null && mRecyclerView != null) {
            getMyBankList();
        }
    }

    void getMyBankList() {
        UserBean userBean = AppContext.getInstance().getUserBean();
        // Arguments are the user name, an MD5 of the stored password made by EctripMd5, and an
        // empty third value. This requires a cached UserBean.
        String[] args = {userBean.getUserName(), EctripMd5.md5(userBean.getPwd()), ""};
        WebserviceHelper.getInstance().getMyBankList("getMessInfo", args, new WebServiceCallBack() {
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(MyBankListActivity.this);
            }

            @Override
            public void sucessCallBack(Object result) {
                NetDialogUtils.dismissLoadDialog(false);
                // Clearing before the reply is inspected means that an error status or a result
                // that is not a MyBankBean leaves the list empty after setUpData below.
                if (mData != null) {
                    mData.clear();
                }

                if (result != null && result instanceof MyBankBean) {
                    MyBankBean myBankBean = (MyBankBean) result;
                    // Here status 0 means success, unlike the "1" used by the password-change
                    // reply.
                    if (myBankBean.getStatus()==0) {

                        if (myBankBean != null && myBankBean.getData() != null) {
                            mData.addAll(myBankBean.getData());
                        }
                    }else if (myBankBean.getMessage()!=null) {
                        MToast.MToastShort(MyBankListActivity.this,myBankBean.getMessage());
                    }
                } else {
                    MToast.MToastShort(MyBankListActivity.this,"网络异常，请稍后再试");
                }
                if (adapter != null) {
                    adapter.setUpData(mData);
                }
            }

            @Override
            public void failureCallBack(String s) {
                // A transport failure only dismisses the dialog and shows a toast; mData and the
                // adapter keep the previous list.
                NetDialogUtils.dismissLoadDialog(false);
                MToast.MToastShort(MyBankListActivity.this,s);
            }
        });
    }
}
