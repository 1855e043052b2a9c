/*
 * Shows a user's bank cards in a RecyclerView, optionally followed by one footer view with an
 * add-card button. getItemCount adds footViewSize (0 or 1) to the card count, and getItemViewType
 * marks only the last position as the footer when one is set, so the positions before it map
 * straight into mList. Card taps and the footer button both report to the Listener given at
 * construction, which may be null.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.MyBankBean;

import java.util.List;

/**
 * 银行卡列表的adapter
 */
public class MyBankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the footer and card view types; only TYPE_FOOT uses the externally supplied view.
     */
    private final int TYPE_FOOT = 0;
    private final int TYPE_ITEM = 1;
    private Context context;
    private List<MyBankBean.DataBean> mList;
    private Listener mListener;
    private View footView;
    /**
     * This is 0 until addFootView is called, then 1; the same count drives both getItemCount and
     * getItemViewType.
     */
    private int footViewSize;

    public  MyBankListAdapter(Context context, List<MyBankBean.DataBean> list, Listener listener){
        this.context = context;
        mList = list;
        mListener = listener;
    }

    /**
     * Swaps in a new list and redraws everything; passing null leaves only the footer, if there is
     * one.
     */
    public void setUpData(List<MyBankBean.DataBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so call it before the adapter is attached, or follow it
     * with a refresh, for the footer to appear.
     */
    public void addFootView(View footView) {
        this.footView = footView;
        this.footViewSize = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType){
            case TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_my_bank_list,parent,false);
                break;
            // The footer holder wraps the same view instance each time, and full-span layout
            // params make it stretch across every column of a staggered grid.
            case TYPE_FOOT:
                view = footView;
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                view.setLayoutParams(params);
                break;
            default:
                break;
        }
        return viewType == TYPE_FOOT ? new FootHolder(view): new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                ItemHolder itemHolder = (ItemHolder) holder;
                // Indexing mList by position works because card positions run from 0 to
                // mList.size()-1 and the footer comes after them.
                final MyBankBean.DataBean bean = mList.get(position);
                itemHolder.tv_bank_name.setText(bean.getBank().getBankName()!=null?bean.getBank().getBankName():"");
                itemHolder.tv_card_nmber.setText(bean.getAccountNo()!=null?bean.getAccountNo():"");
                // A new listener on each bind keeps the click tied to the card now shown in a
                // recycled row.
                itemHolder.lin_bank_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener!=null) mListener.onItemClick(bean);
                    }
                });
                break;
            case TYPE_FOOT:
                FootHolder footHolder = (FootHolder) holder;
                StaggeredGridLayoutManager.LayoutParams clp = (StaggeredGridLayoutManager.LayoutParams) footHolder.mLayout.getLayoutParams();
                // Repeats the full-span setting on the inner layout's params, when it has any.
                if (clp != null) clp.setFullSpan(true);
                footHolder.btn_add_bank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener!=null) mListener.onFootClick();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return (mList != null ? mList.size() : 0) + footViewSize;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 2 cards and a footer give a count of 3, so position 2 is TYPE_FOOT while 0
        // and 1 are TYPE_ITEM; with no footer, every position is TYPE_ITEM.
        return footViewSize==1 && position == getItemCount()-1?TYPE_FOOT:TYPE_ITEM;
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        TextView tv_bank_name;
        TextView tv_card_nmber;
        FrameLayout lin_bank_item_layout;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            tv_card_nmber = (TextView) itemView.findViewById(R.id.tv_card_nmber);
            lin_bank_item_layout = (FrameLayout) itemView.findViewById(R.id.lin_bank_item_layout);

        }
    }

    public class FootHolder extends RecyclerView.ViewHolder{
        LinearLayout mLayout;
        Button btn_add_bank;
        public FootHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.lin_item_layout);
            btn_add_bank = (Button) itemView.findViewById(R.id.btn_add_bank);

        }
    }

    /**
     * These callbacks fire for a card tap, with that card's data, and for the footer's add-bank
     * button.
     */
    public interface Listener {
        /**
         * 点击item回调
         * @param item
         */
        void onItemClick(MyBankBean.DataBean item);

        /**
         * 点击添加银行卡回调
         */
        void onFootClick();
    }

}
