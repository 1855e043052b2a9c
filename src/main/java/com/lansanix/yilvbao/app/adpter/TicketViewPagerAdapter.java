/*
 * Pager whose pages are fresh ImageViews. Each is loaded with Picasso from urls, or from one of
 * three bundled drawables in turn when urls is null; destroyItem removes the view that
 * instantiateItem returned.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanix.yilvbao.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TicketViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<String> urls;
	private int type;

	public TicketViewPagerAdapter(Context context, ArrayList<String> urls,int type) {
		super();
		mContext = context;
		this.urls = urls;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list gives three pages, one per default drawable. An empty, non-null list gives
		// zero pages, so the default images are reached only for null.
		return (urls != null) ? urls.size() : 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		if (urls != null && urls.size() > 0) {
			// The modulo wraps positions beyond the list. A blank address is loaded as null, which
			// leaves the page without an image, since no placeholder is set.
			String url = urls.get(position%urls.size()).trim();
			Picasso.with(mContext).load(url.isEmpty() ? (String) null : url).into(imageView);
		} else {
			// 没有图片地址时轮流显示本地默认图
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
			}
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
