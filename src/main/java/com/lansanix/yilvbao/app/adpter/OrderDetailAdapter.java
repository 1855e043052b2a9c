/*
 * Fills a ListView with one line per Torderlist from an order detail: ticket type, crowd kind,
 * unit price, quantity and total amount. getView inflates order_detail_item only when no recycled
 * view is passed in, keeps its TextViews in a ViewHold stored as the view's tag, and then rewrites
 * all five texts on every call.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.OrderDetailBean;

import java.util.List;

/**
 * 订单详情的适配器
 */
public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Held by reference; null is treated as no rows.
     */
    private List<OrderDetailBean.Torderlist> torderlists;
    private Context context;

    public OrderDetailAdapter(List<OrderDetailBean.Torderlist> torderlists, Context context) {
        this.torderlists = torderlists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return torderlists != null ? torderlists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list itself is null.
        return torderlists != null ? (torderlists.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A null convertView means a new row is needed; otherwise the holder cached in the tag is
        // reused and no lookups are repeated.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.order_detail_item, null);
            viewHold.sztickettypename = (TextView) convertView.findViewById(R.id.sztickettypename);//门票类型
            viewHold.szcrowdkindname = (TextView) convertView.findViewById(R.id.szcrowdkindname);  //人群类型
            viewHold.pric = (TextView) convertView.findViewById(R.id.pric);     //单价
            viewHold.numb = (TextView) convertView.findViewById(R.id.numb);  //数量
            viewHold.amnt = (TextView) convertView.findViewById(R.id.amnt);  //总价
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.sztickettypename.setText(torderlists.get(position).getSztickettypename());
        viewHold.szcrowdkindname.setText(torderlists.get(position).getSzcrowdkindname());
        // Unit price and quantity get a currency prefix or unit suffix, for example pric "50"
        // gives "￥50元" and numb "2" gives "2张". amnt is shown as given.
        viewHold.pric.setText("￥" + torderlists.get(position).getPric() + "元");
        viewHold.numb.setText(torderlists.get(position).getNumb() + "张");
        viewHold.amnt.setText(torderlists.get(position).getAmnt());
        return convertView;
    }

    /**
     * 复用的控件持有类
     */
    public class ViewHold {
        public TextView pric;
        public TextView szcrowdkindname, numb, amnt, sztickettypename;
    }
}
