/*
 * Shows three fixed recommended destinations in a RecyclerView using the scenic grid cell layout.
 * The constructor builds its own list of three items, each with a bundled drawable, a name and a
 * travel-time note. A tap on a row's layout passes that row's current item to the Listener.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HomeTestBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeTestTagAdapter extends RecyclerView.Adapter<HomeTestTagAdapter.ItemHolder> {

    private Context context;
    private Listener mListener;
    private List<HomeTestBean> mList;

    public interface Listener {
        void onItemClick(HomeTestBean item);
    }

    /**
     * Builds its list from three fixed entries, so the item count is always 3.
     */
    public HomeTestTagAdapter(Context sContext, List<HomeTestBean> mList, Listener listener) {
        this.context = sContext;
        this.mListener = listener;
        this.mList = new ArrayList<>();
        for (int i = 0;i < 3; i++) {
            HomeTestBean homeTestBean = new HomeTestBean();
            if (i == 0){
                // Stores the drawable resource id as a string. onBindViewHolder parses it back
                // with Integer.valueOf, so imgUrl must hold a number here.
                homeTestBean.setImgUrl(String.valueOf(R.drawable.index_recommend1));
                homeTestBean.setName("毕棚沟————蓝天白云");
                homeTestBean.setContent("车程6小时，建议玩2天");
            }else if(i == 1){
                homeTestBean.setImgUrl(String.valueOf(R.drawable.index_recommend2));
                homeTestBean.setName("乐山大佛");
                homeTestBean.setContent("车程6小时，建议玩3天");
            }else if(i == 2){
                homeTestBean.setImgUrl(String.valueOf(R.drawable.index_recommend3));
                homeTestBean.setName("蜀南竹海————清凉怡人");
                homeTestBean.setContent("车程8小时，建议玩4天");
            }
            this.mList.add(homeTestBean);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent with attachToRoot false keeps the layout params without attaching the
        // view, which RecyclerView does itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_secnic_gridview_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        HomeTestBean itemBean = mList.get(i);
        itemHolder.iv_photo.setImageResource(Integer.valueOf(itemBean.getImgUrl()));
        itemHolder.tx_name.setText(itemBean.getName());
        itemHolder.tx_describe.setText(itemBean.getContent());
        // Stores the bound item in the holder so the click handler reports the item now shown, not
        // the one from when the holder was created.
        itemHolder.setupItem(itemBean);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_photo;
        public TextView tx_name;
        TextView tx_describe;
        private HomeTestBean video;

        public ItemHolder(View itemView) {
            super(itemView);
            iv_photo = (RoundedImageView) itemView.findViewById(R.id.imageView);
            tx_name = (TextView) itemView.findViewById(R.id.imagText);
            tx_describe = (TextView) itemView.findViewById(R.id.imagText1);
            // The click handler is installed once per holder and reads video when tapped.
            // mListener must be non-null by then.
            itemView.findViewById(R.id.rel_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(video);
                }
            });

        }

        public void setupItem(HomeTestBean video) {
            this.video = video;
        }
    }
}
