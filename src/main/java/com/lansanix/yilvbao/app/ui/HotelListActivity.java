/*
 * Shows a vertical list of hotels fetched from a web service and opens a detail screen for the
 * tapped hotel. onCreate sets up the title bar and pull-to-refresh, sends the request, then builds
 * the list and adapter that the HotelCall callback fills when results arrive. HotelCall shows and
 * hides a loading dialog and retries a failed or empty request once, using the shared getTimes
 * counter. Otherwise it shows the error text as a short toast.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.adpter.HotelAdapter;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;
import java.util.List;

public class HotelListActivity extends BaseActivity {
    /**
     * Owned by this activity and handed to the adapter. Responses refill this same instance rather
     * than replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<HotelBean> list;
    private HotelAdapter adapter;
    private RecyclerView hotelList;
    private SwipeRefreshLayout srl_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        initView();
        initNetworkData();
        init();
        addListener();
    }

    private void initView() {
        TextView top_title = ((TextView) findViewById(R.id.top_title));
        top_title.setText("酒店");
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hotelList = (RecyclerView) findViewById(R.id.hotel_lsit);
        srl_list = (SwipeRefreshLayout) findViewById(R.id.srl_list);
        srl_list.setColorSchemeColors(Concast.schemeColors);
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right after the request is sent, not when it completes;
                // the loading dialog from progressCallBack covers the wait.
                initNetworkData();
                srl_list.setRefreshing(false);
            }
        });
    }

    // Number of automatic retries already made for the current request
    private int getTimes = 0;

    private void initNetworkData() {
        // Sent as the positional arguments of the getMessInfo request, and each request gets a
        // fresh HotelCall to receive its outcome.
        String[] param = new String[] {"123456","12345678",""};

        WebserviceHelper.getInstance().getHotal("getMessInfo", param, new HotelCall());
    }
    private void init() {
        list = new ArrayList<>();
        adapter = new HotelAdapter(this, R.layout.hotel_list_item, list);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, Object item, int position) {
                Intent intent = new Intent(HotelListActivity.this, HotelDetailActivity.class);
                // The bean travels as an extra under the key hotalBean, so the detail screen must
                // read that exact key. This putExtra overload requires HotelBean to be
                // Serializable or Parcelable.
                intent.putExtra("hotalBean", (HotelBean) item);
                startActivity(intent);
            }
        });
        hotelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hotelList.setAdapter(adapter);
    }

    private void addListener() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();
    }

    private class HotelCall extends WebServiceCallBack {

        @Override
        public void failureCallBack(String error) {
            NetDialogUtils.dismissLoadDialog(true);
            // Retry once before reporting the error
            if (0 == getTimes) {
                initNetworkData();
                getTimes += 1;
            } else {
                if (null != error) {
                    MToast.MToastShort(HotelListActivity.this, error);
                }
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(HotelListActivity.this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void sucessCallBack(Object results) {
            NetDialogUtils.dismissLoadDialog(false);
            if (null != results) {
                // A String result is treated as a message from the service and shown with an
                // exclamation mark; it leaves getTimes unchanged.
                if (results instanceof String) {
                    MToast.MToastShort(HotelListActivity.this, results.toString() + "!");
                } else {
                    getTimes = 0;
                    // Any other non-null result is assumed to be a list of HotelBean; a value that
                    // is not a List throws ClassCastException here.
                    List<HotelBean> HotelBeanList = (List<HotelBean>) results;
                    // Cleared and refilled in place so the adapter, which holds this same list,
                    // shows exactly the new results.
                    list.clear();
                    for (int i = 0; i < HotelBeanList.size(); i++) {
                        list.add(HotelBeanList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A null result is retried once, like a failure, but a second null is ignored
                // silently with no toast.
                if (0 == getTimes) {
                    initNetworkData();
                    getTimes += 1;
                }
            }
        }
    }

}
