/*
 * Fills ticket list rows from TicketListBean.Node through the generic BaseAdapter's holder,
 * setting the grade as a letter string, the scenic name, the price, the booking deadline and the
 * first picture. setData replaces mData by reference and redraws the list.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TicketListAdapter extends BaseAdapter<TicketListBean.Node> {

	public TicketListAdapter(Context context, int layoutId,ArrayList<TicketListBean.Node> data) {
		super(context, layoutId,data);
	}

	public void setData(ArrayList<TicketListBean.Node> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public void initItemView(BaseAdapter<TicketListBean.Node>.BaseViewHolder holder, TicketListBean.Node node, int position) {
		// An empty grade counts as "99", which shows the unrated label. Any other grade gives that
		// many "A" letters, read from the second character when the grade is longer than one
		// character, e.g. "4" gives "AAAA" and "53" gives "AAA". A non-digit there throws
		// NumberFormatException.
		String grade = node.getSzgrade();
		if (TextUtils.isEmpty(grade)) {
			grade = "99";
		}
		if (grade.equals("99")) {
			grade = "未评星级";
		} else {
			int sum;
			if (grade.length() > 1) {
				sum = Integer.parseInt(grade.charAt(1) + "");
			} else {
				sum = Integer.parseInt(grade);
			}

			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < sum; i++) {
				buffer.append("A");
			}
			grade = buffer.toString();
		}
		holder.setText(R.id.grade, grade);
		holder.setText(R.id.name, node.getSzscenicname());
		// An empty or null price shows "0".
		if (TextUtils.isEmpty(node.getPrice())) {
			holder.setText(R.id.price, "0");
		} else {
			holder.setText(R.id.price, node.getPrice());
		}

		if (node.getSzlasttime() != null) {
			holder.setText(R.id.book_time, node.getSzlasttime() + "前截止预订");
			holder.getView(R.id.book_time).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.book_time).setVisibility(View.INVISIBLE);
		}

		String picaddrStr = node.getPicaddrList();
		if (picaddrStr != null) {
			// picaddrList arrives as one bracketed, comma-separated string. The brackets are
			// stripped and the text is split, and only the first address is used, e.g. "[a.jpg,
			// b.jpg]" yields "a.jpg".
			String[] arr = picaddrStr.replace("[", "").replace("]", "").split(",");
			int size = DenstityUtils.dp2px(mContext, 80);
			String theOne = arr[0].trim();
			// An empty first address loads a path that cannot resolve, with the placeholder set
			// first.
			if (!TextUtils.isEmpty(theOne))
				Picasso.with(mContext).load(arr[0].trim()).resize(size, size).centerCrop().placeholder(R.drawable.empty_photo)
						.into(((ImageView) holder.getView(R.id.picture)));
			else
				Picasso.with(mContext).load("error").resize(size, size).centerCrop().placeholder(R.drawable.empty_photo)
						.into(((ImageView) holder.getView(R.id.picture)));
		}
		// A null deadline ends as GONE, overriding the INVISIBLE set above, so the row gives up
		// that space.
		if (node.getSzlasttime() == null) {
			holder.getView(R.id.book_time).setVisibility(View.GONE);
		}
	}

}
