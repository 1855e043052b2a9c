/*
 * Searches scenic spots by keyword and shows the results as cards in a RecyclerView, with
 * pull-to-refresh. setSearch stores the keyword and calls loadTicket, which sends it to the
 * ticket-list service. MyWebServiceCallBack turns the response's nodes array into ticketList.
 * Unlike the hotel list, the adapter is created only by the first response that has nodes, so the
 * RecyclerView has no adapter until then. Each later response builds a new ticketList and passes
 * it to the adapter through notifyDataSetChanged.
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
import com.lansanix.yilvbao.app.adpter.ISearch;
import com.lansanix.yilvbao.app.adpter.TicketListAdapter;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.TicketDetailActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchTicketListFragment extends BaseFragment implements ISearch
{
    private RecyclerView recyclerview_ticke;
    private TicketListAdapter adapter;
    private ArrayList<TicketListBean.Node> ticketList;
    private SwipeRefreshLayout srl_list_ticket;
    private String keyword = "";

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
        if (getActivity()!=null){
            keyword = keyWord;
            loadTicket();
        }
    }

    View view;

    private void forView() {
        recyclerview_ticke = (RecyclerView) view.findViewById(R.id.ticketList);
        srl_list_ticket = (SwipeRefreshLayout) view.findViewById(R.id.srl_list_ticket);
        srl_list_ticket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTicket();
                srl_list_ticket.setRefreshing(false);
            }
        });
        srl_list_ticket.setColorSchemeColors(Concast.schemeColors);

    }

    /**
     * 加载景区信息
     */
    private void loadTicket() {
        // The argument array is allocated on the first load and reused. Each call rewrites all
        // three slots, so slot 2 always holds the current keyword.
        if (ticketArrg == null) {
            ticketArrg = new String[3];
        }
        ticketArrg[0] = "123456";
        ticketArrg[1] = "12345678";
        ticketArrg[2] = keyword;
        WebserviceHelper.getInstance().getTicketList("getMessInfo", ticketArrg, new MyWebServiceCallBack());
    }

    String[] ticketArrg;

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
                // The old list is emptied first. If the response then has no nodes, ticketList
                // stays as that emptied list, or null before any results, and that is what reaches
                // the adapter below.
                if (ticketList != null) {
                    ticketList.clear();
                }
                TicketListBean ticketListBean = (TicketListBean) result;
                if (ticketListBean != null && ticketListBean.getNodes() != null) {
                    // Arrays.asList gives a fixed-size view of the array, which would reject
                    // clear(). Copying it into a new ArrayList lets the next response clear it.
                    ticketList = new ArrayList<>(Arrays.asList(((TicketListBean) result).getNodes()));
                    // The adapter is created only once. Every later result set reaches it through
                    // notifyDataSetChanged(ticketList) further down.
                    if (adapter == null) {
                        adapter = new TicketListAdapter(getActivity(), R.layout.item_index_ticket_card_list, ticketList);
                        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, Object item, int position) {
                                Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                                // The listener reads the ticketList field when the item is
                                // clicked, so it uses the newest results and copies seven fields
                                // of the tapped node into extras.
                                intent.putExtra("iscenicid", ticketList.get(position).getIscenicid());
                                intent.putExtra("picaddr", ticketList.get(position).getPicaddrList());
                                intent.putExtra("szscenicname", ticketList.get(position).getSzscenicname());
                                intent.putExtra("szscenicaddr", ticketList.get(position).getSzaddress());
                                intent.putExtra("szsimpleintroduction", ticketList.get(position).getSzsimpleintroduction());
                                intent.putExtra("sznote", ticketList.get(position).getSznote());
                                intent.putExtra("szgrade", ticketList.get(position).getSzgrade());
                                startActivity(intent);
                            }
                        });
                        recyclerview_ticke.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        recyclerview_ticke.setAdapter(adapter);
                    }
                } else {
                    MToast.MToastShort(getActivity(), "没有相关景区");
                }
                // Before any response with nodes, the adapter is still null and this step is
                // skipped.
                if (adapter != null) {
                    adapter.notifyDataSetChanged(ticketList);
                }
            } else {
                MToast.MToastShort(getActivity(), "获取失败,请重试！");
            }
        }
    }
}
