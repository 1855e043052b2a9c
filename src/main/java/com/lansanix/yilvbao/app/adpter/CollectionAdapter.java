/*
 * Shows collection entries in a list, each row giving an entry's title and content; a row view is
 * inflated only when none is recycled, and its two TextViews are cached in a holder stored as the
 * view's tag.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.CollectionBean;

import java.util.ArrayList;

public class CollectionAdapter extends android.widget.BaseAdapter {

	private Context context;
	private  ArrayList<CollectionBean> collectionBeans;
	
	public CollectionAdapter(Context context,ArrayList<CollectionBean> collectionBeans) {
          this.context=context;
          this.collectionBeans=collectionBeans;
	}

	@Override
	public int getCount() {
		
		// A null list shows as zero rows.
		return collectionBeans!=null? collectionBeans.size():0;
	}

	

	@Override
	public Object getItem(int position) {
		
		return collectionBeans!=null?collectionBeans.get(position):null;
	}
 @Override
	public long getItemId(int position) {
		
		return position;
	}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	ViewHold hold;
	// A recycled view skips inflation and findViewById by taking its holder back from the tag.
	if (convertView==null) {
		hold=new ViewHold();
		convertView=View.inflate(context, R.layout.item_collection, null);
		hold.title=(TextView) convertView.findViewById(R.id.title);
		hold.context= (TextView) convertView.findViewById(R.id.context);
		convertView.setTag(hold);
	}else{
		hold= (ViewHold) convertView.getTag();
	}
	hold.title.setText(collectionBeans.get(position).getTitle());
	hold.context.setText(collectionBeans.get(position).getContent());
	return convertView;
}

	public class ViewHold {
		TextView title,context;
	}
}
