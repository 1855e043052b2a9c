/*
 * Shows a paged list of information items that loads lazily the first time the tab becomes
 * visible, then grows page by page as the user scrolls and restarts from page one on
 * pull-to-refresh. loadData is the single entry point for both cases: it asks WebserviceHelper for
 * a page, creates the InformationAdapter on the first non-empty result and appends to the same
 * list afterwards. The fields mPage, mPageCount, mData, adapter and isLoad are shared between the
 * refresh listener, the load-more listener and the request callbacks. Tapping an item calls
 * loadInfo, which fetches a URL and opens it in OnlyWebViewActivity.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.adpter.InformationAdapter;
import com.lansanix.yilvbao.app.bean.BaseObjBean;
import com.lansanix.yilvbao.app.bean.InformationBean;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.OnlyWebViewActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;

import java.util.ArrayList;

/**
 * 资讯列表
 */

public class InformationFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private LayoutInflater inflater;
    private TextView top_title;
    private TextView top_back;

    private SwipeRefreshLayout srl_list;
    private RecyclerView rv_list;
    private InformationAdapter adapter;
    private View headView;

    /**
     * Always holds the page number of the most recent request, because loadData changes it before
     * the request is sent and not after a reply arrives.
     */
    private int mPage = 1;//加载页面
    private int mPageCount;//总页面
    private String pageSize = "10";//每页显示条数
    private ArrayList<InformationBean.ItemsBean> mData;

    /**
     * Set only when a page with at least one item arrives, so an empty or failed first load is
     * retried the next time the tab becomes visible.
     */
    private boolean isLoad;//是否加载过

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused, so the adapter, the loaded items and the page
        // counters survive when the fragment's view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_information, null);
            this.inflater = LayoutInflater.from(getActivity());
            setView();
        }
        // A view can have only one parent, and adding the cached view again while it is still
        // attached to its old container would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 加载布局
     */
    private void setView() {
        headView = inflater.inflate(R.layout.headitem_information, null, false);
        top_title = (TextView) view.findViewById(R.id.top_title);
        top_title.setText("资讯");
        top_back = (TextView) view.findViewById(R.id.top_back);
        top_back.setVisibility(View.INVISIBLE);

        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        srl_list = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
        srl_list.setColorSchemeColors(Concast.schemeColors);
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared in place because the adapter holds this same list object, so
                // the page-one result appended in onSucess replaces the old items rather than
                // following them.
                if (mData != null) {
                    mData.clear();
                }
                loadData(true);
                // This stops the spinner at once rather than when the request finishes, which
                // leaves the request callback as the only signal that the data is ready.
                srl_list.setRefreshing(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible moment triggers a load; once isLoad is true, switching back to
        // this tab keeps the items already shown.
        if (isVisibleToUser && !isLoad) {
            loadData(true);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    //加载资讯
    private void loadData(final boolean isRefresh) {
        // Refresh resets the page to 1 and load-more increments it before the request is built, so
        // from page 1 the arguments are {"0", "0", "10", "1", null} for a refresh and {"0", "0",
        // "10", "2", null} for the next page.
        String[] args = new String[]{"0", "0", pageSize, isRefresh ? "" + (mPage = 1) : "" + (mPage += 1), null};
        WebserviceHelper.getInstance().sendRequest(501, args, true, InformationBean.class, new MyWebServiceCallBack<InformationBean>(getActivity()) {
            @Override
            public void onSucess(InformationBean result) {
                // On a load-more reply the adapter's finished flag is cleared first, before the
                // reply is checked.
                if (!isRefresh) {
                    adapter.setLoadComplete(false);
                }
                if (result.getItems() != null) {
                    if (result.getItems().size() > 0) {
                        isLoad = true;
                        mPageCount = result.getPageCount();
                        // The adapter is built only on the first non-empty reply; every later page
                        // goes to the else branch and is appended.
                        if (adapter == null) {
                            mData = (ArrayList<InformationBean.ItemsBean>) result.getItems();
                            adapter = new InformationAdapter(getActivity(),
                                    R.layout.item_information_layout, mData);
                            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<InformationBean.ItemsBean>() {
                                @Override
                                public void onItemClick(View v, InformationBean.ItemsBean item, int position) {
                                    loadInfo(item);
                                }
                            });
                            adapter.setmHeadView(headView);
                            adapter.setOnLoadMoreListener(rv_list, new BaseAdapter.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // With mPageCount 3, the scroll that follows the load of page
                                    // 3 finds mPage equal to 3, so it marks loading as complete
                                    // instead of requesting page 4.
                                    if (mPage >= mPageCount) {
                                        adapter.setLoadComplete(true);
                                    } else {
                                        loadData(false);
                                    }
                                }
                            });
                            rv_list.setAdapter(adapter);
                        } else {
                            mData.addAll(result.getItems());
                            adapter.notifyDataSetChanged(mData);
                        }
                    } else {
                        MToast.MToastShort(getActivity(), "暂无数据");
                    }
                } else {
                    MToast.MToastShort(getActivity(), "网络异常，请稍后再试");
                }
            }
        });
    }

    //获取详情
    private void loadInfo(final InformationBean.ItemsBean item) {
        String[] args = new String[]{"0", "0", item.getAmid() + ""};
        WebserviceHelper.getInstance().sendRequest(503, args, true, BaseObjBean.class, new MyWebServiceCallBack<BaseObjBean<String>>(getActivity()) {
            @Override
            public void onSucess(BaseObjBean<String> result) {
                // A status of "0" is treated as success, and the returned data string is opened as
                // the page URL, with the item's topic shown as its title.
                if (result.getStatus().equals("0")) {
                    Intent intent = new Intent(getActivity(), OnlyWebViewActivity.class);
                    intent.putExtra("title", item.getAmtopicf());
                    intent.putExtra("url", result.getData());
                    startActivity(intent);
                } else {
                    MToast.MToastShort(getActivity(), result.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        NetDialogUtils.setNullProgress();
    }
}
