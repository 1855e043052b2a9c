/*
 * Lists hotel room types with a picture, name, price and a booking checkbox, and keeps the rooms
 * the user ticks so they can be submitted together. Ticking a checkbox runs MyOnClickListener,
 * which adds or removes the room's ticket type id in set and a one-room HotelTmpBean in map under
 * the same id, then reports the new count to the NumberListener. getView reads set to restore each
 * checkbox when rows are recycled. adapterSubHotal turns map into a list stamped with the stay
 * dates and opens SumitHotelActivity with it, while notifyDataSetChanged(List) swaps the data and
 * drops every selection.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HotelTmpBean;
import com.lansanix.yilvbao.app.bean.RoomBean;
import com.lansanix.yilvbao.app.listener.NumberListener;
import com.lansanix.yilvbao.app.ui.SumitHotelActivity;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.MToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Selected rooms keyed by ticket type id; each value is the HotelTmpBean built by the click
	 * that selected it.
	 */
	private Map<String, HotelTmpBean> map;
	private NumberListener numListener;
	/**
	 * Ticket type ids currently ticked, kept in step with map's keys; its size is what numListener
	 * and the "roomMount" extra report.
	 */
	private Set<String> set;
	private List<RoomBean> list;

	public RoomAdapter(Context context, NumberListener numListener,
			List<RoomBean> list) {
		this.context = context;
		this.numListener = numListener;
		map = new HashMap<String, HotelTmpBean>();
		set = new HashSet<String>();
		// A null list becomes an empty one, so getCount and getItem never need a null check.
		if (list == null) {
			this.list = new ArrayList<RoomBean>();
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
		ViewHolder holder;
		// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.room_list_item_back,
					null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_room = (TextView) convertView
					.findViewById(R.id.room_NameText);
			holder.iv_price = (TextView) convertView
					.findViewById(R.id.room_priceText);
			holder.iv_book = (CheckBox) convertView.findViewById(R.id.roombookBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoomBean roomBean = list.get(position);
		holder.iv_room.setText(roomBean.getSztickettypename());
		holder.iv_price.setText(roomBean.getMactualsaleprice());
		String imgUrl = roomBean.getUpadder();
		if (!TextUtils.isEmpty(imgUrl)) {
			// The picture is loaded as a 55 dp square, centre-cropped, with a placeholder shown
			// while it downloads.
			int picSize = DenstityUtils.dp2px(context, 55);
			Picasso.with(context).load(imgUrl).resize(picSize, picSize)
					.centerCrop().placeholder(R.drawable.jianjie)
					.into(holder.iv_img);
		} else {
			// Without an address, any pending Picasso load on this recycled ImageView is cancelled
			// first; otherwise a late download for the row's previous room could land here after
			// the image is cleared.
			Picasso.with(context).cancelRequest(holder.iv_img);
			holder.iv_img.setImageDrawable(null);
		}
		// Checked state comes from set, not from the view, because a recycled checkbox still
		// carries the previous row's state.
		if (set.contains(roomBean.getItickettypeid())) {
			holder.iv_book.setChecked(true);
		} else {
			holder.iv_book.setChecked(false);
		}
		// A new listener is bound on every bind so the click acts on this row's bean, not the one
		// the recycled view showed before.
		holder.iv_book.setOnClickListener(new MyOnClickListener(roomBean));

		return convertView;
	}

	public void adapterSubHotal(String indate, String outDate,String hotalName) {

		// With nothing selected only a toast is shown; otherwise the chosen rooms, their count,
		// the dates and the hotel name go to SumitHotelActivity as extras.
		if (map == null || map.size() == 0) {
			MToast.MToastShort(context, "您还没有选酒店房间 ！");
		} else {

			ArrayList<HotelTmpBean> tmpList = covertMap2ArrayList(map, indate,
					outDate);
			Intent intent = new Intent(context, SumitHotelActivity.class);
			intent.putExtra("tmpList", tmpList);
			intent.putExtra("roomMount", set.size());
			intent.putExtra("indate", indate);
			intent.putExtra("outDate", outDate);
			intent.putExtra("hotalName", hotalName);
			context.startActivity(intent);
		}
	}

	/**
	 * Collects every non-null value of map into a new list and writes the check-in and check-out
	 * dates onto each bean in place, so the beans still held in map carry those dates too. The
	 * order follows HashMap iteration, not the order of the rows.
	 */
	private ArrayList<HotelTmpBean> covertMap2ArrayList(
			Map<String, HotelTmpBean> map, String indate, String outDate) {
		ArrayList<HotelTmpBean> myList = new ArrayList<HotelTmpBean>();
		for (Iterator<Map.Entry<String, HotelTmpBean>> it = map.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<String, HotelTmpBean> entry_data = it.next();
			if (entry_data.getValue() != null) {
				HotelTmpBean item = entry_data.getValue();
				item.setRzdate(indate);
				item.setTddate(outDate);
				myList.add(item);
			}
		}
		return myList;
	}

	private class ViewHolder {
		private ImageView iv_img;
		private TextView iv_room;
		private TextView iv_price;
		private CheckBox iv_book;
	}

	private class MyOnClickListener implements View.OnClickListener {
		private RoomBean roomBean;

		public MyOnClickListener(RoomBean roomBean) {
			this.roomBean = roomBean;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Toggles the room: a ticked id is removed from set and map, and an unticked one is
			// added to both with a fresh bean. The listener gets the count right after set
			// changes, before map is updated.
			case R.id.roombookBtn:
				String itickettypeid = roomBean.getItickettypeid();
				if (set.contains(itickettypeid)) {
					set.remove(itickettypeid);
					numListener.getNum(set.size());
					try {
						map.remove(itickettypeid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					set.add(itickettypeid);
					numListener.getNum(set.size());
					// Each new selection books quantity "1" at the room's sale price; the room's
					// crowd kind price id goes into the bean's crowd kind field.
					HotelTmpBean hotalTmpBean = new HotelTmpBean();
					hotalTmpBean.setIcrowdkindid(roomBean
							.getIcrowdkindpriceid());
					hotalTmpBean.setIscenicid(roomBean.getIscenicid());
					hotalTmpBean.setItickettypeid(roomBean.getItickettypeid());
					hotalTmpBean.setNum("1");
					hotalTmpBean.setPrice(roomBean.getMactualsaleprice());
					hotalTmpBean.setSztickettypename(roomBean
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
	 * Replaces the data, redraws, then clears all selections and reports zero to the listener,
	 * since ids in set need not exist in the new list.
	 */
	public void notifyDataSetChanged(List<RoomBean> list) {
		this.list = list;
		super.notifyDataSetChanged();
		set.clear();
		map.clear();
		numListener.getNum(set.size());
	}

	public List<RoomBean> getList() {
		return  list;
		
	}

	/**
	 * Swaps the list without notifying the view or touching selections, so the caller has to
	 * refresh the adapter itself.
	 */
	public void setList(List<RoomBean> list) {
		this.list = list;
	}

}
