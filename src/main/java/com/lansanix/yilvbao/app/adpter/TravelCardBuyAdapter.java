/*
 * Binds the nodes array of a TravelCardBean into RecyclerView cards, each showing a picture, a
 * name, and either a bound label or a price. setUpData swaps the whole bean and redraws every
 * card. getItem is the single bounds-checked way the binding code reads a node. A tap on a card's
 * picture hands that node to the Listener given at construction.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.TravelCardBean;
import com.squareup.picasso.Picasso;

public class TravelCardBuyAdapter extends RecyclerView.Adapter<TravelCardBuyAdapter.ItemHolder> {
    private Context context;
    private TravelCardBean mTravelCardBean;
    private Listener mListener;

    public TravelCardBuyAdapter(Context context, TravelCardBean mTravelCardBean,Listener listener) {
        this.context = context;
        this.mTravelCardBean = mTravelCardBean;
        this.mListener = listener;
    }

    /**
     * Replaces the bean outright, with no diffing, so every visible card is rebound.
     */
    public void setUpData(TravelCardBean mTravelCardBean){
        this.mTravelCardBean = mTravelCardBean;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_travel_card_buy_layout,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        if(getItem(position) != null){
            // An empty or null address skips Picasso and shows the hint image directly; otherwise
            // the same image stands in while the picture loads.
            if(!TextUtils.isEmpty(getItem(position).getIMAGEURL())){
                Picasso.with(context)
                        .load(getItem(position).getIMAGEURL())
                        .placeholder(R.drawable.img_travel_card_buy_hint)
                        .into(holder.img_pic);
            }else{
                holder.img_pic.setImageResource(R.drawable.img_travel_card_buy_hint);
            }
            holder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is called with no null check, so the constructor needs a real
                    // Listener; the node is looked up again at tap time from the captured
                    // position.
                    mListener.onItemClick(getItem(position));
                }
            });
            holder.tv_name.setText(getItem(position).getNAME() != null ? getItem(position).getNAME(): "");


        }else{
            holder.tv_name.setText("");
        }

        // The bind flag is a string compared with "true" exactly. A bound card shows the label and
        // hides the price row, and each branch sets both views because holders are recycled.
        if(getItem(position).getISBINDING().equals("true")){
            holder.tv_bind.setText("已绑定");
            holder.tv_bind.setVisibility(View.VISIBLE);
            holder.ll_price.setVisibility(View.GONE);

        }else{
            String price = getItem(position).getPRICE();
            // A null or empty price is shown as 0.
            if(TextUtils.isEmpty(price)){
                price = "0";
            }

            holder.tv_bind.setVisibility(View.GONE);
            holder.ll_price.setVisibility(View.VISIBLE);

            holder.tv_price.setText(price);
        }





    }

    @Override
    public int getItemCount() {
        return mTravelCardBean != null && mTravelCardBean.getNodes() != null? mTravelCardBean.getNodes().length : 0;
    }

    public TravelCardBean.Node getItem(int position){
        // Returns null for a missing bean, missing nodes, or a position at or past the end, such
        // as position 3 with 3 nodes.
        return mTravelCardBean != null && mTravelCardBean.getNodes() != null && mTravelCardBean.getNodes().length > position ? mTravelCardBean.getNodes()[position] : null;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageView img_pic;
        TextView tv_name,tv_bind,tv_price;
        LinearLayout ll_price;
        public ItemHolder(View itemView) {
            super(itemView);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_bind = (TextView) itemView.findViewById(R.id.tv_bind);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_price = (LinearLayout) itemView.findViewById(R.id.ll_price);
        }
    }


    /**
     * Receives the node whose picture was tapped.
     */
    public interface Listener{
        void onItemClick(TravelCardBean.Node node);
    }
}
