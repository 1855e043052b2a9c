/*
 * Shows the signed-in user's travel cards in a pull-to-refresh list and opens
 * TravelCardInfoActivity for a tapped card. initData sets up the list, the refresh gesture and the
 * adapter, then calls loadCards, which sends the user name and the MD5 of the password through
 * WebserviceHelper. The success callback refills travelCardData, the one list the adapter also
 * holds, and then notifies the adapter. If the host activity implements
 * OnTravelCardRootViewListener, it is told when to show or hide loading, when there are no cards,
 * and when to set its title.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.BaseAdapter;
import com.lansanix.yilvbao.app.bean.TravelCardTicketListBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.MyWebServiceCallBack;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.ui.TravelCardInfoActivity;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.ValuationTools;

import java.util.ArrayList;

/**
 * @Desc 景区门票列表
 **/
public class TravelCardListFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    SwipeRefreshLayout srlList;
    private int getTimes = 0;
    /**
     * Request argument array, created once and reused on every load: index 0 is the user name and
     * index 1 is the MD5 of the password.
     */
    private String[] cardsArrg;
    /**
     * The adapter is built on this same instance, so loads clear and refill it in place and never
     * replace it.
     */
    private ArrayList<TravelCardTicketListBean.ValueData> travelCardData = new ArrayList<>();
    private TicketListTravelCardsAdapter cardsAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_travelcard_list, container, false);
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped as soon as the request is sent, not when the reply
                // arrives; result handling happens in the callbacks of loadCards.
                loadCards();
                srlList.setRefreshing(false);
            }
        });
        srlList.setColorSchemeColors(Concast.schemeColors);
        cardsAdapter = new TicketListTravelCardsAdapter(getActivity(), R.layout.item_ticketlist_travelcard, travelCardData);
        cardsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TravelCardTicketListBean.ValueData>() {
            @Override
            public void onItemClick(View v, TravelCardTicketListBean.ValueData item, int position) {
                Intent intent = new Intent(getActivity(), TravelCardInfoActivity.class);
                // The whole ValueData object goes into the extra "data", so the bean must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("data", item);
                startActivity(intent);
            }
        });
        rvList.setAdapter(cardsAdapter);
        loadCards();
    }

    /**
     * 获取所有的旅游卡  参数需要userName,和password的MD5
     */
    public void loadCards() {
        // Allocated only on the first call and reused after that.
        if (cardsArrg == null) {
            cardsArrg = new String[2];
        }
        // With no user, or an empty user name, no request is sent and the host is told there are
        // no cards.
        if (AppContext.getInstance().getUserBean() == null
                || TextUtils.isEmpty(AppContext.getInstance().getUserBean().getUserName())) {
            if (getActivity() instanceof TravelCardListFragment.OnTravelCardRootViewListener) {
                ((TravelCardListFragment.OnTravelCardRootViewListener) getActivity()).onTravelCardIsNull();
            }
            return;
        }
        cardsArrg[0] = AppContext.getInstance().getUserBean().getUserName();
        // The password is hashed before it is sent, and it pairs with the user name in slot 0.
        cardsArrg[1] = EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd());
        WebserviceHelper.getInstance().sendRequest(365,
                cardsArrg, true, TravelCardTicketListBean.class, new MyWebServiceCallBack<TravelCardTicketListBean>(getActivity(), true) {

                    @Override
                    public void onSucess(TravelCardTicketListBean result) {
                        // The host's loading view is hidden on every reply that reaches onSucess,
                        // whatever its status.
                        if (getActivity() instanceof TravelCardListFragment.OnTravelCardRootViewListener) {
                            ((TravelCardListFragment.OnTravelCardRootViewListener) getActivity()).onTravelCardHideLoad();
                        }
                        // Status "0" counts as success; any other status is passed to the host as
                        // "no cards".
                        if (result.getStatus().equals("0")) {
                            if (result.getData() != null) {
                                // Each item goes through ValuationTools.initObjectSafeNull. An
                                // exception is printed and skipped, so one bad item does not stop
                                // the rest.
                                for (Object bean : result.getData()) {
                                    try {
                                        ValuationTools.initObjectSafeNull(bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (result != null) {
                                    // Clearing before addAll makes a refresh replace the old rows
                                    // instead of appending to them; an empty reply leaves an empty
                                    // list.
                                    travelCardData.clear();
                                    if (getActivity() instanceof TravelCardListFragment.OnTravelCardRootViewListener) {
                                        ((TravelCardListFragment.OnTravelCardRootViewListener) getActivity()).onTravelCardInitTitle();
                                    }
                                    if (result.getData() != null && result.getData().size() > 0) {
                                        travelCardData.addAll(result.getData());
                                    }
                                    cardsAdapter.notifyDataSetChanged(travelCardData);
                                }
                            } else {
                                // Status "0" with null data is shown as a network error toast, and
                                // the list is left unchanged.
                                MToast.MToastShort(getActivity(), "网络异常，请稍后再试");
                                return;
                            }
                        } else {
                            if (getActivity() instanceof TravelCardListFragment.OnTravelCardRootViewListener) {
                                ((TravelCardListFragment.OnTravelCardRootViewListener) getActivity()).onTravelCardIsNull();
                            }
                        }
                    }

                    @Override
                    public void failureCallBack(String msg) {
                        super.failureCallBack(msg);
                        // On failure the host is asked to show its loading view again, after the
                        // base callback has handled the message.
                        if (getActivity() instanceof TravelCardListFragment.OnTravelCardRootViewListener) {
                            ((TravelCardListFragment.OnTravelCardRootViewListener) getActivity()).onTravelCardShowLoad();
                        }
                    }
                });
    }

    private class TicketListTravelCardsAdapter extends BaseAdapter<TravelCardTicketListBean.ValueData> {

        public TicketListTravelCardsAdapter(Context context, int layoutId, ArrayList<TravelCardTicketListBean.ValueData> data) {
            super(context, layoutId, data);
        }

        @Override
        public void initItemView(BaseViewHolder holder, TravelCardTicketListBean.ValueData valueData, int position) {
            // The category label is hidden when the name is empty, so the row does not keep a
            // blank gap.
            if (TextUtils.isEmpty(valueData.getName())) {
                holder.getView(R.id.tv_class_name).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_class_name, valueData.getName());
            }
            holder.setText(R.id.name, valueData.getSZSCENICNAME());
            // The image URL is plain concatenation of IpManager.HttpIp, the upload path and the
            // file name, with no separator added.
            String theOne = IpManager.HttpIp + valueData.getUPADDER() + valueData.getUPFILENAME();
            holder.setImageWithUrl(R.id.picture, theOne, 80);
            String grade = valueData.getSZGRADE();
            // An empty grade is treated the same as "99", which shows the unrated text "未评星级".
            if (TextUtils.isEmpty(grade)) {
                grade = "99";
            }
            if (grade.equals("99")) {
                grade = "未评星级";
            } else {
                int sum;
                // The second character gives the count of "A"s. For example "15" gives charAt(1) =
                // '5', so the text is "AAAAA", and "3" gives "AAA". A non-digit there throws
                // NumberFormatException.
                if (grade.length() > 1) {
                    sum = Integer.parseInt("" + grade.charAt(1));
                } else {
                    sum = Integer.parseInt(grade);
                }
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < sum; i++) {
                    buffer.append("A");
                }

                grade = buffer.toString();
            }
            holder.setText(R.id.grade, grade);
            holder.setText(R.id.price, "0");
            holder.getView(R.id.tv_old_price).setVisibility(View.VISIBLE);
            // The list price gets the prefix "原价¥", and a strikethrough span covers the whole
            // string.
            String price = "原价¥" + valueData.getLISTINGPRICE();
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new StrikethroughSpan(), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_old_price)).setText(spannableString);
            if (valueData.getSZLASTTIME() != null) {
                holder.setText(R.id.book_time, valueData.getSZLASTTIME() + "前截止预订");
                holder.getView(R.id.book_time).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.book_time).setVisibility(View.INVISIBLE);
            }
            holder.getView(R.id.book_time).setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks to the host activity. Every call is guarded by an instanceof check, so a host that
     * does not implement this interface gets no callbacks.
     */
    public interface OnTravelCardRootViewListener {
        void onTravelCardHideLoad();

        void onTravelCardShowLoad();

        void onTravelCardIsNull();

        /**
         * Called on each status-"0" reply with non-null data, after the list is cleared and before
         * the new rows are added.
         */
        void onTravelCardInitTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so rvList and srlList must not be used after this.
        unbinder.unbind();
    }
}
