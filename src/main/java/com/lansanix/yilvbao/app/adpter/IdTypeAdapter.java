/*
 * Lists the ID types held in an IdTypeBean's Menu array, one text row per entry showing that
 * entry's getPmva value; a null bean or a null array yields an empty list.
 */
package com.lansanix.yilvbao.app.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.IdTypeBean;

/**
 * 证件类型adapter
 */
public class IdTypeAdapter extends android.widget.BaseAdapter {

    private Context context;
    private IdTypeBean idTypeBean;

    public IdTypeAdapter(Context context,IdTypeBean idTypeBean) {
        this.context = context;
        this.idTypeBean = idTypeBean;
    }

    @Override
    public int getCount() {
    	// The row count is the Menu array length, or 0 when the bean or its array is missing.
    	if(idTypeBean != null && idTypeBean.getMenu() != null){
    		return idTypeBean.getMenu().length;
    		
    	}
        return 0;
    }

    @Override
    public IdTypeBean.Menu getItem(int i) {
    	if(idTypeBean != null && idTypeBean.getMenu() != null){
    		// The index is not range-checked here; the list only asks for positions below
    		// getCount.
    		return idTypeBean.getMenu()[i];
    		
    	}
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHold  viewHold;
        if(convertView==null){
            viewHold = new ViewHold();
            convertView = View.inflate(context, R.layout.id_tpye_item,null);

            viewHold.typeNum = (TextView) convertView.findViewById(R.id.typeNum);

            convertView.setTag(viewHold);
        }else{
            viewHold = (ViewHold) convertView.getTag();
        }

        // getItem is non-null here because getView is reached only for positions below a non-zero
        // count.
        viewHold.typeNum.setText(getItem(i).getPmva());

        return convertView;
    }

    public class ViewHold{
        TextView typeNum;
    }
}
