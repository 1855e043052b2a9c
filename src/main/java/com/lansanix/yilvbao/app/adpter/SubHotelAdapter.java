/*
 * Lists hotel room or specialty entries, each with minus and plus buttons that change its
 * quantity, and reports the order total to a TotalMontListener after each change. Quantities and
 * prices are kept as strings in the HotelTmpBean items of tmplist. The click handler parses them,
 * writes the new num back into the bean, refreshes the list and recomputes the sum over all rows.
 * The type string picks the price unit suffix and the warning shown at the minimum quantity;
 * values other than "hotal" or "specail" get neither.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HotelTmpBean;
import com.lansanix.yilvbao.app.listener.TotalMontListener;
import com.lansanix.yilvbao.app.utils.MToast;

import java.util.ArrayList;

public class SubHotelAdapter extends android.widget.BaseAdapter {

	private ArrayList<HotelTmpBean> tmplist;
	private Context context;
	private TotalMontListener totalMontListener;
	private String type;

	public SubHotelAdapter(Context context, ArrayList<HotelTmpBean> tmplist,
			TotalMontListener totalMontListener, String type) {
		super();
		this.context = context;
		// A null list becomes an empty one. A non-null list is shared by reference, so the
		// quantities written by the click handler are also visible to the caller.
		if (tmplist == null) {
			this.tmplist = new ArrayList<HotelTmpBean>();
		} else {
			this.tmplist = tmplist;
		}
		this.totalMontListener = totalMontListener;

		this.type = type;
	}

	@Override
	public int getCount() {
		return tmplist.size();
	}

	@Override
	public Object getItem(int position) {
		return tmplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.sumitticket_item, null);

			holder.iv_name = (TextView) convertView
					.findViewById(R.id.tickettypename);
			holder.iv_price = (TextView) convertView
					.findViewById(R.id.priceText);
			holder.iv_num = (TextView) convertView
					.findViewById(R.id.productNum_EditText);
			holder.reless_Button = convertView
					.findViewById(R.id.book_product_reless_Button);
			holder.add_Button = convertView
					.findViewById(R.id.book_product_add_Button);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotelTmpBean tmpBeam = tmplist.get(position);
		holder.iv_name.setText(tmpBeam.getSztickettypename());

		// Only the unit differs by type, e.g. a price of "288" shows "288/间" for hotal and "288/份"
		// for specail.
		if (type != null && type.equals("hotal")) {
			holder.iv_price.setText(tmpBeam.getPrice() + "/间");
		} else if (type != null && type.equals("specail")) {
			holder.iv_price.setText(tmpBeam.getPrice() + "/份");
		}
		// num is held as text, the same string that the click handler parses, so it goes straight
		// into setText.
		holder.iv_num.setText(tmpBeam.getNum());

		// Both buttons get a listener that fixes this row's position at bind time. onClick tells
		// minus from plus by switching on the clicked view's id.
		holder.reless_Button.setOnClickListener(new MyOnClickListener(position));
		holder.add_Button.setOnClickListener(new MyOnClickListener(position));

		return convertView;

	}

	private class ViewHolder {

		private TextView iv_name;
		private TextView iv_price;
		private TextView iv_num;
		private View reless_Button;
		private View add_Button;

	}

	private class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// 判断是增加还是减少
			switch (v.getId()) {
			// 减少
			case R.id.book_product_reless_Button:
				try {
					int num = Integer.parseInt(tmplist.get(position).getNum());
					// The quantity never drops below 1. At 1, the decrement is refused, a
					// type-specific toast is shown, and the listener is not called.
					if (num > 1) {
						num--;
						tmplist.get(position).setNum(num + "");
						// The list is redrawn before the total is computed, so the new count
						// appears even if parsing a later row throws.
						notifyDataSetChanged();
						// The total is rebuilt from every row rather than adjusted by one price,
						// e.g. rows of 100 × 2 and 50 × 1 give 250.0.
						float toalAmt = 0;
						for (int i = 0; i < getCount(); i++) {
							float price = Float.parseFloat(tmplist.get(i)
									.getPrice());
							int number = Integer.parseInt(tmplist.get(i)
									.getNum());
							toalAmt += price * number;
						}
						totalMontListener.getTotalMont(toalAmt);
					} else {

						if (type != null && type.equals("hotal")) {
							MToast.MToastShort(context, "客房不能少于一间 ！");
						} else if (type != null && type.equals("specail")) {
							MToast.MToastShort(context, "特产不能少于一份 ！");

						}

					}
				} catch (Exception e) {
					// A non-numeric price or num ends the handler here. If that happens after
					// setNum, the new count stays stored but the listener is not told.
					e.printStackTrace();
				}
				break;
			// 增加
			case R.id.book_product_add_Button:
				try {
					int num = Integer.parseInt(tmplist.get(position).getNum());
					// The increment has no upper bound.
					num++;
					tmplist.get(position).setNum(num + "");
					notifyDataSetChanged();
					float toalAmt = 0;
					for (int i = 0; i < getCount(); i++) {
						float price = Float.parseFloat(tmplist.get(i)
								.getPrice());
						int number = Integer.parseInt(tmplist.get(i).getNum());
						toalAmt += price * number;
					}
					totalMontListener.getTotalMont(toalAmt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}

	}

}
