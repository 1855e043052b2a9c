/*
 * Backs a RecyclerView with a list of T, adding an optional header at position 0, an optional
 * load-more footer after the data, and one placeholder row that replaces everything when the data
 * is empty or the network failed. getItemCount and getItemViewType map positions onto these parts,
 * and onBindViewHolder shifts positions by one when a header exists before calling initItemView.
 * Paging is a cycle: a scroll listener calls onLoadMore once the last row is visible and sets
 * isLoading, and the caller must answer with setLoadComplete before another load can start.
 */
package com.lansanix.yilvbao.app.adpter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    public Context mContext;
    private int mLayoutId;
    /**
     * Layout ids keyed by view type for the multi-type constructor; types 0, 1 and 2 go to the
     * item, footer and header branches first, so only other keys are ever looked up here.
     */
    private HashMap<Integer, Integer> mLayoutIds;
    public ArrayList<T> mData;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_HEAD = 2;
    /**
     * Set only by setOnLoadMoreListener, so the footer row exists only once paging is enabled.
     */
    private boolean isFooter;
    private OnItemClickListener onItemClickListener;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * isNoMore blocks further load requests; isLoading stays true from the moment onLoadMore fires
     * until setLoadComplete, so continued scrolling cannot fire it twice.
     */
    private boolean isNoMore;
    private boolean isLoading;
    /**
     * Footer message and progress bar, captured when the footer is created and bound so
     * setLoadComplete can change them later.
     */
    private TextView tv_load_msg;
    private View mHeadView;
    private ProgressBar pb_load;
    /**
     * isEmpty and isNoNet are set together by notifyDataSetChanged(ArrayList), so at most one is
     * true; either collapses the list to the single placeholder row.
     */
    private boolean isEmpty;
    private boolean isNoNet;
    //初始化数据，确定布局id
    public BaseAdapter(Context context,int layoutId,ArrayList<T> data) {
        mContext=context;
        mLayoutId=layoutId;
        mData=data;
        // A null list becomes an empty one so later size, get and clear calls always have a list.
        if (mData==null) mData=new ArrayList<>();
        mInflater=LayoutInflater.from(mContext);
    }
    //初始化数据，确定布局id
    public BaseAdapter(Context context, HashMap<Integer,Integer> layoutIds, ArrayList<T> data) {
        mContext=context;
        mLayoutIds=layoutIds;
        mData=data;
        if (mData==null) mData=new ArrayList<>();
        mInflater=LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // In the empty or no-network state every view type gets the placeholder layout, so the
        // type getItemViewType returns for that state is never looked up in mLayoutIds.
        if (isEmpty || isNoNet) {
            holder=new BaseViewHolder(mInflater.inflate(R.layout.adapter_empty_data,parent,false));
        }else {
            if (viewType == TYPE_ITEM) {
                holder = new BaseViewHolder(mInflater.inflate(mLayoutId, parent, false));
            }else if (viewType==TYPE_HEAD){
                // Wraps the single view passed to setmHeadView rather than inflating a new one.
                holder =new BaseViewHolder(mHeadView);
            }else if (viewType==TYPE_FOOTER) {
                holder=new BaseFooterViewHolder(mInflater.inflate(R.layout.item_footer,parent,false));
            }else {
                // viewType must be a key of mLayoutIds, which only the multi-type constructor
                // sets.
                holder=new BaseViewHolder(mInflater.inflate(mLayoutIds.get(viewType),parent,false));
            }
        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row keeps one layout and only swaps the tv_msg text between the empty
        // and no-network messages.
        if (isEmpty){
            ((BaseViewHolder)holder).setText(R.id.tv_msg,"暂无数据");
        }else if (isNoNet){
            ((BaseViewHolder)holder).setText(R.id.tv_msg,"网络异常，请稍后刷新重试");
        }else if (holder instanceof BaseAdapter.BaseFooterViewHolder){
            tv_load_msg=((BaseFooterViewHolder) holder).msg;
        }else if (holder instanceof BaseAdapter.BaseViewHolder){
            // The header receives the first data item, or null when the list is empty.
            if (position == 0 && mHeadView!=null) {
                initHeadView((BaseViewHolder) holder, mData.isEmpty() ? null : mData.get(position), position);
            } else {
                if (onItemClickListener != null) {
                    ((BaseViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a header, adapter position p shows data index p-1; e.g.
                            // position 3 reports mData.get(2) and index 2 to the listener.
                            if (mHeadView!=null){
                                onItemClickListener.onItemClick(v, mData.get(position-1), position-1);
                            }else {
                                onItemClickListener.onItemClick(v, mData.get(position), position);
                            }
                        }
                    });
                }
                if (mHeadView!=null){
                    initItemView((BaseViewHolder) holder, mData.get(position - 1), position - 1);
                }else {
                    initItemView((BaseViewHolder) holder, mData.get(position), position);
                }
            }
        }
    }
    /**
     * Does nothing by default; override to fill the header view.
     */
    public void initHeadView(BaseViewHolder holder, T t, int position){

    }
    /**
     * Receives the data index, already corrected for the header, not the adapter position.
     */
    public abstract void initItemView(BaseViewHolder holder, T t, int position);
    @Override
    public int getItemCount() {
        if (isEmpty || isNoNet) return 1;
        // Example: 5 items with a header and a footer gives 5 + 1 + 1 = 7 rows.
        return mData.size()+(mHeadView==null?0:1)+(isFooter?1:0);
    }
    @Override
    public int getItemViewType(int position) {
        if (isEmpty || isNoNet) return R.layout.adapter_empty_data;
        int type=TYPE_ITEM;
        if (position==0  && mHeadView!=null){
            type=TYPE_HEAD;
        }else {
            // Data rows end at size - 1 plus one when a header exists; with 5 items and a header,
            // positions 1 to 5 are data and 6 is the footer, and getOnlyItemViewType gets the
            // position minus the header offset.
            if (position<=mData.size()+(mHeadView==null?0:1)-1){
                type=getOnlyItemViewType(position-(mHeadView!=null?1:0));
            }else {
                type=TYPE_FOOTER;
            }
        }
        return type;
    }
    /**
     * Default puts every data row on TYPE_ITEM; override alongside the layout-map constructor to
     * return other keys of mLayoutIds.
     */
    public int getOnlyItemViewType(int position){
        return 0;
    }
    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }
    //设置加载更多监听
    public void setOnLoadMoreListener(RecyclerView recyclerView,OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        initScrollListner(recyclerView);
        isFooter=true;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    //设置item点击监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    //初始化滑动监听
    private void initScrollListner(RecyclerView recyclerView) {
        // Only LinearLayoutManager and its subclasses get load-more detection; with other layout
        // managers the footer is still counted but nothing triggers onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            final LinearLayoutManager linearLayoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastItemPosition=linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount=linearLayoutManager.getItemCount();
                    // Fires once the last row is visible; e.g. with 11 rows, last visible position
                    // 10 gives 11 <= 11 and starts a load.
                    if (!isNoMore && !isLoading && totalItemCount<=lastItemPosition+1){
                        isLoading=true;
                        if (onLoadMoreListener!=null) onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    //加载完成，没有更多数据 ； 没有更多数据，继续加载；
    public void setLoadComplete(boolean isNoMore){
        isLoading=false;
        this.isNoMore=isNoMore;
        // The progress bar is only ever hidden here, and only when a footer has been bound; the
        // more-to-come branch changes just the text.
        if (isNoMore){
            if (tv_load_msg!=null) {
                tv_load_msg.setText("没有更多了");
                pb_load.setVisibility(View.GONE);
            }
        }else {
            if (tv_load_msg!=null) tv_load_msg.setText("正在加载");
        }
    }
    //获取头部View
    public View getmHeadView() {
        return mHeadView;
    }
    //设置头部View
    public void setmHeadView(View mHeadView) {
        // Row counts and positions shift by one with a header, so the RecyclerView needs a refresh
        // after this changes.
        this.mHeadView = mHeadView;
    }

    //状态失败视图
    public void setStatusNoNet() {
        notifyDataSetChanged(null);
    }

    //清除数据，或者加入新数据
    public void notifyDataSetChanged(ArrayList<T> newData) {
        // null means a failed load and shows the no-network row, an empty list shows the empty
        // row, and anything else replaces mData by reference and clears both states.
        if (newData==null){
            mData.clear();
            isNoNet=true;
            isEmpty=false;
        }else if (newData.size()<=0){
            mData.clear();
            isEmpty=true;
            isNoNet=false;
        }else {
            mData=newData;
            isEmpty=false;
            isNoNet=false;
        }
        notifyDataSetChanged();
    }

    //实现该接口，以回调的形式实现item的点击事件
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int position);
    }
    //加载更多接口
    public interface OnLoadMoreListener{
        void onLoadMore();
    }
    // ViewHolder
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private Map<Integer, View> viewMap = new HashMap<>();
        private View rootView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Caches each lookup per id, a null result included, so repeated binds skip findViewById.
         */
        public View getView(int viewId) {
            View view;
            if (viewMap.containsKey(viewId)) {
                view = viewMap.get(viewId);
            } else {
                view = rootView.findViewById(viewId);
                viewMap.put(viewId, view);
            }
            return view;
        }

        public BaseViewHolder setText(int viewId, String text) {
            // Null or empty text clears the view instead of leaving a recycled row's text.
            if (TextUtils.isEmpty(text)) {
                ((TextView) getView(viewId)).setText("");
            } else {
                ((TextView) getView(viewId)).setText(text);
            }
            return this;
        }
        public BaseViewHolder setTextUrl(int viewId, String text) {
            if (TextUtils.isEmpty(text)) {
                ((TextView) getView(viewId)).setText("");
            } else {
                // The text serves as both href and visible label; LinkMovementMethod makes the
                // link respond to taps.
                String url = "<a href='"+text+"'>"+text+"</a>";
                ((TextView) getView(viewId)).setText(Html.fromHtml(url));
                ((TextView) getView(viewId)).setMovementMethod(LinkMovementMethod.getInstance()) ;
            }
            return this;
        }
        //设置网络图片 dp
        public BaseViewHolder setImageWithUrl(int viewId,String url,int imgSize) {
            // imgSize is in dp and converted to pixels for both sides, so the image is
            // center-cropped to a square.
            int picSize= DenstityUtils.dp2px(mContext,imgSize);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(mContext)
                        .load(url)
                        .resize(picSize,picSize)
                        .centerCrop()
                        .placeholder(R.drawable.empty_photo)
                        .into((ImageView) getView(viewId));
            }else {
                // An empty URL still goes through Picasso with the literal path "error", so the
                // placeholder replaces any recycled image under the same sizing.
                Picasso.with(mContext)
                        .load("error")
                        .resize(picSize,picSize)
                        .centerCrop()
                        .placeholder(R.drawable.empty_photo)
                        .into((ImageView) getView(viewId));
            }
            return this;
        }
        /**
         * Same as the square version but with separate dp width and height.
         */
        public BaseViewHolder setImageWithUrl(int viewId,String url,int imgSizeW,int imgSizeH) {
            int picSizeW=DenstityUtils.dp2px(mContext,imgSizeW);
            int picSizeH=DenstityUtils.dp2px(mContext,imgSizeH);
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(mContext)
                        .load(url)
                        .resize(picSizeW,picSizeH)
                        .centerCrop()
                        .placeholder(R.drawable.empty_photo)
                        .into((ImageView) getView(viewId));
            }else {
                Picasso.with(mContext)
                        .load("error")
                        .resize(picSizeW,picSizeH)
                        .centerCrop()
                        .placeholder(R.drawable.empty_photo)
                        .into((ImageView) getView(viewId));
            }
            return this;
        }
        //设置本地图片
        public BaseViewHolder setImageWithResource(int viewId, int resource){
            ImageView imageView = (ImageView) getView(viewId);
            imageView.setImageResource(resource);
            return this;
        }
    }
    //footerViewHolder ->加载更多
    public class BaseFooterViewHolder extends RecyclerView.ViewHolder{
        private TextView msg;
        public BaseFooterViewHolder(View itemView) {
            super(itemView);
            msg= (TextView) itemView.findViewById(R.id.tv_load_msg);
            // Writes the adapter-wide pb_load field, so the most recently created footer's
            // progress bar is the one setLoadComplete hides.
            pb_load= (ProgressBar) itemView.findViewById(R.id.pb_load);
        }
    }

    //大图dialog
    private class BigImgDialog extends Dialog{
        /**
         * Shows a drawable resource in the dialog_big_img layout under the dialog style.
         */
        public BigImgDialog(@NonNull Context context,int drawableResID) {
            super(context, R.style.dialog);
            setContentView(R.layout.dialog_big_img);
            ImageView imageView= (ImageView) findViewById(R.id.iv_img);
            imageView.setImageResource(drawableResID);

        }
    }
}
