/*
 * Shows ticket order rows in a ListView, reusing the unpay_specail_list_item layout for each
 * UnpayOrderBean's scenic name, ids, contact, date, amount and status text. The status code from
 * getDdzt picks the pay button's visibility and the status colour. For unknown codes it falls back
 * to the layout's own colour. A row tap opens SpecailOrderDetailActivity with isshowscan set, and
 * the pay button goes through gotoOrderPay to OrderPayActivity as a ticket order. Callers own the
 * list and call notifyDataChanged after changing it.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.ui.OrderPayActivity;
import com.lansanix.yilvbao.app.ui.SpecailOrderDetailActivity;

import java.util.ArrayList;

public class UnpaytitckAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UnpayOrderBean> list;

	public UnpaytitckAdapter(Context context, ArrayList<UnpayOrderBean> list) {
		this.context = context;
		// A null list is replaced by an empty one, so later calls see a size of 0 rather than
		// null.
		if (list == null) {
			this.list = new ArrayList<UnpayOrderBean>();
		} else {
			this.list = list;
		}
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

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.unpay_specail_list_item, null);
			holder.szscenicname = (TextView) convertView.findViewById(R.id.hotal_szscenicname);
			holder.orderId = (TextView) convertView.findViewById(R.id.specail_orderId);
			holder.ornm = (TextView) convertView.findViewById(R.id.specail_ornm);
			holder.dtstartdate = (TextView) convertView.findViewById(R.id.specail_dtstartdate);
			holder.orph = (TextView) convertView.findViewById(R.id.specail_orph);
			holder.zfmont = (TextView) convertView.findViewById(R.id.specail_zfmont);
			holder.pmva = (TextView) convertView.findViewById(R.id.specail_pmva);
			holder.pyment = (TextView) convertView.findViewById(R.id.specail_payment);
			// Captured once, right after inflation and before any setTextColor, so it holds the
			// layout's original colours. Recycled rows with unknown codes get these back instead
			// of a colour left by an earlier row.
			holder.pmvaColors = holder.pmva.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The bean must be non-null, and its getters are passed to setText unchecked.
		final UnpayOrderBean bean = list.get(position);
		holder.szscenicname.setText(bean.getSzscenicname());
		holder.orderId.setText(bean.getOrid());
		holder.ornm.setText(bean.getOrnm());
		holder.dtstartdate.setText(bean.getDtstartdate());
		holder.orph.setText(bean.getOrph());
		holder.zfmont.setText(bean.getZfmont());
		holder.pmva.setText(bean.getPmva());

		// "00" shows the pay button with red status text, "02" green, "11" dark grey. Other codes
		// hide the pay button and restore the layout's status colour. getDdzt must not be null.
		if (bean.getDdzt().equals("00")) {
			// 未支付
			holder.pyment.setVisibility(View.VISIBLE);
			holder.pmva.setTextColor(Color.parseColor("#fd2020"));
		} else if (bean.getDdzt().equals("02")) {
			holder.pyment.setVisibility(View.INVISIBLE);
			holder.pmva.setTextColor(Color.parseColor("#04e93f"));
		} else if (bean.getDdzt().equals("11")) {
			holder.pyment.setVisibility(View.INVISIBLE);
			holder.pmva.setTextColor(Color.parseColor("#292929"));
		} else {
			holder.pyment.setVisibility(View.INVISIBLE);
			holder.pmva.setTextColor(holder.pmvaColors);
		}

		// The bean is final so the anonymous listener can capture it, and rebinding replaces the
		// listener, so a recycled row pays for the order it now shows.
		holder.pyment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// goto pay
				gotoOrderPay(bean);

			}
		});

		// A fresh listener per bind carries the current row's scenic, order and payment ids.
		convertView.setOnClickListener(new MyOnclickListener(bean.getIscenicid(), bean.getOrid(), bean.getZf()));
		return convertView;
	}

	// goto order pay

	private void gotoOrderPay(UnpayOrderBean bean) {
		Intent intent = new Intent(context, OrderPayActivity.class);
		intent.putExtra("tickettypename", bean.getSzscenicname());
		// type "1" and isSumit 0 are the same for every order here, and orderType marks the
		// payment as a ticket.
		intent.putExtra("szcrowdkindname", "取票人为" + bean.getOrnm());
		intent.putExtra("isSumit", 0);
		intent.putExtra("type", "1");
		intent.putExtra("orid", bean.getOrid());
		intent.putExtra("zfid", bean.getZf());
		// Sent from getMont, not from the getZfmont value the row shows.
		intent.putExtra("zfmont", bean.getMont());// 支付的价格
		intent.putExtra("orderType", OrderType.TICKET.getValue());
		intent.putExtra("iscenicid", bean.getIscenicid());

		context.startActivity(intent);
	}

	private class ViewHolder {

		public TextView szscenicname;// 目的地名称
		public TextView orderId;// 订单编号名称
		public TextView ornm;// 取票人
		public TextView dtstartdate;
		public TextView orph;
		public TextView zfmont;// 订单金额
		public TextView pmva;// 订单状态
		public TextView pyment;// 立即支付
		public ColorStateList pmvaColors;

	}

	private class MyOnclickListener implements android.view.View.OnClickListener {

		private String iscenicid;
		private String orid;
		private String zfid;

		public MyOnclickListener(String iscenicid, String orid, String zfid) {
			this.iscenicid = iscenicid;
			this.orid = orid;
			this.zfid = zfid;
		}

		@Override
		public void onClick(View arg0) {

			Intent intent = new Intent(context, SpecailOrderDetailActivity.class);

			intent.putExtra("iscenicid", iscenicid);
			intent.putExtra("orid", orid);
			intent.putExtra("zfid", zfid);
			// Adds an isshowscan flag of true besides the ids and the "my" flag; otherwise this
			// listener matches the one in UnpaySepcailAdapter.
			intent.putExtra("isshowscan", true);
			intent.putExtra("myFlag", "my");
			context.startActivity(intent);

		}

	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 */
	public void notifyDataChanged(ArrayList<UnpayOrderBean> list) {
		// Redraws from the list passed to the constructor; the parameter is not read, so changes
		// must be made to that same list first.
		super.notifyDataSetChanged();
	}
}
