/*
 * Fills a grid with up to six articles. Each cell shows an image loaded by Picasso from
 * HttpHelper.Ip2 plus the article's getAmtopics value, with the getAmtopicf text as its caption.
 * Each image is half of the screen width minus 30dp wide, with a 3:2 width-to-height ratio. A cell
 * whose article cannot be read is hidden, and every other cell is set visible again so that
 * recycled views come back.
 */
package com.lansanix.yilvbao.app.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.QueryArtucleBeanList;
import com.lansanix.yilvbao.app.net.HttpHelper;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.RegExpValidatorUtils;
import com.miriria.MyImageView.MyImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HomeScenicAdapter extends android.widget.BaseAdapter {
	private List<QueryArtucleBeanList> artucleBeanLists;
	private WindowManager wm;
	private Context context;

	private List<String> urls ;

	/**
	 * The context is cast to Activity to get its WindowManager, so any other Context type throws
	 * ClassCastException here.
	 */
	public HomeScenicAdapter(Context context, List<QueryArtucleBeanList> artucleBeanLists) {
		super();
		this.artucleBeanLists = artucleBeanLists;
		this.context = context;
		urls = new ArrayList<String>();
		wm = ((Activity)context).getWindowManager();
	}

	@Override
	public int getCount() {
		// Caps the cell count at six: ten articles give 6, four give 4, and a null list gives 0.
		return artucleBeanLists != null ? (artucleBeanLists.size() < 6 ? artucleBeanLists.size() : 6) : 0;
	}

	@Override
	public QueryArtucleBeanList getItem(int position) {
		return artucleBeanLists != null ? artucleBeanLists.get(position) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde viewHolde = null;
		String url = null;	
		QueryArtucleBeanList queryArtucleBean = null;
		if (convertView == null) {
			viewHolde = new ViewHolde();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_secnic_gridview_item, null);
			viewHolde.imageView = (MyImageView) convertView.findViewById(R.id.imageView);
			viewHolde.imagText = (TextView) convertView.findViewById(R.id.imagText);
			convertView.setTag(viewHolde);
		} else {
			viewHolde = ((ViewHolde) convertView.getTag());
		}
		
		// With a null list getItem returns null and getAmtopics throws, so the catch hides the
		// cell instead of crashing the grid.
		try {
			queryArtucleBean = getItem(position);
			url = HttpHelper.Ip2+queryArtucleBean.getAmtopics();
		} catch (Exception e) {
			e.printStackTrace();
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		// Example: a 1080px screen at density 3 loses 90px for 30dp, leaving 990. The image is
		// then 495px wide and 495*2/3 = 330px high.
		int screenWidht=wm.getDefaultDisplay().getWidth()-DenstityUtils.dp2px(context, 30);
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) viewHolde.imageView.getLayoutParams(); //取控件imageView当前的布局参数
		linearParams.width = screenWidht/2;
		linearParams.height = linearParams.width*2/3;
		viewHolde.imageView.setLayoutParams(linearParams);
		if (url != null && RegExpValidatorUtils.IsUrl(url)) {
			viewHolde.imageView.setTag(url);
			if(!urls.contains(url)){
				urls.add(url);
			}
			viewHolde.imageView.setTag(url);
			viewHolde.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.with(context)
			.load(url)
			
			.into(viewHolde.imageView);
		} else {
			viewHolde.imageView.setScaleType(ImageView.ScaleType.CENTER);
			// Cancels any Picasso load still pending for this recycled view, so an image from its
			// previous row cannot arrive after the placeholder is set.
			Picasso.with(context).cancelRequest(viewHolde.imageView);
			viewHolde.imageView.setImageResource(R.drawable.empty_photo);
		}
		if (queryArtucleBean != null && queryArtucleBean.getAmtopicf() != null) {
			viewHolde.imagText.setText(queryArtucleBean.getAmtopicf());
		}
		// Needed because a recycled view may have been set GONE by the catch branch on an earlier
		// row.
		convertView.setVisibility(View.VISIBLE);

		return convertView;
	}
	
	public class ViewHolde {
		MyImageView imageView;
		TextView imagText;
	}

}
