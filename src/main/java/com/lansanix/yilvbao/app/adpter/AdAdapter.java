/*
 * Serves one image row per address string: getView reuses the recycled ImageView or makes one
 * scaled to fill its bounds. It then has Picasso load the trimmed address into it, with a
 * placeholder shown until the picture arrives.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanix.yilvbao.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pictures of a flow: one ImageView per address.
 */
public class AdAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private ArrayList<String> urls;

    public AdAdapter(Context context, ArrayList<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are always ImageViews, so a recycled view can be cast directly; a new one gets
        // FIT_XY only once, at creation.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Trim removes surrounding whitespace that would otherwise be part of the address Picasso
        // requests.
        Picasso.with(mContext).load(urls.get(position).trim()).placeholder(R.drawable.empty_photo).into(imageView);
        return imageView;
    }
}
