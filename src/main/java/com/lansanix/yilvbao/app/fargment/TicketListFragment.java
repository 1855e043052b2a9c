/*
 * Shows a swipe-to-refresh list of ticket nodes fetched from a web service, and opens a detail
 * screen for the tapped item. initData binds the list and adapter, then loadTicket sends the
 * request whose answer arrives in MyWebServiceCallBack. The callback swaps in new data or shows an
 * error, and tells a host activity implementing OnTicketRootViewListener to show or hide its
 * loading state. getTimes is shared between the failure and success paths, so each run of failures
 * gets only one automatic retry before the user is told.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.adpter.TicketListAdapter;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.BaseActivity;
import com.lansanix.yilvbao.app.ui.TicketDetailActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.util.ArrayList;
import java.util.Arrays;

public class TicketListFragment extends BaseFragment {
    @BindView(R.id.srl_list)
    SwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;//列表
    private TicketListAdapter adapter;//列表适配器
    private ArrayList<TicketListBean.Node> ticketListBean;//列表数据对象
    /**
     * Retry counter, at 0 or 1 in practice: 0 allows one automatic retry, and only a non-null
     * success resets it to 0.
     */
    private int getTimes = 0;//请求次数
    int[] xx = new int[]{Color.RED, Color.BLUE};
    String[] ticketArrg;
    /**
     * Optional contract for the host activity; each callback checks with instanceof, so a host
     * that doesn't implement it is simply skipped.
     */
    public interface OnTicketRootViewListener{
        public void onTicketShowLoad();
        public void onTicketHideLoad();
        public void onTicketInitTitle();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_list, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The spinner is cleared as soon as the request is sent, not when it finishes; the load
        // dialog from progressCallBack shows progress instead.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTicket();
                srlList.setRefreshing(false);
            }
        });
        srlList.setColorSchemeColors(Concast.schemeColors);
        //设置适配器
        adapter = new TicketListAdapter(getActivity(), R.layout.item_index_ticket_card_list, ticketListBean);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                Intent intent=new Intent(getActivity(),TicketDetailActivity.class);
                // Reads from the fragment's current list rather than the item argument, so it
                // depends on that list matching what the adapter shows.
                TicketListBean.Node data=ticketListBean.get(position);
                intent.putExtra("data",data);
                startActivity(intent);
            }
        });
        rvList.setAdapter(adapter);//加载列表
        loadTicket();
    }
    //获取网络数据集合
    public void loadTicket(){
        // The argument array is created once and refilled on every call, with the third slot
        // always sent as null.
        if(ticketArrg==null){
            ticketArrg= new String[3];
        }
        ticketArrg[0]="123456";
        ticketArrg[1]="12345678";
        ticketArrg[2]=null;
        WebserviceHelper.getInstance().getTicketList("getMessInfo",ticketArrg,new MyWebServiceCallBack());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so srlList and rvList must not be used once the view
        // is gone.
        unbinder.unbind();
    }

    /**
     * Inner class, so it reaches the fragment's adapter, list, counter and getActivity().
     */
    public class MyWebServiceCallBack extends WebServiceCallBack {
        @Override
        public void failureCallBack(String message) {
            if(getActivity() instanceof OnTicketRootViewListener){
                ((OnTicketRootViewListener) getActivity()).onTicketShowLoad();
            }
            NetDialogUtils.dismissLoadDialog(true);//关闭加载条
            // First failure: retry after 1000 ms through the view's message queue. getTimes
            // becomes 1, so a second failure shows the message instead.
            if(getTimes==0){
                //一秒后重试，不阻塞主线程
                srlList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay, and loadTicket
                        // would then run against a fragment with no activity.
                        if (isAdded()) {
                            loadTicket();
                        }
                    }
                }, 1000);
                getTimes++;
            }else  if (message != null) {//提示服务器访问失败
                MToast.MToastShort(getActivity(), message);
                adapter.setStatusNoNet();//刷新适配器
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void progressCallBack() {
            NetDialogUtils.showLoadDialog(getActivity());//加载加载条
        }

        @Override
        public void sucessCallBack(Object result) {
            if(getActivity() instanceof OnTicketRootViewListener){
                ((OnTicketRootViewListener) getActivity()).onTicketHideLoad();
            }
            NetDialogUtils.dismissLoadDialog(false);//关闭加载条
            if (result != null) {
                if(getActivity() instanceof OnTicketRootViewListener){
                    ((OnTicketRootViewListener) getActivity()).onTicketInitTitle();
                }
                // A real answer ends the failure run, so the next failure again gets one retry.
                getTimes=0;
                TicketListBean data=(TicketListBean)result;
                if(data.getNodes()!=null){
                    // A new list replaces the old one, and the same reference is handed to the
                    // adapter so later click lookups by position match the rows.
                    ticketListBean=new ArrayList<>(Arrays.asList(data.getNodes()));//创建数据集合
                    adapter.notifyDataSetChanged(ticketListBean);//刷新适配器
                }else{
                    ((BaseActivity)getActivity()).showCrouton("获取失败,刷新重试！",Style.CONFIRM, Configuration.DEFAULT);
                }

            }else{
                // A null result also gets one immediate retry, with no delay, and shares the
                // counter with the failure path.
                if(getTimes==0){
                    loadTicket();
                    getTimes++;
                }else{
                    ((BaseActivity)getActivity()).showCrouton("获取失败,刷新重试！",Style.CONFIRM, Configuration.DEFAULT);
                }
            }
        }
    }
}
