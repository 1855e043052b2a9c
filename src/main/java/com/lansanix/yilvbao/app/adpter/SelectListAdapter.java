/*
 * Lists ticket types with a name, a price and a quantity that the minus and plus buttons change in
 * place on the NodesBean list. After each change the adapter redraws and recomputes the order
 * total as the sum of price times quantity over all rows, then passes it to the TotalListence as a
 * float. Quantities and prices are stored as strings, so they are parsed again on every click.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.NodesBean;
import com.lansanix.yilvbao.app.listener.TotalListence;
import com.lansanix.yilvbao.app.utils.MToast;

import java.util.ArrayList;

public class SelectListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NodesBean> nodesBeans;
	private TotalListence totalListence;

	public SelectListAdapter(Context context, ArrayList<NodesBean> nodesBeans,
			TotalListence totalListence) {
		this.nodesBeans = nodesBeans;
		this.context = context;
		this.totalListence = totalListence;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return nodesBeans != null ? nodesBeans.size() : 0;
	}

	@Override
	public NodesBean getItem(int position) {
		// Returns null for a null or empty list.
		return nodesBeans != null && nodesBeans.size() > 0 ? nodesBeans
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold hold;
		if (view == null) {
			hold = new ViewHold();
			view = View.inflate(context, R.layout.sumitticket_item, null);
			hold.tickettypename = (TextView) view
					.findViewById(R.id.tickettypename);
			hold.priceText = (TextView) view.findViewById(R.id.priceText);
			hold.reless_Button = view
					.findViewById(R.id.book_product_reless_Button);
			hold.add_Button = view.findViewById(R.id.book_product_add_Button);
			hold.Num_EditText = (TextView) view
					.findViewById(R.id.productNum_EditText);
			view.setTag(hold);
		} else {
			hold = (ViewHold) view.getTag();
		}
		hold.tickettypename.setText(getItem(position).getSztickettypename());
		hold.priceText.setText(getItem(position).getMactualsaleprice());
		hold.Num_EditText.setText(getItem(position).getNum());
		// Both buttons share one listener class bound to this position; onClick tells them apart
		// by view id.
		hold.reless_Button.setOnClickListener(new MyOnClickListener(position));
		hold.add_Button.setOnClickListener(new MyOnClickListener(position));
		return view;
	}

	public class ViewHold {

		TextView tickettypename;
		TextView priceText;
		TextView Num_EditText;
		View reless_Button;
		View add_Button;
	}

	public class MyOnClickListener implements View.OnClickListener {

		int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Plus raises the quantity by one with no upper limit, e.g. "2" becomes "3".
			case R.id.book_product_add_Button:
				try {
					int num = Integer.parseInt(nodesBeans.get(position)
							.getNum());
					num += 1;
					nodesBeans.get(position).setNum(num + "");
					SelectListAdapter.this.notifyDataSetChanged();

					// The total is rebuilt from every row, e.g. rows priced 50 x 3 and 20 x 1 give
					// 170. A row whose price or quantity fails to parse is skipped instead of
					// aborting the sum.
					double total = 0;

					for (int i = 0; i < getCount(); i++) {
						try {
							double price = Double
									.parseDouble(nodesBeans.get(i)
											.getMactualsaleprice());
							int itemNum = Integer.parseInt(nodesBeans.get(i)
									.getNum());
							total += (itemNum * price);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					totalListence.getTotal((float) total);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;

			case R.id.book_product_reless_Button:
				try {
					int num = Integer.parseInt(nodesBeans.get(position)
							.getNum());
					// Minus stops at one: a quantity of 1 stays 1 and a toast is shown instead, so
					// no row reaches zero.
					if (num > 1) {
						num -= 1;
						nodesBeans.get(position).setNum(num + "");
						SelectListAdapter.this.notifyDataSetChanged();
						double total = 0;

						for (int i = 0; i < getCount(); i++) {
							try {
								double price = Double.parseDouble(nodesBeans
										.get(i).getMactualsaleprice());
								int itemNum = Integer.parseInt(nodesBeans.get(
										i).getNum());
								total += (itemNum * price);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						totalListence.getTotal((float) total);
					} else {
						MToast.MToastLong(context, "不能少于一张!");
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

}
