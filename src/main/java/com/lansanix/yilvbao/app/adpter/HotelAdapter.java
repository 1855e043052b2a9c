/*
 * Fills each row of the hotel list through the holder that BaseAdapter supplies. A row shows the
 * hotel's name, price, rating text, address and a 100dp square thumbnail of its first picture. It
 * also shows how long ago the hotel was last booked, turning a count of seconds into the largest
 * whole unit.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Description: 酒店列表适配器
 */

public class HotelAdapter extends BaseAdapter<HotelBean> {

    /**
     * Time units counted in seconds, with a month taken as 30 days and a year as 365 days. A year
     * is 31,536,000 seconds, which fits in an int.
     */
    private int minute = 60;
    private int hours = minute * 60;
    private int day = hours * 24;
    private int week = day * 7;
    private int month = day * 30;
    private int year = day * 365;

    public HotelAdapter(Context context, int layoutId, ArrayList<HotelBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void initItemView(BaseViewHolder holder, HotelBean hotelBean, int position) {
        holder.setText(R.id.hotel_name, hotelBean.getProvidername());
        holder.setText(R.id.hotel_price, hotelBean.getLowprice());
        holder.setText(R.id.tv_review_text1, hotelBean.getStrzxjb());
        String imgUrl = "empty";
        // Uses only the first picture address, trimmed.
        if (hotelBean.getPicaddrList() != null && hotelBean.getPicaddrList().size() > 0) {
            imgUrl = hotelBean.getPicaddrList().get(0).trim();
        }
        int size = DenstityUtils.dp2px(mContext, 100);
        Picasso.with(mContext).load(imgUrl).resize(size, size)
                .centerCrop().placeholder(R.drawable.empty_photo).into((ImageView) holder.getView(R.id.hotel_picture));
        holder.setText(R.id.tv_addres, hotelBean.getAreaname());
        String strTime = hotelBean.getLatestordertime();
        if (TextUtils.isEmpty(strTime)) {
            holder.setText(R.id.hotel_grade, "暂无预订信息");
        } else {
            // A non-numeric value throws NumberFormatException, which is not caught here.
            Long time = Long.parseLong(hotelBean.getLatestordertime());
            String showTime = "";
            // Chooses the largest unit the value reaches and truncates by integer division.
            // Example: 90000 seconds is below a week (604800) but at least a day (86400), so the
            // row shows 1天前被预订.
            if (time >= year) {
                showTime = time / year + "年";
            } else if (time >= month) {
                showTime = time / month + "月";
            } else if (time >= week) {
                showTime = time / week + "周";
            } else if (time >= day) {
                showTime = time / day + "天";
            } else if (time >= hours) {
                showTime = time / hours + "小时";
            } else if (time >= minute) {
                showTime = time / minute + "分钟";
            } else {
                showTime = time + "秒";
            }
            holder.setText(R.id.hotel_grade, showTime + "前被预订");
        }
    }
}
