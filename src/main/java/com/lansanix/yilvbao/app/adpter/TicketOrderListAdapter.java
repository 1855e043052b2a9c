/*
 * Backs a paged order list. Through IDataAdapter.notifyDataChanged it either replaces orderList on
 * refresh or appends a new page to it. getView shows eight text fields of each OrderListBean.
 * Tapping a row opens TicketOridDetailActivity with that order's id, scenic id and zf value.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.OrderListBean;
import com.lansanix.yilvbao.app.ui.TicketOridDetailActivity;
import com.loadrefreshview.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class TicketOrderListAdapter extends android.widget.BaseAdapter implements
		IDataAdapter<List<OrderListBean>> {
	private LayoutInflater inflater;
	/**
	 * Created at declaration and only cleared or added to, never reassigned. getData hands out
	 * this same list, so the caller's changes reach the adapter.
	 */
	private List<OrderListBean> orderList=new ArrayList<OrderListBean>();
	private Context context;

	public TicketOrderListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		return orderList != null ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for an empty list; on a non-empty list, a position past the end
		// throws.
		return (orderList != null&&orderList.size()>0) ? orderList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			// Passing the parent with false lets the layout's params be resolved against the list
			// without attaching the row; the list attaches it itself.
			convertView = inflater.inflate(R.layout.order_list_item, parent,
					false);
			hold.szscenicname = (TextView) convertView
					.findViewById(R.id.szscenicname);
			hold.orderId = (TextView) convertView.findViewById(R.id.orderId);
			hold.ornm = (TextView) convertView.findViewById(R.id.ornm);
			hold.dtstartdate = (TextView) convertView
					.findViewById(R.id.dtstartdate);
			hold.orph = (TextView) convertView.findViewById(R.id.orph);
			hold.orhm = (TextView) convertView.findViewById(R.id.orhm);
			hold.zfmont = (TextView) convertView.findViewById(R.id.zfmont);
			hold.pmva = (TextView) convertView.findViewById(R.id.pmva);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.szscenicname.setText(orderList.get(position).getSzscenicname());
		hold.orderId.setText(orderList.get(position).getOrid());
		hold.ornm.setText(orderList.get(position).getOrnm());
		hold.dtstartdate.setText(orderList.get(position).getDtstartdate());
		hold.orph.setText(orderList.get(position).getOrph());
		hold.orhm.setText(orderList.get(position).getOrhm());
		hold.zfmont.setText(orderList.get(position).getZfmont());
		hold.pmva.setText(orderList.get(position).getPmva());
		
		// The listener captures this order's values at bind time, so a recycled row opens the
		// order it currently shows.
		convertView.setOnClickListener(new MyOnClickListener(orderList.get(position).getIscenicid(), orderList.get(position).getOrid(),
				orderList.get(position).getZf()));

		return convertView;
	}

	@Override
	public void notifyDataChanged(List<OrderListBean> data, boolean isRefresh) {
		// A refresh clears first, so the first page replaces the old data. Otherwise the page is
		// appended, e.g. 10 shown plus a page of 10 gives 20. data must be non-null, since addAll
		// throws on null.
		if (isRefresh) {
			orderList.clear();
		}
		orderList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public List<OrderListBean> getData() {
		return orderList;
	}

	public class ViewHold {
		public TextView szscenicname;
		public TextView orderId;
		public TextView ornm;
		public TextView dtstartdate;
		public TextView orph;
		public TextView orhm;
		public TextView zfmont;
		public TextView pmva;
	}
		public class MyOnClickListener implements View.OnClickListener {
		private String iscenicid;
		private String orid;
		private String zfid;

		public MyOnClickListener(String iscenicid,String orid,String zfid) {
			this.orid = orid;
			this.iscenicid = iscenicid;
			this.zfid = zfid;
		}

		@Override
		public void onClick(View arg0) {
			// 跳转到订单详情界面
			Intent intent = new Intent(context,
					TicketOridDetailActivity.class);
			// The detail screen reads these extras by the keys "orid", "iscenicid" and "zfid", so
			// renaming a key here breaks that lookup.
			intent.putExtra("orid", orid);
			intent.putExtra("iscenicid", iscenicid);
			intent.putExtra("zfid", zfid);
			context.startActivity(intent);
		}
	}
}
