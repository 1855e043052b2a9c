/*
 * Lists the historical travel cards passed in the "data" extra; nothing is fetched here. Tapping a
 * card opens TravelBuyActivity with the card's id and code, isHistory set to true and the incoming
 * isRealName flag. The screen subscribes to EventBus while alive and finishes itself when a
 * TravelCardListActRefresh event reports a successful bind. Pull to refresh only stops the
 * spinner, because the list comes only from the intent.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.bean.TravelCardHasListBean;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.eventBusBean.TravelCardListActRefresh;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.miriria.exceptionsave.init.InitAppValue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindHistoryCardActivity extends BaseActivity {
    private TextView top_back, top_title;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swiperefreshlayout;
    private BindHistoryCardAdapter mAdapter;
    private ArrayList<TravelCardHasListBean.Mdata> mData;
    private boolean isRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_history_card);

        // Registration here is paired with unregister in onDestroy; without that pairing, the bus
        // would keep delivering to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelCardListActRefresh event) {
        // Delivered on the main thread, so finish runs on the UI thread.
        if (event.isBindSuccess()) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mData = (ArrayList<TravelCardHasListBean.Mdata>) getIntent().getSerializableExtra("data");
        // Defaults to false when the caller sends no flag; it is passed on to TravelBuyActivity
        // unchanged.
        isRealName = getIntent().getBooleanExtra("isRealName", false);
        top_title = (TextView) findViewById(R.id.top_title);
        top_back = (TextView) findViewById(R.id.top_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        top_title.setText("绑定历史旅游卡");
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the purchase-list item layout; the adapter below hides its price row and labels
        // each card as unbound.
        mAdapter = new BindHistoryCardAdapter(this, R.layout.item_travel_card_buy_layout, mData);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TravelCardHasListBean.Mdata>() {
            @Override
            public void onItemClick(View v, TravelCardHasListBean.Mdata item, int position) {
                startActivity(new Intent(
                        BindHistoryCardActivity.this, TravelBuyActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("cardCode", item.getCode())
                        .putExtra("isHistory", true)
                        .putExtra("isRealName", isRealName)
                );
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even positions get a 3 dp right inset and odd positions a 3 dp left inset, and
                // both get 6 dp at the bottom. A view with no adapter position yields −1, and −1 %
                // 2 is −1, so it takes the odd branch.
                if (position % 2 == 0) {
                    outRect.right = DenstityUtils.dp2px(BindHistoryCardActivity.this, 3);
                    outRect.bottom = DenstityUtils.dp2px(BindHistoryCardActivity.this, 6);
                } else {
                    outRect.left = DenstityUtils.dp2px(BindHistoryCardActivity.this, 3);
                    outRect.bottom = DenstityUtils.dp2px(BindHistoryCardActivity.this, 6);
                }
            }
        });
        swiperefreshlayout.setColorSchemeColors(Concast.schemeColors);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once without reloading, since the data only comes from the
                // intent.
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * 适配器
     */
    private class BindHistoryCardAdapter extends BaseAdapter<TravelCardHasListBean.Mdata> {

        public BindHistoryCardAdapter(Context context, int layoutId, ArrayList<TravelCardHasListBean.Mdata> data) {
            super(context, layoutId, data);
        }

        @Override
        public void initItemView(BaseViewHolder holder, TravelCardHasListBean.Mdata mdata, int position) {
            // A null or empty URL sets the placeholder image directly, because Picasso rejects an
            // empty path.
            if (!TextUtils.isEmpty(mdata.getImageUrl())) {
                Picasso.with(InitAppValue.getContext()).load(mdata.getImageUrl())
                        .placeholder(R.drawable.img_travel_card_buy_hint)
                        .into((ImageView) holder.getView(R.id.img_pic));
            } else
                ((ImageView) holder.getView(R.id.img_pic)).setImageResource(R.drawable.img_travel_card_buy_hint);
            holder.setText(R.id.tv_name, mdata.getName());
            holder.getView(R.id.ll_price).setVisibility(View.GONE);
            // Every row in this list shows the same unbound label.
            holder.setText(R.id.tv_bind, "未绑定");
        }
    }
}
