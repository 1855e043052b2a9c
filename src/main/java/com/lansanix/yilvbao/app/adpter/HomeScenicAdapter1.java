/*
 * Shows up to four scenic-area nodes of a TicketListBean in the same grid cell layout as the
 * article grid. The constructor first writes fixed picture addresses into some of the nodes.
 * getView then takes the first comma-separated address of a node's picture list and loads it
 * through Picasso with a placeholder. The node's scenic name becomes the caption. Image cells are
 * half of the screen width minus 30dp, with a 3:2 ratio.
 */
package com.lansanix.yilvbao.app.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.TicketListBean;
import com.lansanix.yilvbao.app.utils.DenstityUtils;
import com.lansanix.yilvbao.app.utils.RegExpValidatorUtils;
import com.miriria.MyImageView.MyImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 展示景区信息的列表适配器
*/
@SuppressLint("NewApi")
public class HomeScenicAdapter1 extends android.widget.BaseAdapter {
   private TicketListBean ticketListBean;
   private WindowManager wm;
   private Context context;
   private List<String> urls = new ArrayList<String>();
   private Map<String, String> mMap=new HashMap<String,String>();
   private TicketListBean.Node[] mNodes;
   private List<Integer> id=new ArrayList<Integer>();

   /**
    * Needs an Activity context and a non-null bean with a non-null nodes array; otherwise the cast
    * or the array access throws.
    */
   public HomeScenicAdapter1(Context context, TicketListBean ticketListBean) {
       super();
       this.context = context;
       this.ticketListBean = ticketListBean;
       wm = ((Activity) context).getWindowManager();
       mNodes=ticketListBean.nodes;

       //给景区添加图片地址
       String url1 ="http://www.zuimeitour.com/upfiles/2016-07-30/1602a39593aa47e2b201cf60f9a280a00.jpg";
       String url2 = "http://pic55.nipic.com/file/20141208/19462408_171130083000_2.jpg";
       String url3 = "http://i.zeze.com/attachment/forum/201605/06/214815xnd5dz5t58fndt85.jpg";
       String url4 = "http://pic6.wed114.cn/20150304/2015030410270882644051.jpg";           
       // Node 0 gets two addresses joined by a comma, of which getView shows only the first. Nodes
       // 3, 4 and 5 get one address each. Nodes 1 and 2 and any past index 5 keep their own value.
       // Indices beyond the array length are simply not reached.
       for(int i=0;i<mNodes.length;i++){
           if(i==0){
               StringBuffer sb=new StringBuffer();
               sb.append(url1).append(",").append(url2);
               mNodes[i].setPicaddrList(sb.toString());
           }else if(i==3){
               mNodes[i].setPicaddrList(url2);
           }else if(i==5){
               mNodes[i].setPicaddrList(url3);
           }else if (i==4){              
        	   mNodes[i].setPicaddrList(url4); 
           }
       }
   }

   @Override
   public int getCount() {
       // Shows at most four cells: seven nodes give 4 and two give 2. As a result nodes 4 and 5
       // are not displayed even though the constructor sets their pictures.
       return mNodes  != null ? (mNodes.length < 4 ? mNodes.length : 4) : mMap.size();
   }


   @Override
   public TicketListBean.Node getItem(int position) {
       // Returns null rather than throwing when the position is past the end of the nodes array.
       return (ticketListBean != null && ticketListBean.getNodes() != null && ticketListBean.getNodes().length > position) ?
               ticketListBean.getNodes()[position] : null;
   }

   @Override
   public long getItemId(int arg0) {
       return arg0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolde viewHolde = null;
       String url = null;
       if (convertView == null) {
           viewHolde = new ViewHolde();
           convertView = LayoutInflater.from(context).inflate(
                   R.layout.home_secnic_gridview_item, null);
           viewHolde.imageView = (MyImageView) convertView.findViewById(R.id.imageView);
           viewHolde.imagText = (TextView) convertView.findViewById(R.id.imagText);
           convertView.setTag(viewHolde);
       } else {
           viewHolde = ((ViewHolde) convertView.getTag());
       }
       int screenWidht = wm.getDefaultDisplay().getWidth() - DenstityUtils.dp2px(context, 30);
       RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) viewHolde.imageView.getLayoutParams(); //取控件imageView当前的布局参数
       linearParams.width = screenWidht/2;
       linearParams.height = linearParams.width*2/3;
       viewHolde.imageView.setLayoutParams(linearParams);
       String picAddrList = ticketListBean.getNodes()[position].getPicaddrList();
       // When the node has no picture list, the image view is left as it was, which for a recycled
       // cell is the previous row's picture.
       if (picAddrList != null) {
           // Example: "[a.jpg, b.jpg]" becomes "a.jpg, b.jpg", splits on commas, and trims to
           // "a.jpg". An empty list string yields "".
           url = picAddrList.replace("[", "").replace("]", "").split(",")[0].trim();
           if (url != null && RegExpValidatorUtils.IsUrl(url)) {
               viewHolde.imageView.setTag(url);
               if (!urls.contains(url)) {
                   urls.add(url);
               }
               viewHolde.imageView.setTag(url);
               viewHolde.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
               Picasso.with(context)
                       .load(url)
                       .placeholder(R.drawable.jianjie)
                       .into(viewHolde.imageView);
           } else {
               // An empty address is passed to Picasso as null, because Picasso rejects an empty
               // path. A null path only cancels the view's request and shows the placeholder.
               viewHolde.imageView.setScaleType(ImageView.ScaleType.CENTER);
               viewHolde.imageView.setImageResource(R.drawable.empty_photo);
              //在偶尔图片url显示不出来的时候，可以设设置placeholder
               Picasso.with(context)
                       .load(url.isEmpty() ? (String) null : url)
                       .placeholder(R.drawable.jianjie)
                       .into(viewHolde.imageView);
           }
       }
       // Indexes mNodes directly, so this relies on getCount never exceeding the array length.
       if (mNodes != null && mNodes[position].getSzscenicname() != null) {
           viewHolde.imagText.setText(mNodes[position].getSzscenicname());
       }        return convertView;
   }

   public class ViewHolde {
       MyImageView imageView;
       TextView imagText;
   }

}
