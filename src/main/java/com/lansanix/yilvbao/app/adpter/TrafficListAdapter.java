/*
 * Feeds a ListView with article rows, each showing a title, a description and a picture loaded by
 * Picasso from HttpHelper.Ip2 joined with the item's getAmtopics. When that address is missing or
 * fails RegExpValidatorUtils.IsUrl, the row shows a bundled placeholder instead. getView inflates
 * item_traffic only when no recycled view is given, sizes the picture from the screen width and
 * caches the child views in a ViewHoled tag. A post to the title view trims the description to
 * three lines once the title wraps. The context must be an Activity, since the constructor casts
 * it to reach the WindowManager.
 */
package com.lansanix.yilvbao.app.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.QueryArtucleBeanList;
import com.lansanix.yilvbao.app.net.HttpHelper;
import com.lansanix.yilvbao.app.utils.RegExpValidatorUtils;
import com.miriria.MyImageView.MyImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TrafficListAdapter extends BaseAdapter {
	private Context context;
	private WindowManager wm;
	private List<QueryArtucleBeanList> queryArtucleBeanLists;
	private List<String> urls;

	public TrafficListAdapter(
			List<QueryArtucleBeanList> queryArtucleBeanLists,Context context
			, boolean isVisiable) {
		super();
		this.context = context;
		this.queryArtucleBeanLists =queryArtucleBeanLists;
		this.wm = ((Activity) context).getWindowManager();
		
		// Each entry is HttpHelper.Ip2 followed by the item's getAmtopics, built once from the
		// list passed in; null items are skipped.
		urls = new ArrayList<>();
		if (queryArtucleBeanLists != null) {
			for (int i = 0; i < queryArtucleBeanLists.size(); i++) {
				if (queryArtucleBeanLists.get(i) != null) {
					urls.add(HttpHelper.Ip2 + queryArtucleBeanLists.get(i).getAmtopics() );
				}
			}
		}
	}

	@Override
	public int getCount() {
		return queryArtucleBeanLists != null ? queryArtucleBeanLists.size():0;
	}

	@Override
	public QueryArtucleBeanList getItem(int position) {
		// With a null list getCount is 0, so this null branch only serves direct callers.
		return queryArtucleBeanLists != null ? queryArtucleBeanLists.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoled holed;
		if (convertView == null) {
			holed = new ViewHoled();
			convertView = View.inflate(context, R.layout.item_traffic, null);
			holed.hotelImg = (MyImageView) convertView.findViewById(R.id.hotelImg);
			holed.trafficText = (TextView) convertView.findViewById(R.id.trafficText);
			holed.contentText = (TextView) convertView.findViewById(R.id.contentText);
			holed.line = convertView.findViewById(R.id.line);
			
			// Picture width is two fifths of the screen width less 20dp, and height is two thirds
			// of that width. For example, a 1080px screen at density 3 gives 1080 - 60 = 1020,
			// then 1020 / 5 * 2 = 408 wide and 408 * 2 / 3 = 272 high. This runs once per inflated
			// view, and recycled views keep these params.
			int width = wm.getDefaultDisplay().getWidth()-dip2px(context, 20);
			FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holed.hotelImg
					.getLayoutParams();
			linearParams.width = width / 5 * 2;
			linearParams.height = linearParams.width * 2 / 3;
			holed.hotelImg.setLayoutParams(linearParams);
			
			convertView.setTag(holed);
		} else {
			holed = (ViewHoled) convertView.getTag();
		}
		final ViewHoled holed1 = holed;
		String url = null;
		QueryArtucleBeanList queryArtucleBean = null;
		// A null item makes getAmtopics throw; the catch leaves url null, so the placeholder
		// branch runs.
		try {
			queryArtucleBean = getItem(position);
			url = HttpHelper.Ip2 + queryArtucleBean.getAmtopics();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (queryArtucleBean != null && queryArtucleBean.getAmtopicf() != null) {
			holed.trafficText.setText(queryArtucleBean.getAmtopicf());
		}
		
		if (url != null && RegExpValidatorUtils.IsUrl(url)){
			holed.hotelImg.setTag(url);
			holed.hotelImg.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.with(context).load(url).into(holed.hotelImg);
		}else {
			holed.hotelImg.setScaleType(ImageView.ScaleType.CENTER);
			// Cancelling stops a pending load for the row this recycled view showed before from
			// replacing the placeholder.
			Picasso.with(context).cancelRequest(holed.hotelImg);
			holed.hotelImg.setImageResource(R.drawable.empty_photo);
		}
		
		//文字内容
		
		if (queryArtucleBean != null && queryArtucleBean.getAmdesc() != null) {
			holed.contentText.setText(queryArtucleBean.getAmdesc());
			// Posted so it runs after layout; until the title has a layout, getLineCount returns
			// 0.
			holed.trafficText.post(new Runnable() {
				
				@Override
				public void run() {
					if (holed1.trafficText.getLineCount() >= 2) {
						holed1.contentText.setLines(3);
					}
				}
			});
			
		}
		
		
		// The divider is hidden on the last row only, and the else branch restores it on recycled
		// views.
		if (position == getCount() - 1) {
			holed.line.setVisibility(View.GONE);
		} else {
			holed.line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 7dp at density 1.5 is 10.5,
		// plus 0.5 gives 11.
		return (int) (dipValue * scale + 0.5f);
	}
	
	public class ViewHoled {
		MyImageView hotelImg;
		TextView trafficText,contentText;
		View line;
	}
}
