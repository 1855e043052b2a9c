/*
 * Lists the ticket lines of one order. Each row shows the ticket type with an optional crowd kind,
 * the price and the quantity. A date row appears depending on the service type given to the
 * constructor: "hotal" shows the check-in date, and "specailService" shows the entry time slot
 * when both of its ends are present.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.TorderlistBean;

import java.util.ArrayList;

public class HotelOrderDetailAdapter extends android.widget.BaseAdapter {
    private ArrayList<TorderlistBean> list;
    private Context context;
    private String serviceType;

    public HotelOrderDetailAdapter(Context context, ArrayList<TorderlistBean> list, String serviceType) {
        this.context = context;
        // A null list becomes an empty list, so getCount returns 0 instead of throwing.
        if (list == null) {
            this.list = new ArrayList<TorderlistBean>();
        } else {
            this.list = list;
        }
        this.serviceType = serviceType;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.order_detail_item,
                    null);
            holder.iv_sztickettypename = (TextView) convertView.findViewById(R.id.sztickettypename);
            holder.iv_pric = (TextView) convertView.findViewById(R.id.pric);
            holder.iv_numb = (TextView) convertView.findViewById(R.id.numb);
            holder.iv_everyday = (TextView) convertView.findViewById(R.id.evryday_in);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TorderlistBean bean = list.get(position);
        // Appends the crowd kind with a "+" only when it is non-empty. Example: type A and kind B
        // give "A+B".
        if (bean.getSzcrowdkindname() != null && !bean.getSzcrowdkindname().equals("")) {
            holder.iv_sztickettypename.setText(bean.getSztickettypename() + "+" + bean.getSzcrowdkindname());
        } else {
            holder.iv_sztickettypename.setText(bean.getSztickettypename());
        }

        holder.iv_pric.setText("￥" + bean.getPric());
        holder.iv_numb.setText("x" + bean.getNumb());
        // serviceType must be non-null, or equals throws. In other cases the date row keeps its
        // current visibility, which for a recycled view is whatever the earlier row set.
        if (serviceType.equals("hotal")) {
            holder.iv_everyday.setVisibility(View.VISIBLE);
            holder.iv_everyday.setText("入住日期：" + bean.getDtstartdate());
        }
        // Both times must be non-empty. Example: 09:00 and 17:00 show 入园时段：09:00-17:00.
        if (serviceType.equals("specailService") && !TextUtils.isEmpty(bean.getStarttime()) && !TextUtils.isEmpty(bean.getEndtime())) {
            holder.iv_everyday.setVisibility(View.VISIBLE);
            holder.iv_everyday.setText("入园时段：" + bean.getStarttime() + "-" + bean.getEndtime());
        }
        return convertView;
    }

    /**
     * Triggers a redraw of the list held since construction.
     */
    public void notifyDataSetChanged(ArrayList<TorderlistBean> list) {

        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        //描述
        public TextView iv_sztickettypename;
        //价钱
        public TextView iv_pric;
        //数量
        public TextView iv_numb;
        //每天
        public TextView iv_everyday;
    }
}
