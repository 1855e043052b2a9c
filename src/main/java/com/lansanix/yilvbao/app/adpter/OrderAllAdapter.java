/*
 * Renders each UnpayOrderBean in a RecyclerView as an order card, hiding or showing the card's
 * action buttons according to the order's fields. onBindViewHolder fills the texts and chooses the
 * buttons from productType ("01", "02" or other), the status ddzt, scenictype and ordersource. It
 * then calls ItemHolder.setupItem, which greys out cards whose status is "27", loads the picture
 * with Picasso and attaches click handlers that pass the row's bean to the Listener. The adapter
 * keeps the caller's list by reference, and setUpData swaps in a new list and rebinds every row.
 * Rows are recycled, so binding resets visibility, colours, listeners and images left over from an
 * earlier order.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.DateUtils;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;

/**
 * 订单列表的适配器
 */
public class OrderAllAdapter extends RecyclerView.Adapter<OrderAllAdapter.ItemHolder> {

    /**
     * Used to inflate rows, to read colour resources and as the Picasso context.
     */
    private Context context;
    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private List<UnpayOrderBean> mList;
    /**
     * May be null; every click handler checks it before calling.
     */
    private Listener mListener;

    /**
     * @param context  context
     * @param mList    mList
     * @param listener listener
     */
    public OrderAllAdapter(Context context, List<UnpayOrderBean> mList, Listener listener) {
        this.context = context;
        this.mList = mList;
        this.mListener = listener;
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setUpData(List<UnpayOrderBean> list) {
        // Stores the new reference and forces a full rebind, so every visible row is redrawn from
        // the new list.
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params come from it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_all_layout, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Position indexes mList directly, so the list must not change size without a notify call.
        final UnpayOrderBean itemBean = mList.get(position);
        // ddzt for "01" is compared by calling equals on it, so it must be non-null here. A
        // productType other than "01" or "02", or none, hides the action bar.
        if ("01".equals(itemBean.getProductType())) {
            //门票、酒店订单
            holder.tv_order_commodity_introduction.setText(itemBean.getSzscenicname() != null ? itemBean.getSzscenicname() : "");
            // scenictype "01" gives a ticket card with a visit date, "06" a hotel card with a
            // check-in date, and anything else or empty gives only the order id and a blank date
            // line.
            if (!TextUtils.isEmpty(itemBean.getScenictype())) {
                if (itemBean.getScenictype().equals("01")) {
                    if (!TextUtils.isEmpty(itemBean.getOrdersource()) && itemBean.getOrdersource().equals("lykgp")) {
                        // Orders whose ordersource is "lykgp" get the "（旅游卡）" suffix on top of the
                        // name set above; a null name still ends up as an empty string.
                        holder.tv_order_commodity_introduction.setText(itemBean.getSzscenicname() != null ? itemBean.getSzscenicname() + "（旅游卡）" : "");
                    }
                    holder.tv_order_commodity_name.setText(itemBean.getOrid() != null ? "门票 | " + itemBean.getOrid() : "门票");
                    holder.tv_order_commodity_time.setText(itemBean.getDtstartdate() != null ? "游览日期：" + itemBean.getDtstartdate() : "");
                } else if (itemBean.getScenictype().equals("06")) {//酒店的数据源
                    holder.tv_order_commodity_name.setText(itemBean.getOrid() != null ? "酒店 | " + itemBean.getOrid() : "酒店");
                    //入住日期处理
                    if (!TextUtils.isEmpty(itemBean.getDtenddate()) || !TextUtils.isEmpty(itemBean.getDtstartdate())) {
                        try {
                            holder.tv_order_commodity_time.setText(itemBean.getDtstartdate() != null ? "入住日期：" + itemBean.getDtstartdate() + "（共" + DateUtils.daysBetween(itemBean.getDtenddate(), itemBean.getDtstartdate()) + "晚）" : "");
                        } catch (ParseException e) {
                            // When a date cannot be parsed, the check-in date is shown without the
                            // night count.
                            holder.tv_order_commodity_time.setText(itemBean.getDtstartdate() != null ? "入住日期：" + itemBean.getDtstartdate() : "");
                            e.printStackTrace();
                        }
                    } else {
                        holder.tv_order_commodity_time.setText(itemBean.getDtstartdate() != null ? "入住日期：" + itemBean.getDtstartdate() : "");
                    }
                } else {
                    holder.tv_order_commodity_name.setText(itemBean.getOrid() != null ? itemBean.getOrid() : "");
                    holder.tv_order_commodity_time.setText("");
                }
            } else {
                holder.tv_order_commodity_name.setText(itemBean.getOrid() != null ? itemBean.getOrid() : "");
                holder.tv_order_commodity_time.setText("");
            }
            //先显示处理的布局，根据状态显示不同的处理按钮
            holder.lin_order_dispose_layout.setVisibility(View.VISIBLE);
            // Status "00" offers delete and pay only.
            if (itemBean.getDdzt().equals("00")) {
                //待支付
                holder.img_order_delete.setVisibility(View.VISIBLE);
                holder.img_order_pay.setVisibility(View.VISIBLE);
                holder.img_order_refund.setVisibility(View.GONE);
                holder.img_order_unsubscribe.setVisibility(View.GONE);
            } else if (itemBean.getDdzt().equals("02")) {
                holder.img_order_delete.setVisibility(View.GONE);
                holder.img_order_pay.setVisibility(View.GONE);
                //是否是旅游卡的订单
                if (!TextUtils.isEmpty(itemBean.getOrdersource()) && itemBean.getOrdersource().equals("lykgp")) {
                    holder.img_order_unsubscribe.setVisibility(View.VISIBLE);
                    holder.img_order_refund.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(itemBean.getScenictype()) && itemBean.getScenictype().equals("06")) {
                    holder.img_order_refund.setVisibility(View.GONE);
                    holder.img_order_unsubscribe.setVisibility(View.GONE);
                    holder.lin_order_dispose_layout.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(itemBean.getScenictype()) && itemBean.getScenictype().equals("01")){
                    //如果是门票的话需要显示申请退款
                    holder.img_order_refund.setVisibility(View.VISIBLE);
                    holder.img_order_unsubscribe.setVisibility(View.GONE);
                } else {
                    holder.lin_order_dispose_layout.setVisibility(View.GONE);
                }
            } else if (itemBean.getDdzt().equals("11")) {
                holder.img_order_delete.setVisibility(View.VISIBLE);
                holder.img_order_pay.setVisibility(View.GONE);
                holder.img_order_refund.setVisibility(View.GONE);
                holder.img_order_unsubscribe.setVisibility(View.GONE);
            } else if (itemBean.getDdzt().equals("27")) {
                if (!TextUtils.isEmpty(itemBean.getRefundddzt())) {
                    if (itemBean.getRefundddzt().equals("1")) {
                        //退款状态为1时才显示删除按钮
                        holder.img_order_delete.setVisibility(View.VISIBLE);
                        holder.img_order_pay.setVisibility(View.GONE);
                        holder.img_order_refund.setVisibility(View.GONE);
                        holder.img_order_unsubscribe.setVisibility(View.GONE);
                    } else {
                        holder.lin_order_dispose_layout.setVisibility(View.GONE);
                    }
                } else {
                    holder.lin_order_dispose_layout.setVisibility(View.GONE);
                }

            } else {
                // Any other status has no actions.
                holder.lin_order_dispose_layout.setVisibility(View.GONE);
            }
        } else if ("02".equals(itemBean.getProductType())) {
            //旅游卡订单
            holder.tv_order_commodity_name.setText(itemBean.getOrid() != null ? "旅游卡 | " + itemBean.getOrid() : "旅游卡");
            holder.tv_order_commodity_introduction.setText(itemBean.getSzscenicname() != null ? itemBean.getSzscenicname() : "");
            holder.tv_order_commodity_time.setText(itemBean.getPeriodenddate() != null ? "截止日期：" + itemBean.getPeriodenddate() : "");
            // Unlike the "01" branch, this one checks ddzt for emptiness. Only an unpaid ("00")
            // card order gets pay and delete.
            if (!TextUtils.isEmpty(itemBean.getDdzt()) && itemBean.getDdzt().equals("00")) {
                holder.lin_order_dispose_layout.setVisibility(View.VISIBLE);
                holder.img_order_pay.setVisibility(View.VISIBLE);
                holder.img_order_delete.setVisibility(View.VISIBLE);
                holder.img_order_refund.setVisibility(View.GONE);
                holder.img_order_unsubscribe.setVisibility(View.GONE);
            } else {
                holder.lin_order_dispose_layout.setVisibility(View.GONE);
            }
        } else {
            // A product type that is empty or unknown shows the id and name only, with no date and
            // no action bar.
            holder.tv_order_commodity_name.setText(itemBean.getOrid() != null ? itemBean.getOrid() : "");
            holder.tv_order_commodity_introduction.setText(itemBean.getSzscenicname() != null ? itemBean.getSzscenicname() : "");
            holder.tv_order_commodity_time.setText("");
            holder.lin_order_dispose_layout.setVisibility(View.GONE);
        }
        // The type and state texts are set the same way for every product type.
        holder.tv_order_commodity_type.setText(!TextUtils.isEmpty(itemBean.getSztickettypename()) ? (itemBean.getSztickettypename()) : "");
        holder.tv_order_commodity_state.setText(itemBean.getPmva() != null ? (itemBean.getPmva()) : "");


        // The unit price is hidden when empty; otherwise it is shown with a "￥" prefix, for
        // example "￥50".
        if (!TextUtils.isEmpty(itemBean.getPric())) {
            holder.tv_order_commodity_price.setVisibility(View.VISIBLE);
            holder.tv_order_commodity_price.setText("￥" + itemBean.getPric());
        } else {
            holder.tv_order_commodity_price.setVisibility(View.GONE);
        }


        // The count and the total line both come from num. For example, "3" gives "x3" and
        // "共3件商品"; an empty num hides both.
        if (!TextUtils.isEmpty(itemBean.getNum())) {
            holder.tv_order_commodity_total.setVisibility(View.VISIBLE);
            holder.tv_order_commodity_count.setVisibility(View.VISIBLE);
            holder.tv_order_commodity_count.setText("x" + itemBean.getNum());
            holder.tv_order_commodity_total.setText("共" + itemBean.getNum() + "件商品");
        } else {
            holder.tv_order_commodity_count.setVisibility(View.GONE);
            holder.tv_order_commodity_total.setVisibility(View.GONE);
        }

        // The currency sign is drawn smaller than the amount. For zfmont "128.00", the text
        // "￥128.00" has length 7: characters 0–1 use 13dip and characters 1–7 use 16dip (the true
        // flag means dip units).
        if (!TextUtils.isEmpty(itemBean.getZfmont())) {
            String zfPrice = "￥" + itemBean.getZfmont();
            Spannable sp = new SpannableString(zfPrice);
            sp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(16, true), 1, zfPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_order_commodity_total_price.setText(sp);
        } else {
            holder.tv_order_commodity_total_price.setText("");
        }
        // Runs after the texts are set, so the colours and listeners apply to the row as just
        // filled.
        holder.setupItem(itemBean);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Every callback receives the bean of the row whose view was clicked.
     */
    public interface Listener {
        void onItemClick(UnpayOrderBean bean);

        void onUnsubscribeClick(UnpayOrderBean bean);

        void onRefundClick(UnpayOrderBean bean);

        void onPayClick(UnpayOrderBean bean);

        void onDeleteClick(UnpayOrderBean bean);
    }

    /**
     * An inner (non-static) class so the click handlers can reach the adapter's context and
     * mListener. The views are looked up once per holder and reused across binds.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {


        LinearLayout lin_item_layout;
        //订单中商品的图片
        ImageView img_order_pic;
        //删除按钮
        ImageView img_order_delete;
        //商品名称
        TextView tv_order_commodity_name;
        //订单状态
        TextView tv_order_commodity_state;
        //商品摘要
        TextView tv_order_commodity_introduction;
        //商品类型
        TextView tv_order_commodity_type;
        //商品单价
        TextView tv_order_commodity_price;
        //商品的数量
        TextView tv_order_commodity_count;
        //商品的总数量
        TextView tv_order_commodity_total;
        //实支付的总金额
        TextView tv_order_commodity_total_price;
        //商品摘要，门票的游览日期，酒店的入住日期等
        TextView tv_order_commodity_time;
        //商品进行的操作，有申请退订，支付，删除，退款等
        LinearLayout lin_order_dispose_layout;
        //申请退款
        ImageView img_order_refund;
        //去支付
        ImageView img_order_pay;
        //申请退订
        ImageView img_order_unsubscribe;
        /**
         * This view is only recoloured here; its text comes from the layout.
         */
        TextView tv_total_text;

        private UnpayOrderBean bean;


        public ItemHolder(View itemView) {
            super(itemView);
            lin_item_layout = (LinearLayout) itemView.findViewById(R.id.lin_item_layout);
            img_order_pic = (ImageView) itemView.findViewById(R.id.img_order_pic);
            img_order_delete = (ImageView) itemView.findViewById(R.id.img_order_delete);
            tv_order_commodity_name = (TextView) itemView.findViewById(R.id.tv_order_commodity_name);
            tv_order_commodity_state = (TextView) itemView.findViewById(R.id.tv_order_commodity_state);
            tv_order_commodity_introduction = (TextView) itemView.findViewById(R.id.tv_order_commodity_introduction);
            tv_order_commodity_type = (TextView) itemView.findViewById(R.id.tv_order_commodity_type);
            tv_order_commodity_price = (TextView) itemView.findViewById(R.id.tv_order_commodity_price);
            tv_order_commodity_count = (TextView) itemView.findViewById(R.id.tv_order_commodity_count);
            tv_order_commodity_total = (TextView) itemView.findViewById(R.id.tv_order_commodity_total);
            tv_order_commodity_total_price = (TextView) itemView.findViewById(R.id.tv_order_commodity_total_price);
            tv_order_commodity_time = (TextView) itemView.findViewById(R.id.tv_order_commodity_time);
            lin_order_dispose_layout = (LinearLayout) itemView.findViewById(R.id.lin_order_dispose_layout);
            img_order_refund = (ImageView) itemView.findViewById(R.id.img_order_refund);
            img_order_pay = (ImageView) itemView.findViewById(R.id.img_order_pay);
            img_order_unsubscribe = (ImageView) itemView.findViewById(R.id.img_order_unsubscribe);
            tv_total_text = (TextView) itemView.findViewById(R.id.tv_total_text);
        }

        public void setupItem(final UnpayOrderBean bean) {
            this.bean = bean;
            // Status "27" greys the picture and all texts. The else branch restores the normal
            // colours and clears the filter, because a recycled holder may still carry the grey
            // look.
            if (!TextUtils.isEmpty(bean.getDdzt()) && bean.getDdzt().equals("27")) {
                // 设置图片为灰色
                ColorMatrix matrix = new ColorMatrix();
                // A saturation of 0 removes all colour, making the picture grayscale.
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                img_order_pic.setColorFilter(filter);
                //文字
                tv_order_commodity_name.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_state.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_introduction.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_type.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_price.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_count.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_total.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_total_price.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_order_commodity_time.setTextColor(context.getResources().getColor(R.color.two_text_999));
                tv_total_text.setTextColor(context.getResources().getColor(R.color.two_text_999));
            } else {
                // A null filter removes any grey filter left from an earlier bind.
                img_order_pic.setColorFilter(null);
                //颜色
                tv_order_commodity_name.setTextColor(context.getResources().getColor(R.color.two_text_333));
                tv_order_commodity_state.setTextColor(context.getResources().getColor(R.color.two_blue2));
                tv_order_commodity_introduction.setTextColor(context.getResources().getColor(R.color.two_text_333));
                tv_order_commodity_type.setTextColor(context.getResources().getColor(R.color.two_text_333));
                tv_order_commodity_price.setTextColor(context.getResources().getColor(R.color.two_text_333));
                tv_order_commodity_count.setTextColor(context.getResources().getColor(R.color.two_text_333));
                tv_order_commodity_total.setTextColor(context.getResources().getColor(R.color.two_text_333));
                tv_order_commodity_total_price.setTextColor(context.getResources().getColor(R.color.two_red2));
                tv_order_commodity_time.setTextColor(context.getResources().getColor(R.color.two_text_bebe));
                tv_total_text.setTextColor(context.getResources().getColor(R.color.two_text_333));
            }
            // Replaced on every bind, so the handler always refers to the bean currently shown.
            lin_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty productType is written back to the bean as "01" before the
                    // callback, so the listener sees a ticket/hotel order and later binds of the
                    // same bean take the "01" path.
                    if (TextUtils.isEmpty(bean.getProductType())) {
                        bean.setProductType("01");
                    }
                    if (mListener != null)
                        mListener.onItemClick(bean);
                }
            });
            // Cancelling stops a pending load for an earlier order from overwriting the
            // placeholder in this recycled view.
            if (TextUtils.isEmpty(bean.getProductType())) {
                Picasso.with(context).cancelRequest(img_order_pic);
                img_order_pic.setImageResource(R.drawable.empty_photo);
            } else {
                // Unsubscribe and refund handlers are attached only for product type "01";
                // onBindViewHolder only shows these buttons for that type.
                if (bean.getProductType().equals("01")) {
                    //申请退订
                    img_order_unsubscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {

                                mListener.onUnsubscribeClick(bean);
                            }
                        }
                    });
                    //申请退款
                    img_order_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onRefundClick(bean);
                            }
                        }
                    });
                    // The URL is IpManager.HttpIp followed by upadder and upfilename, and both
                    // parts must be non-empty. Otherwise the placeholder is shown and any pending
                    // load is cancelled.
                    if (!TextUtils.isEmpty(bean.getUpfilename()) && !TextUtils.isEmpty(bean.getUpadder())) {
                        // 80dp is converted to pixels, and the image is resized to that square and
                        // centre-cropped.
                        int picSize = DenstityUtils.dp2px(context, 80);
                        Picasso.with(context).load(IpManager.HttpIp + bean.getUpadder() + bean.getUpfilename())
                                .resize(picSize, picSize)
                                .centerCrop()
                                .placeholder(R.drawable.empty_photo)
                                .into(img_order_pic);
                    } else {
                        Picasso.with(context).cancelRequest(img_order_pic);
                        img_order_pic.setImageResource(R.drawable.empty_photo);
                    }
                } else if (bean.getProductType().equals("02")) {
                    // Card orders ("02") load imgurl as a full URL and use their own placeholder
                    // image.
                    if (!TextUtils.isEmpty(bean.getImgurl())) {
                        int picSize = DenstityUtils.dp2px(context, 80);
                        Picasso.with(context).load(bean.getImgurl())
                                .resize(picSize, picSize)
                                .centerCrop()
                                .placeholder(R.drawable.img_travel_card_buy_hint)
                                .into(img_order_pic);
                    } else {
                        Picasso.with(context).cancelRequest(img_order_pic);
                        img_order_pic.setImageResource(R.drawable.img_travel_card_buy_hint);
                    }
                }
                //删除
                img_order_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onDeleteClick(bean);
                        }
                    }
                });
                //去支付
                img_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onPayClick(bean);
                        }
                    }
                });
            }
        }
    }
}
