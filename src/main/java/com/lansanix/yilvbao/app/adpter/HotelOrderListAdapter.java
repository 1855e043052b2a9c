/*
 * Shows hotel orders as list rows, binding each UnpayOrderBean's fields into a recycled row layout
 * and colouring the amount by the order's status code. Tapping a row opens
 * HotelOrderDetailActivity with the order's ids. Tapping the payment view, which is visible only
 * for status "00", hands the order to OrderPayActivity through gotoOrderPay. The adapter reads the
 * list passed in at construction, so rows change only when that list is changed and a refresh is
 * then requested.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UnpayOrderBean;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.ui.HotelOrderDetailActivity;
import com.lansanix.yilvbao.app.ui.OrderPayActivity;

import java.util.ArrayList;

public class HotelOrderListAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Holds the same list object the caller passed; it is never null after construction.
     */
    private ArrayList<UnpayOrderBean> list;

    public HotelOrderListAdapter(Context context, ArrayList<UnpayOrderBean> list) {  
        super(); 
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if(list == null){
        	this.list = new ArrayList<UnpayOrderBean>();
        }else{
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
        ViewHolder viewHolder;

        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // ViewHolder stored as its tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.unpay_hotal_list_item, null);

            viewHolder.szscenicname = (TextView) convertView.findViewById(R.id.hotal_szscenicname);
            viewHolder.orderId = (TextView) convertView.findViewById(R.id.hotal_orderId);
            viewHolder.ornm = (TextView) convertView.findViewById(R.id.hotal_ornm);
            viewHolder.dtstartdate = (TextView) convertView.findViewById(R.id.hotal_dtstartdate);
            viewHolder.dtendate = (TextView) convertView.findViewById(R.id.hotal_dtendate);
            viewHolder.orph = (TextView) convertView.findViewById(R.id.hotal_orph);
            viewHolder.zfmont = (TextView) convertView.findViewById(R.id.hotal_zfmont);
            viewHolder.pmva = (TextView) convertView.findViewById(R.id.hotal_pmva);
            viewHolder.pyment = (TextView) convertView.findViewById(R.id.specail_payment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UnpayOrderBean bean = list.get(position);
        viewHolder.szscenicname.setText(bean.getSzscenicname());
        viewHolder.orderId.setText(bean.getOrid());
        viewHolder.ornm.setText(bean.getOrnm());
        viewHolder.dtstartdate.setText(bean.getDtstartdate());
        viewHolder.dtendate.setText(bean.getDtenddate());
        viewHolder.orph.setText(bean.getOrph());
        viewHolder.zfmont.setText(bean.getZfmont());
        viewHolder.pmva.setText(bean.getPmva());

        // Every branch sets both the payment view's visibility and the amount colour, because a
        // recycled row keeps whatever the previous order left there; status "00" is the only case
        // that shows the payment view.
        if(bean.getDdzt().equals("00")){//待支付
        	viewHolder.pyment.setVisibility(View.VISIBLE);
        	viewHolder.pmva.setTextColor(Color.parseColor("#fd2020"));
        }else if(bean.getDdzt().equals("02")){
        	viewHolder.pyment.setVisibility(View.INVISIBLE);
         	viewHolder.pmva.setTextColor(Color.parseColor("#04e93f"));
        }else if(bean.getDdzt().equals("11")){
        	viewHolder.pyment.setVisibility(View.INVISIBLE);
         	viewHolder.pmva.setTextColor(Color.parseColor("#292929"));
        }else{
        	viewHolder.pyment.setVisibility(View.INVISIBLE);
         	viewHolder.pmva.setTextColor(Color.parseColor("#fd2020"));

        }

        // Both listeners are replaced on every bind, so a recycled row acts on the order it now
        // shows rather than the one it was first built for.
        convertView.setOnClickListener(
        		new MyOnclickListener(bean.getIscenicid(),
        				bean.getOrid(),bean.getZf()));
        
        viewHolder.pyment.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View v) {
				gotoOrderPay(bean);
			}
        	
        });
        
        return convertView;
    }

    private class ViewHolder {
        public TextView szscenicname;
        public TextView orderId;
        public TextView ornm;
        public TextView dtstartdate;
        public TextView dtendate;
        public TextView orph;
        public TextView zfmont;
        public TextView pmva;
        public TextView pyment;
    }
    
    /**
     * Captures the order's ids at bind time and opens the hotel order detail screen, marking the
     * launch with myFlag set to "my".
     */
    private class MyOnclickListener implements View.OnClickListener{
    	
    	private String iscenicid;
    	private String orid;
    	private String zfid;
    	

    	public MyOnclickListener(String iscenicid, String orid, String zfid) {
			super();
			this.iscenicid = iscenicid;
			this.orid = orid;
			this.zfid = zfid;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context,HotelOrderDetailActivity.class);
			intent.putExtra("iscenicid",iscenicid);
			intent.putExtra("orid",orid);
			intent.putExtra("zfid", zfid);
			intent.putExtra("myFlag", "my");

			context.startActivity(intent);			
		}
    	
    }

    /**
     * Starts the payment screen for one order. The scenic name becomes the ticket type name, the
     * order name is prefixed with a fixed label, isSumit is 0, and the amount comes from getMont
     * rather than the displayed zfmont value.
     */
    private void gotoOrderPay(UnpayOrderBean bean){
		
		Intent intent = new Intent(context,OrderPayActivity.class);
		intent.putExtra("tickettypename", bean.getSzscenicname());
		intent.putExtra("szcrowdkindname", "取票人为"+bean.getOrnm());
		intent.putExtra("isSumit",0);
		intent.putExtra("type","1");
		intent.putExtra("orid",bean.getOrid());
		intent.putExtra("zfid", bean.getZf());
		intent.putExtra("zfmont", bean.getMont());
		intent.putExtra("orderType", OrderType.TICKET.getValue());
		intent.putExtra("iscenicid", bean.getIscenicid());
		
		context.startActivity(intent);
	}
    
    /**
     * Redraws rows from the list held since construction; the argument is not read, so updates
     * must be made to that same list instance beforehand.
     */
    public void notifyDataChanged(ArrayList<UnpayOrderBean> list){
    	super.notifyDataSetChanged();
    }
    
}
