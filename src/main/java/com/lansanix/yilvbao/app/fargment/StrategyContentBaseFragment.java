package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.constants.Concast;

import java.util.ArrayList;

/**
 * Base for strategy tabs that show a list of T in a RecyclerView under a SwipeRefreshLayout. The
 * initView hook inflates the shared layout. initData then looks up the views in rootView, sets up
 * refresh and a vertical layout manager, and calls loadData. loadData asks the subclass for its
 * rows through setData and builds a StrategyContentAdapter with the subclass's item layout and
 * header view. Each row is bound by the subclass's coverItemView, so a subclass supplies the data,
 * item layout id, header and binding.
 */
public abstract class StrategyContentBaseFragment<T> extends BaseFragment implements View.OnClickListener {
    //数据
    public ArrayList<T> mData;
    //适配器
    private BaseAdapter<T> myAdapter;
    //下拉刷新
    private SwipeRefreshLayout srl_list;
    //展示列表
    private RecyclerView rv_list;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, container only supplies layout parameters, and adding the view
        // is left to the caller.
        return inflater.inflate(R.layout.fragment_strategy_content, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        //初始化下拉刷新
        srl_list = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_list);
        //给控件设置一些颜色
        srl_list.setColorSchemeColors(Concast.schemeColors);
        // Pull-to-refresh ends the spinner at once, and no data is reloaded.
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_list.setRefreshing(false);
            }
        });

        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        //创建布局管理者
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Runs last because setOnLoadMoreListener takes rv_list, which is only found just above,
        // and the adapter is set after the layout manager.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        //获取数据
        mData = setData();
        // The adapter gets the same list object that mData holds, and setData is called again on
        // each initData.
        myAdapter = new StrategyContentAdapter<>(getActivity(), getLayoutId(), mData);
        myAdapter.setmHeadView(getHeadView());
        myAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
            }
        });
        //上拉加载
        myAdapter.setOnLoadMoreListener(rv_list, new BaseAdapter.OnLoadMoreListener() {
            // Load-more is marked complete right away without adding rows; per the existing note,
            // this call belongs on the main thread.
            @Override
            public void onLoadMore() {
                // 加载完成后调用该方法，否则不会刷新出来
                myAdapter.setLoadComplete(true); // should be called in mainThread
            }
        });
        rv_list.setAdapter(myAdapter);
    }

    /**
     * 布局获取数据
     *
     * @return
     */
    protected abstract ArrayList<T> setData();

    protected abstract String[] initParams();

    /**
     * 获取布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 获取头部布局
     *
     * @return
     */
    protected abstract View getHeadView();

    @Override
    public void onClick(View v) {

    }

    /**
     * 填充item中的布局
     *
     * @param context
     * @param holder
     * @param t
     * @param position
     */
    protected abstract <T> void coverItemView(Context context, BaseAdapter<T>.BaseViewHolder holder, T t, int position);

    private class StrategyContentAdapter<T> extends BaseAdapter<T> {
        public StrategyContentAdapter(Context context, int layoutId, ArrayList<T> data) {
            super(context, layoutId, data);
        }

        @Override
        public void initItemView(BaseViewHolder holder, T t, int position) {
            // mContext comes from BaseAdapter, and binding goes to the enclosing fragment's
            // abstract hook, so the subclass decides how each row looks.
            coverItemView(mContext, holder, t, position);
        }

    }

}
