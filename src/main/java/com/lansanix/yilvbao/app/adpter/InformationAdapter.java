/*
 * Binds information items into rows of a generic BaseAdapter. initHeadView fills the header row
 * with a title and a screen-wide image. initItemView fills each ordinary row with a title,
 * subtitle, publisher, publish time and a small image. Image addresses are built by prefixing
 * IpManager.HttpIp to the item's relative path.
 */
package com.lansanix.yilvbao.app.adpter;

import android.app.Activity;
import android.content.Context;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.InformationBean;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.DenstityUtils;

import java.util.ArrayList;

/**
 * 资讯列表界面adapter
 */

public class InformationAdapter extends BaseAdapter<InformationBean.ItemsBean> {

    public InformationAdapter(Context context, int containerId, ArrayList<InformationBean.ItemsBean> list) {
        super(context, containerId, list);
    }

    /**
     * 头
     * @param holder
     * @param itemsBean
     * @param position
     */
    @Override
    public void initHeadView(final BaseViewHolder holder, InformationBean.ItemsBean itemsBean, int position) {
        //大标题和大图
        holder.setText(R.id.tv_title,itemsBean.getAmtopicf());

        // The width is the screen width, measured through the context cast to Activity, so the
        // adapter must be built with an Activity context; the height is fixed at 185.
        holder.setImageWithUrl(R.id.iv_img,IpManager.HttpIp+itemsBean.getAmtopics(), DenstityUtils.screenWidth((Activity) mContext),185);

    }

    /**
     * 列表
     * @param holder
     * @param itemsBean
     * @param position
     */
    @Override
    public void initItemView(BaseViewHolder holder, InformationBean.ItemsBean itemsBean, int position) {
        //标题和小标题,发布单位,发布时间
        holder.setText(R.id.tv_title,itemsBean.getAmtopicf());//标题
        holder.setText(R.id.tv_subhead,itemsBean.getAmdesc());//小标题
        holder.setText(R.id.tv_from,itemsBean.getCompanyname());//发布人
        holder.setText(R.id.tv_time,itemsBean.getDtmakedate());//发布时间

        // The thumbnail uses a fixed 95 by 80 size.
        holder.setImageWithUrl(R.id.iv_img,IpManager.HttpIp+itemsBean.getAmtopics(),95,80);
    }


}
