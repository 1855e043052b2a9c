/*
 * Shows the ticket types of a TicketDetialBean, one row per Node, with the type name and actual
 * sale price. adapterClick copies node 0 into a NodesBean and stores it in the nodes map under its
 * ticket type id. It then converts the map to a list while summing prices into toalAmount, and
 * sends the list, play date, scenic name, scenic id and total to SumitTicketActivity.
 * notifyDataSetChanged(TicketDetialBean) swaps in the new bean and clears nodes and indexs, so
 * selections do not carry over to new data.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.NodesBean;
import com.lansanix.yilvbao.app.bean.TicketDetialBean;
import com.lansanix.yilvbao.app.listener.NumberListener;
import com.lansanix.yilvbao.app.ui.SumitTicketActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TicketDetailAdapter extends android.widget.BaseAdapter {
	/**
	 * Selected ticket types keyed by ticket type id; putting the same id again replaces the
	 * earlier entry, so each type appears at most once.
	 */
	private Map<String, NodesBean> nodes;
	private Context context;
	private TicketDetialBean ticketDetialBean;
	private Set<Integer> indexs;
	private NumberListener numListener;
	/**
	 * Running total that covertMapToArrayList adds to; adapterClick resets it to 0 after sending
	 * it, so the next launch starts from zero.
	 */
	private float toalAmount;

	public TicketDetailAdapter(Context context,
			TicketDetialBean ticketDetialBean, NumberListener numListener) {
		super();
		this.context = context;
		this.ticketDetialBean = ticketDetialBean;
		nodes = new HashMap<String, NodesBean>();
		indexs = new HashSet<Integer>();
		this.numListener = numListener;
	}

	@Override
	public int getCount() {
		// A null bean or a null nodes array gives zero rows.
		return (ticketDetialBean != null && ticketDetialBean.getNodes() != null) ? ticketDetialBean
				.getNodes().length : 0;
	}

	@Override
	public TicketDetialBean.Node getItem(int position) {
		// Returns null for a position past the end. getView and adapterClick call methods on the
		// result, so they need a position below getCount; adapterClick needs at least one node.
		return (ticketDetialBean != null && ticketDetialBean.getNodes() != null && ticketDetialBean
				.getNodes().length > position) ? ticketDetialBean.getNodes()[position]
				: null;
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
			convertView = View.inflate(context, R.layout.ticket_detail_item,
					null);
			holder.ticketNameText = (TextView) convertView
					.findViewById(R.id.ticketNameText);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.priceText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ticketNameText.setText(getItem(position).getSztickettypename());
		// The crowd kind name must be non-null. The loop copies it one character per line, e.g.
		// "ABC" becomes "A\nB\nC", with no newline after the last character.
		String type = getItem(position).getSzcrowdkindname();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < type.length(); i++) {
			if (i == type.length() - 1) {
				char c = type.charAt(i);
				buffer.append(c);
			} else {
				char c = type.charAt(i);
				buffer.append(c);
				buffer.append("\n");
			}
		}
		holder.priceText.setText(getItem(position).getMactualsaleprice());
		if (indexs.contains(position)) {
		}
		return convertView;
	}

	public class ViewHolder {
		TextView ticketNameText;
		TextView priceText;
	}

	public class MyOnClickListener implements View.OnClickListener {
		int position;

		public MyOnClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			v.getId();
		}
	}

	public void notifyDataSetChanged(TicketDetialBean ticketDetialBean) {
		nodes.clear();
		indexs.clear();
		this.ticketDetialBean = ticketDetialBean;
		super.notifyDataSetChanged();
	}

	/**
	 * The first ticket type is always the one sent. Because its entry is keyed by its type id,
	 * repeated calls replace it rather than add a second entry.
	 */
	public void adapterClick(String szscenicname, String playDate,
			String iscenicid) {
		// 默认选中第一种票种
		String id = getItem(0).getItickettypeid();
		NodesBean nodesBean = new NodesBean();
		nodesBean.setIcrowdkindid(getItem(0).getIcrowdkindid());
		nodesBean.setIscenicid(getItem(0).getIscenicid());
		nodesBean.setMactualsaleprice(getItem(0).getMactualsaleprice());
		nodesBean.setItickettypeid(id);
		nodesBean.setSztickettypename(getItem(0).getSztickettypename());
		// The quantity is fixed at one, so each entry adds exactly one sale price to the total.
		nodesBean.setNum("1");
		nodes.put(id, nodesBean);
		if (nodes != null && nodes.size() != 0) {
			// This conversion fills toalAmount, so it must run before the total is put into the
			// intent.
			ArrayList<NodesBean> nodesBeans = covertMapToArrayList(nodes,
					playDate);
			Intent intent = new Intent(context, SumitTicketActivity.class);
			intent.putParcelableArrayListExtra("nodesBean", nodesBeans);
			intent.putExtra("playdate", playDate);
			intent.putExtra("szscenicname", szscenicname);
			intent.putExtra("iscenicid", iscenicid);
			intent.putExtra("toalAmount", toalAmount);
			context.startActivity(intent);
			// Reset after sending, because covertMapToArrayList only adds to the field.
			toalAmount = 0;
		} else {
			Toast.makeText(context, "必须选择一种票！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sets the play time on each map value in place, adds it to the list, and adds its parsed
	 * price to toalAmount. Since the total is a field, two calls without a reset count every price
	 * twice. A price that does not parse is logged and left out of the total, but its bean still
	 * goes into the list. Order follows the map's iteration order.
	 */
	public ArrayList<NodesBean> covertMapToArrayList(Map map, String playDate) {
		ArrayList<NodesBean> list = new ArrayList<NodesBean>();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry_date = (Map.Entry) iter.next();
			if (entry_date.getValue() != null) {
				NodesBean b = (NodesBean) entry_date.getValue();
				b.setPlaytime(playDate);
				list.add(b);
				try {
					float price = Float.parseFloat(b.getMactualsaleprice());
					toalAmount += price;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
