/*
 * Fills a two-column grid with up to two route articles, each shown as an image and a caption. For
 * each card getView joins HttpHelper.Ip2 with the article's getAmtopics value to form the image
 * URL, sets the image to half of the screen width less a margin, and has Picasso load the URL when
 * RegExpValidatorUtils.IsUrl accepts it, otherwise the local empty_photo drawable. Cards whose
 * article or URL cannot be built are hidden.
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
public class HomeRoadAdapter extends android.widget.BaseAdapter {

	private Context context;

	private List<QueryArtucleBeanList> artucleBeanLists;
	private List<String> urls;

	public HomeRoadAdapter(Context context, List<QueryArtucleBeanList> artucleBeanLists) {
		this.artucleBeanLists = artucleBeanLists;
		this.context = context;
		urls = new ArrayList<String>();
		// Casting requires an Activity context; its WindowManager gives the screen width used when
		// sizing each card.
		wm = ((Activity) context).getWindowManager();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (this.artucleBeanLists != null) {
			// Never more than two cards, even for longer lists.
			if (this.artucleBeanLists.size() > 2) {
				count = 2;
			} else {
				count = artucleBeanLists.size();
			}
		}
		return count;
	}

	@Override
	public QueryArtucleBeanList getItem(int position) {
		return artucleBeanLists != null ? artucleBeanLists.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde viewholde;
		if (convertView == null) {
			viewholde = new ViewHolde();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_secnic_gridview_item, null);
			viewholde.imageView = (MyImageView) convertView.findViewById(R.id.imageView);
			viewholde.imagText = (TextView) convertView.findViewById(R.id.imagText);
			convertView.setTag(viewholde);
		} else {
			viewholde = (ViewHolde) convertView.getTag();
		}
		QueryArtucleBeanList recQueryArticleLists = null;
		String imageUrl=null;
			// An exception here, such as a null article, hides the card and skips all sizing and
			// loading.
			try {
				recQueryArticleLists = getItem(position);

				imageUrl = HttpHelper.Ip2
						+ recQueryArticleLists.getAmtopics();
			} catch (Exception e) {
				e.printStackTrace();
				convertView.setVisibility(View.GONE);
				return convertView;
			}
		int width;
		// The 30dp margin is subtracted before halving; e.g. a 720px screen at density 2 leaves
		// 660px, giving an image 330px wide and 220px high.
		width = wm.getDefaultDisplay().getWidth() - DenstityUtils.dp2px(context, 30);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewholde.imageView.getLayoutParams();
		linearParams.width = width / 2;
		linearParams.height = linearParams.width * 2 / 3;
		viewholde.imageView.setLayoutParams(linearParams);

		if (imageUrl != null) {
			if (RegExpValidatorUtils.IsUrl(imageUrl)) {
				viewholde.imageView.setTag(imageUrl);
				// Keeps each distinct accepted URL once.
				if (!this.urls.contains(imageUrl)) {
					this.urls.add(imageUrl);
				}
				viewholde.imageView.setTag(imageUrl);
				viewholde.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Picasso.with(context)
						.load(imageUrl)
						.into(viewholde.imageView);
			}else {
				viewholde.imageView.setScaleType(ImageView.ScaleType.CENTER);
				viewholde.imageView.setImageResource(R.drawable.empty_photo);
			}
		} else {
			viewholde.imageView.setScaleType(ImageView.ScaleType.CENTER);
			viewholde.imageView.setImageResource(R.drawable.empty_photo);
		}
		// A null caption leaves whatever text a recycled card already showed.
		if (recQueryArticleLists!=null && recQueryArticleLists.getAmtopicf()!=null) {
			viewholde.imagText.setText(recQueryArticleLists.getAmtopicf());
		}
		// Restores visibility, since a recycled card may have been hidden by the exception path.
		convertView.setVisibility(View.VISIBLE);
		return convertView;
	}

	public class ViewHolde {
		MyImageView imageView;
		TextView imagText;
	}
	private WindowManager wm;
}
