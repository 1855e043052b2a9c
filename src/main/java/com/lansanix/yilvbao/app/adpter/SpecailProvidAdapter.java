/*
 * Binds a list of SpecailProvidBean items to rows of specail_list_item and shows each item's name,
 * area, lowest price and first picture. Tapping a row opens SpecailDetailActivity with that row's
 * bean as an intent extra. getView reuses rows through a ViewHolder stored in the view tag, so
 * each call rewrites every field of a recycled row, including the image, which is either loaded by
 * Picasso or cleared.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.SpecailProvidBean;
import com.lansanix.yilvbao.app.ui.SpecailDetailActivity;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.miriria.MyImageView.MyImageView;
import com.miriria.imageloade.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpecailProvidAdapter extends android.widget.BaseAdapter {
	private Context context;
	private List<SpecailProvidBean> list;
	private ImageLoader mImageLoader;
	/**
	 * The holder is a field, not a local, and getView reassigns it on every call; it only carries
	 * the current row's holder from the inflate-or-reuse branch to the binding code below.
	 */
	private ViewHolder holder=null;
	public SpecailProvidAdapter(Context context,List<SpecailProvidBean> list) {
		this.context=context;
		// A null list is replaced by an empty one, so getCount and getView never dereference null.
		// A non-null list is kept by reference, so later changes the caller makes to it appear
		// after a notify.
		if (list == null) {
			this.list = new ArrayList<SpecailProvidBean>();
		} else {
			this.list = list;
		}
		mImageLoader = ImageLoader.getInstance(context);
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
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.specail_list_item, null);
			holder.iv_icon=(MyImageView) convertView.findViewById(R.id.specail_picture);
			holder.iv_name=(TextView) convertView.findViewById(R.id.specail_name);
			holder.iv_address=(TextView) convertView.findViewById(R.id.specail_address);
			holder.iv_price=(TextView) convertView.findViewById(R.id.specail_price);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		SpecailProvidBean specailBean = list.get(position);
		holder.iv_name.setText(specailBean.getProvidername());
		holder.iv_address.setText(specailBean.getAreaname());
		// The price is wrapped in the currency sign and unit, e.g. a lowprice of 35 shows "￥35元".
		holder.iv_price.setText("￥"+specailBean.getLowprice()+"元");

		if (specailBean.getPicaddrList() != null
				&& specailBean.getPicaddrList().size() > 0) {
			// Only the first picture address is used. Trimming turns a whitespace-only address
			// into an empty one, and an empty address is passed to Picasso as null, which shows
			// the placeholder instead of making a request.
			String url = specailBean.getPicaddrList().get(0).getPicaddr().trim();
			// 80dp is converted to pixels so the bitmap is decoded at its shown size; centerCrop
			// needs this resize to have target bounds.
			int size = DenstityUtils.dp2px(context, 80);
			Picasso.with(context).load(url.isEmpty() ? (String) null : url).resize(size, size).centerCrop().placeholder(R.drawable.jianjie).into(holder.iv_icon);
		} else {
			// Cancelling first stops a request started for an earlier item on this recycled row
			// from setting its image after the image is cleared here.
			Picasso.with(context).cancelRequest(holder.iv_icon);
			holder.iv_icon.setImageDrawable(null);
		}
		// A new listener is made on each bind so the click carries this position's bean, not the
		// bean the recycled row showed before.
		convertView.setOnClickListener(new MyOnClickListener(specailBean));
		return convertView;
	}
	public void notifyDataSetChanged(List<SpecailProvidBean> list) {
		super.notifyDataSetChanged();
	}
	
	private class ViewHolder{
		private MyImageView iv_icon;
		private TextView iv_name;
		private TextView iv_address;
		private TextView iv_price;
	}
	//每个条目点击事件
	private class MyOnClickListener implements View.OnClickListener {
		private SpecailProvidBean specailBean;

		public MyOnClickListener(SpecailProvidBean specailBean) {
			this.specailBean = specailBean;
		}

		@Override
		public void onClick(View v) {
			//跳转到特产详情
			Intent intent = new Intent(context, SpecailDetailActivity.class);
			intent.putExtra("specailBean", specailBean);
			context.startActivity(intent);
		}
	}
}
