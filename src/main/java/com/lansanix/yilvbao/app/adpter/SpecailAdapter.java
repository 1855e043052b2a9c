/*
 * Lists special products with a name, a price prefixed by the yuan sign and a booking button whose
 * text and background show whether the product is picked. Clicking the button toggles the
 * product's ticket type id in set and a one-unit HotelTmpBean in map, restyles the button at once
 * and reports the count to the NumberListener. submitSpecal turns map into a list dated with the
 * shop time, summing the prices into toalAmount as it goes, and opens SubmitSpecailActivity with
 * the list, the total and the given names. getView restores each button's look from set when rows
 * are recycled.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HotelTmpBean;
import com.lansanix.yilvbao.app.bean.SpecailDetailBean;
import com.lansanix.yilvbao.app.listener.NumberListener;
import com.lansanix.yilvbao.app.ui.SubmitSpecailActivity;
import com.lansanix.yilvbao.app.utils.MToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecailAdapter extends BaseAdapter {
	private Context context;
	private Map<String, HotelTmpBean> map;
	private NumberListener numListener;
	private Set<String> set;
	private List<SpecailDetailBean> list;
	/**
	 * Running total of the selected prices, added to only inside covertMap2ArrayList and read by
	 * submitSpecal, which resets it after each submission.
	 */
	private float toalAmount;

	public SpecailAdapter(Context context, NumberListener numListener,
			List<SpecailDetailBean> list) {
		this.context = context;
		this.numListener = numListener;
		// A null list becomes an empty one, so getCount and getItem never need a null check.
		if (list == null) {
			this.list = new ArrayList<SpecailDetailBean>();
		} else {
			this.list = list;
		}
		map = new HashMap<String, HotelTmpBean>();
		set = new HashSet<String>();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.special_list_item,
					null);
			holder.iv_type = (TextView) convertView.findViewById(R.id.specail_NameText);
			holder.iv_price = (TextView) convertView
					.findViewById(R.id.specail_priceText);
			holder.iv_book = (Button) convertView.findViewById(R.id.specailbookBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecailDetailBean specailBean = list.get(position);
		holder.iv_type.setText(specailBean.getSztickettypename());
		holder.iv_price.setText("￥"+specailBean.getMactualsaleprice());
		// The button's style comes from set because a recycled row keeps the previous product's
		// look.
		if (set.contains(specailBean.getItickettypeid())) {
			holder.iv_book.setBackgroundResource(R.drawable.btns_selected_shape);
			holder.iv_book.setText("已选");
		} else {
			holder.iv_book.setBackgroundResource(R.drawable.btns_shape);
			holder.iv_book.setText("预订");
		}
		holder.iv_book.setOnClickListener(new MyOnClickListener(specailBean));

		return convertView;
	}

	public void submitSpecal(String shoptime, String serviceName) {
		// With nothing selected only a toast is shown; otherwise the dated list, the total, the
		// shop time and the service name go to SubmitSpecailActivity as extras.
		if (map == null || map.size() == 0) {
			MToast.MToastShort(context, "您还没有选择产品 ！");
		} else {

			ArrayList<HotelTmpBean> tmpList = covertMap2ArrayList(map, shoptime);
			Intent intent = new Intent(context, SubmitSpecailActivity.class);
			intent.putExtra("tmpList", tmpList);
			intent.putExtra("toalAmount", toalAmount);
			intent.putExtra("shoptime", shoptime);
			intent.putExtra("serviceName", serviceName);
			context.startActivity(intent);
			// Reset after the extra is written, because covertMap2ArrayList adds to the current
			// value instead of starting from zero.
			toalAmount = 0;
		}
	}

	/**
	 * Copies each non-null selected bean into a new list with the shop time as both start and end
	 * date and adds its price to toalAmount, e.g. picks priced "30" and "12.5" add 42.5. A price
	 * that fails to parse is left out of the total, but its bean is still listed.
	 */
	private ArrayList<HotelTmpBean> covertMap2ArrayList(
			Map<String, HotelTmpBean> map, String shoptime) {
		ArrayList<HotelTmpBean> myList = new ArrayList<HotelTmpBean>();
		for (Iterator<Map.Entry<String, HotelTmpBean>> it = map.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<String, HotelTmpBean> entry_data = it.next();
			if (entry_data.getValue() != null) {
				HotelTmpBean item = entry_data.getValue();
				item.setRzdate(shoptime);
				item.setTddate(shoptime);
				myList.add(item);
				try {
					toalAmount = toalAmount
							+ Float.parseFloat(item.getPrice());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return myList;
	}

	private class ViewHolder {
		private TextView iv_type;
		private TextView iv_price;
		private Button iv_book;
	}

	private class MyOnClickListener implements View.OnClickListener {
		SpecailDetailBean specailBean;

		public MyOnClickListener(SpecailDetailBean specailBean) {
			this.specailBean = specailBean;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Toggle: the button is restyled directly here as well as in getView, so the change
			// shows without redrawing the list.
			case R.id.specailbookBtn:
				String itickettypeid = specailBean.getItickettypeid();
				if (set.contains(itickettypeid)) {
					set.remove(itickettypeid);
					numListener.getNum(set.size());
					((Button) view).setText("预订");
					((Button) view).setBackgroundResource(R.drawable.btns_shape);
					try {
						map.remove(itickettypeid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					set.add(itickettypeid);
					numListener.getNum(set.size());
					((Button) view).setText("已选");
					((Button) view).setBackgroundResource(R.drawable.btns_selected_shape);
					HotelTmpBean hotalTmpBean = new HotelTmpBean();
					hotalTmpBean.setIcrowdkindid(specailBean
							.getIcrowdkindpriceid());
					hotalTmpBean.setIscenicid(specailBean.getIscenicid());
					hotalTmpBean.setItickettypeid(specailBean.getItickettypeid());
					// Each new selection books quantity "1" at the product's sale price.
					hotalTmpBean.setNum("1");
					hotalTmpBean.setPrice(specailBean.getMactualsaleprice());
					hotalTmpBean.setSztickettypename(specailBean
							.getSztickettypename());
					try {
						map.put(itickettypeid, hotalTmpBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Redraws, then clears every selection and reports zero to the listener.
	 */
	public void notifyDataSetChanged(List<SpecailDetailBean> list) {
		super.notifyDataSetChanged();
		set.clear();
		map.clear();
		numListener.getNum(set.size());
	}

}
