/*
 * Shows the travel cards the signed-in user already owns, with pull-to-refresh, a details dialog
 * on tap, and a renew button on expired cards. initData finds the views through the base class's
 * rootView and starts loadHasTravelCardList. That method sends the user name and an MD5 hash of
 * the password, lets ValuationTools check the reply, and then refills mData. MyAdapter is created
 * on the first accepted reply and only notified after that. It draws each card's image and status
 * line, and forwards renew taps to the hosting context through OnIndex0ClickLintener.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.bean.TravelCardHasListBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.lansanix.yilvbao.app.widget.TravelCardInfoDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 已拥有的旅游卡
 */

public class TravelCardHasFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rl_list;
    /**
     * Owned by the fragment and handed to MyAdapter. Each accepted reply clears and refills it in
     * place, so the adapter always sees the same instance.
     */
    private ArrayList<TravelCardHasListBean.Mdata> mData = new ArrayList<>();
    private MyAdapter mAdapter;

    /**
     * Holds the most recently opened detail dialog; each tap creates a new one.
     */
    private TravelCardInfoDialog myDialog;
    private SwipeRefreshLayout srl_list;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_travelcard_has, container, false);
    }

    @Override
    public void initData() {
        super.initData();
        srl_list = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_list);
        rl_list = (RecyclerView) rootView.findViewById(R.id.rl_list);
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHasTravelCardList();
                // Cleared as soon as the request is sent, so the pull spinner does not track the
                // request itself.
                srl_list.setRefreshing(false);
            }
        });
        srl_list.setColorSchemeColors(Concast.schemeColors);
        loadHasTravelCardList();
    }

    public void loadHasTravelCardList() {
        String arrg[] = new String[2];
        // Assumes a logged-in user: the user bean is read without a null check for both the name
        // and the password.
        arrg[0] = AppContext.getInstance().getUserBean().getUserName();
        arrg[1] = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());
        WebserviceHelper.getInstance().sendRequest(313, arrg, true, TravelCardHasListBean.class, new MyWebServiceCallBack<TravelCardHasListBean>(getActivity()) {
            @Override
            public void onSucess(TravelCardHasListBean result) {
                TravelCardHasListBean bean = null;
                try {
                    // If checking the reply throws, a network notice is shown and bean stays null,
                    // so the current list is left unchanged.
                    bean = (TravelCardHasListBean) ValuationTools.checkResultObject(getActivity(), result);
                } catch (Exception e) {
                    MToast.MToastShort(getActivity(), "网络异常，请稍后再试");
                }
                if (bean != null) {
                    mData.clear();
                    mData.addAll(bean.getData());
                    // The adapter is created lazily here, so the RecyclerView has no adapter until
                    // the first accepted reply. Later replies only notify it.
                    if (mAdapter == null) {
                        mAdapter = new MyAdapter(getActivity(), R.layout.item_my_travel_card, mData);
                        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TravelCardHasListBean.Mdata>() {
                            @Override
                            public void onItemClick(View v, TravelCardHasListBean.Mdata item, int position) {
                                myDialog = new TravelCardInfoDialog(getActivity(), item);
                                myDialog.show();
                            }
                        });
                        rl_list.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged(mData);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnIndex0ClickLintener {
        public void onRenewClick(TravelCardHasListBean.Mdata mData);
    }

    private class MyAdapter extends BaseAdapter<TravelCardHasListBean.Mdata> {
        public MyAdapter(Context context, int layoutId, ArrayList<TravelCardHasListBean.Mdata> data) {
            super(context, layoutId, data);
        }

        @Override
        public void initItemView(BaseViewHolder holder, final TravelCardHasListBean.Mdata mdata, int position) {
            // Rows are recycled, so every bind hides the renew button and clears the color filter.
            // Otherwise a grayed image or a visible button from an earlier card would carry over
            // to this one.
            holder.getView(R.id.iv_renew_click).setVisibility(View.GONE);
            holder.getView(R.id.iv_renew_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is the activity passed in when the adapter was built. A renew tap
                    // is dropped if that activity does not implement OnIndex0ClickLintener.
                    if (mContext instanceof OnIndex0ClickLintener) {
                        ((OnIndex0ClickLintener) mContext).onRenewClick(mdata);
                    }
                }
            });
            ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
            img_pic.setColorFilter(null);
            // An empty or null URL skips Picasso and shows the placeholder drawable directly.
            if (!TextUtils.isEmpty(mdata.getImageUrl()))
                Picasso.with(TravelCardHasFragment.this.getContext()).load(mdata.getImageUrl()).placeholder(R.drawable.img_travel_card_buy_hint).into(img_pic);
            else
                img_pic.setImageResource(R.drawable.img_travel_card_buy_hint);
            // Status decides the card's status line. "1" shows the end date. "2" shows the expired
            // text and the renew button. Any other value except "0" grays the image and shows the
            // expired text. "0" leaves the status text untouched.
            switch (mdata.getStatus()) {
                case "0":
                    break;
                case "1"://未过期
                    holder.setText(R.id.tv_status, mdata.getPeriodEndDate() + "到期");
                    break;
                case "2"://已过期
                    holder.getView(R.id.iv_renew_click).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_status, "已过期");
                    break;
                default://已过期，图片置灰
                    ColorMatrix cm = new ColorMatrix();
                    // Saturation 0 removes all color, turning the card image into grayscale.
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                    img_pic.setColorFilter(grayColorFilter);
                    holder.setText(R.id.tv_status, "已过期");
                    break;
            }
            holder.setText(R.id.tv_name, mdata.getName());
        }
    }
}
