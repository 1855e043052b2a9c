/*
 * Renders an article as a list of rows, each a picture or a paragraph, driven by linkedList: each
 * SituationListBean gives a tag and a position that indexes picLists for pictures or contents for
 * paragraphs. isSituation == 1 selects the item_situationlist layout and builds picture addresses
 * from Constants.Ip2 plus the entry's upadder and upfilename; any other value uses item_hotel_item
 * and the entry's own url. Addresses are handed to a shared ImageLoader and remembered in urls so
 * clearLru can later evict exactly those images from its cache.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.PicList;
import com.lansanix.yilvbao.app.bean.QueryArtucleBean;
import com.lansanix.yilvbao.app.bean.SituationListBean;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.utils.RegExpValidatorUtils;
import com.miriria.MyImageView.MyImageView;
import com.miriria.imageloade.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SituationListadapter extends BaseAdapter {
	private Context context;
	private List<String> contents;
	private List<PicList> picLists;
	private List<SituationListBean> linkedList;
	private ImageLoader loader;
	/**
	 * Every distinct picture address requested so far, without duplicates; only clearLru reads it.
	 */
	private List<String> urls;
	private int isSituation;

	public SituationListadapter(Context context, List<String> contents,
			List<PicList> picLists, List<SituationListBean> linkedList,
			ListView listView,int isSituation) {
		this.isSituation=isSituation;
		this.linkedList = linkedList;
		this.context = context;
		this.contents = contents;
		this.picLists = picLists;
		initImageLoader();
	}

	private void initImageLoader() {
		urls = new ArrayList<String>();
		// The loader comes from ImageLoader.getInstance, so its cache outlives this adapter; urls
		// records what this adapter put into it.
		loader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return linkedList != null ? linkedList.size() : 0;
	}

	@Override
	public QueryArtucleBean getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold viewHold;
		if (view == null) {
			viewHold = new ViewHold();
			// The layout is chosen only when a row is first inflated; isSituation is fixed per
			// adapter, so recycled views always match.
			if (isSituation == 1) {
				view = View.inflate(context, R.layout.item_situationlist, null);
			} else {
				view = View.inflate(context, R.layout.item_hotel_item, null);
			}
			viewHold.situationText = (TextView) view
					.findViewById(R.id.situationText);
			viewHold.situationImg = (MyImageView) view
					.findViewById(R.id.situationImg);

			view.setTag(viewHold);
		} else {
			viewHold = (ViewHold) view.getTag();
		}
		// "a" and "img" rows show a picture, "p" rows show a paragraph
		if (linkedList.get(position).getTag().equals("a")
				|| linkedList.get(position).getTag().equals("img")) {
			viewHold.situationImg.setVisibility(View.VISIBLE);
			viewHold.situationText.setVisibility(View.GONE);
			// url stays null if the lookup throws, for example when the entry's position is
			// outside picLists, and the picture view is then hidden for this row.
			String url = null;
			try {
				view.setVisibility(View.VISIBLE);
				if (isSituation == 1) {
					url = Constants.Ip2
							+ picLists.get(
									linkedList.get(position).getPosition())
									.getUpadder()
							+ picLists.get(
									linkedList.get(position).getPosition())
									.getUpfilename();
				} else {
					url = picLists
							.get(linkedList.get(position).getPosition()).getUrl();
				}
				if (url != null && !urls.contains(url)) {
					urls.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				viewHold.situationImg.setVisibility(View.GONE);
			}
			// The placeholder is set unless the view's tag already holds this same address, which
			// avoids flashing empty_photo when a recycled row is rebound to the picture it already
			// shows.
			if (viewHold.situationImg.getTag() == null || url == null
					|| !viewHold.situationImg.getTag().equals(url)) {
				viewHold.situationImg.setImageResource(R.drawable.empty_photo);
			}
			viewHold.situationImg.setTag(url);
			// Only addresses that pass IsUrl are loaded; a null or malformed one leaves the
			// placeholder stretched to fit the view.
			if (url != null && RegExpValidatorUtils.IsUrl(url)) {
				viewHold.situationImg.setTag(url);
				loader.load(url, viewHold.situationImg, true, null, false,
						false, false, new ImageLoader.OnImageListener() {

							@Override
							public void onSuccess(String url,
									ImageView imageView,
									boolean isFromMemoryCache) {
								
							}

							@Override
							public void onLoading(String url,
									ImageView imageView, Boolean isCache,
									File resultFile, int max, int current) {

							}

							@Override
							public void onFailure(String url,
									ImageView imageView, int msg) {

							}
						});
			} else {
				viewHold.situationImg.setScaleType(ImageView.ScaleType.FIT_XY);
				viewHold.situationImg.setImageResource(R.drawable.empty_photo);
			}
		} else if (linkedList.get(position).getTag().equals("p")) {
			viewHold.situationImg.setVisibility(View.GONE);
			viewHold.situationText.setVisibility(View.VISIBLE);
			// A paragraph row is hidden when contents is null or the indexed entry is null;
			// otherwise the text is trimmed and prefixed with two full-width spaces as a
			// first-line indent.
			if (contents != null
					&& contents.get(linkedList.get(position).getPosition()) != null) {
				viewHold.situationText.setVisibility(View.VISIBLE);
				viewHold.situationText
						.setText("　　"
								+ contents
										.get(linkedList.get(position)
												.getPosition()).trim());
			} else {
				viewHold.situationText.setVisibility(View.GONE);
			}
		}
		return view;
	}

	public class ViewHold {
		TextView situationText;
		MyImageView situationImg;
	}

	/**
	 * Evicts from the shared loader's cache each image this adapter requested; urls itself is not
	 * cleared, so a second call evicts the same addresses again.
	 */
	public void clearLru() {
		if (loader != null) {
			for (int i = 0; i < urls.size(); i++) {
				loader.removeImageCache(urls.get(i));
			}
		}
	}
}
