/*
 * Feeds a ViewPager that looks endless, creating a new full-size ImageView for each page. When the
 * article bean has items, the page index wraps around them and each image is loaded from
 * HttpHelper.Ip2 plus the item's getAmtopics value. Otherwise three bundled drawables are shown in
 * turn. Pages are added to and removed from the container directly, and each page view is its own
 * key object.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.QueryArtucleBean;
import com.lansanix.yilvbao.app.net.HttpHelper;
import com.squareup.picasso.Picasso;

public class HomeViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private QueryArtucleBean queryArtucleBeans;

	public HomeViewPagerAdapter(Context mContext, QueryArtucleBean queryArtucleBeans) {
		this.mContext = mContext;
		if (queryArtucleBeans != null) {
			this.queryArtucleBeans = queryArtucleBeans;
		}
	}

	@Override
	public int getCount() {
		// A count of Integer.MAX_VALUE lets the pager scroll almost without end. Content repeats
		// through the position modulo in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);

		if (queryArtucleBeans != null && queryArtucleBeans.getPs() != null && queryArtucleBeans.getPs().getItems() != null
				&& queryArtucleBeans.getPs().getItems().size() > 0) {
			// Example: with three items, position 7 gives 7 % 3 = 1, which is the second item.
			String url = HttpHelper.getInstance().Ip2
					+ queryArtucleBeans.getPs().getItems().get(position % (queryArtucleBeans.getPs().getItems().size()))
							.getAmtopics();
			Picasso.with(mContext).load(url).into(imageView);
		} else {
			// Example: position 4 gives 4 % 3 = 1 and shows the second bundled drawable.
			switch (position % 3) {
			case 0:
				Picasso.with(mContext).load(R.drawable.new_pic_jingdian_sanguo).into(imageView);
				break;
			case 1:

				Picasso.with(mContext).load(R.drawable.new_pic_jingdian_qianfo).into(imageView);
				break;
			case 2:
				Picasso.with(mContext).load(R.drawable.new_pic_jingdian_zhaohua).into(imageView);
				break;

			default:
				break;
			}
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(imageView);
		// The returned view is the page's key object, matched by identity in isViewFromObject and
		// removed in destroyItem.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
