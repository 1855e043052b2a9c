/*
 * Lists the hotels that match a search keyword in a RecyclerView, with pull-to-refresh and
 * tap-to-open details. A keyword arrives through setSearch and is stored in keyword. loadHotelList
 * then sends it to the hotel web service, and MyWebServiceCallBack shows a loading dialog while
 * the call runs. When the response arrives, the callback refills the shared list and notifies the
 * adapter. The root view, list and adapter are created once and kept on the fragment, so results
 * survive when the view is recreated.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.adpter.HotelAdapter;
import com.lansanix.yilvbao.app.adpter.ISearch;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.HotelDetailActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchHotelListFragment extends BaseFragment implements ISearch {
    private RecyclerView hotelList;
    private HotelAdapter adapter;
    private ArrayList<HotelBean> list;
    private SwipeRefreshLayout srl_list_ticket;
    private String keyword = "";

    View view;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, and it is detached from any old parent before being
        // returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_ticket_list, null);
            forView();
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void setSearch(String keyWord) {
        // While the fragment is not attached to an activity, the keyword is neither stored nor
        // searched.
        if (getActivity() != null) {
            keyword = keyWord;
            loadHotelList();
        }
    }

    private void forView() {
        hotelList = (RecyclerView) view.findViewById(R.id.ticketList);
        srl_list_ticket = (SwipeRefreshLayout) view.findViewById(R.id.srl_list_ticket);
        srl_list_ticket.setColorSchemeColors(Concast.schemeColors);
        srl_list_ticket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the last search with the current keyword. The spinner is
                // hidden at once, and the loading dialog from progressCallBack shows progress
                // instead.
                loadHotelList();
                srl_list_ticket.setRefreshing(false);
            }
        });
        // The adapter is built around this list object. The callback therefore clears and refills
        // the same list in place instead of assigning a new one, then notifies the adapter.
        if (adapter == null) {
            list = new ArrayList<HotelBean>();
            adapter = new HotelAdapter(getActivity(), R.layout.hotel_list_item, list);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    Intent intent = new Intent(getActivity(), HotelDetailActivity.class);
                    // The tapped HotelBean travels whole as the "hotalBean" extra, which requires
                    // it to be Serializable or Parcelable.
                    intent.putExtra("hotalBean", (HotelBean) item);
                    startActivity(intent);
                }
            });
            hotelList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            hotelList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadHotelList() {
        // The request always sends four strings, with the keyword last and an empty third slot.
        String[] str = {"123456", "12345678", "", keyword};
        WebserviceHelper.getInstance().getHotal("getMessInfo", str, new MyWebServiceCallBack());
    }

    public class MyWebServiceCallBack extends WebServiceCallBack {
        @Override
        public void failureCallBack(String result) {
            NetDialogUtils.dismissLoadDialog(false);
            if (result != null) {
                MToast.MToastShort(getActivity(), result);
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());
        }

        @Override
        public void sucessCallBack(Object result) {
            NetDialogUtils.dismissLoadDialog(false);
            if (result != null) {
                if (result instanceof String) {
                    if (list != null) {
                        list.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (!result.toString().equals("暂无数据")) {

                        MToast.MToastShort(getActivity(), result.toString() + "!");
                    } else {
                        MToast.MToastShort(getActivity(), "没有相关酒店");
                    }
                } else {
                    List<HotelBean> HotelBeanList = (List<HotelBean>) result;
                    if (list != null) {
                        list.clear();
                    }
                    for (int i = 0; i < HotelBeanList.size(); i++) {
                        list.add(HotelBeanList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                MToast.MToastShort(getActivity(), "获取失败,刷新重试！");
            }
        }

    }

}
