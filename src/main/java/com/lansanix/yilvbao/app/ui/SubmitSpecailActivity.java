/*
 * Shows an order form for specialty items handed over in the launching Intent, then validates the
 * contact fields and sends the order as XML to a web service. initData reads the extras, initView
 * and the header and footer builders wrap the list with the provider, date and contact views, and
 * init attaches the adapter, which reports changed totals back through getTotalMont. The pay
 * button runs payMont, which either sends the user to login or serializes the order with XStream
 * and submits it. SubmitSpecailCall drives the loading dialog and, when the returned state is "1",
 * opens the payment screen and closes this one.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.SubHotelAdapter;
import com.lansanix.yilvbao.app.bean.HolderInfoBean;
import com.lansanix.yilvbao.app.bean.HotelNodesBean;
import com.lansanix.yilvbao.app.bean.HotelSubmitBean;
import com.lansanix.yilvbao.app.bean.HotelTmpBean;
import com.lansanix.yilvbao.app.bean.SubmitSpecailResultBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.listener.TotalMontListener;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SubmitSpecailActivity extends BaseActivity implements OnClickListener,TotalMontListener {
	private ListView specailList;
	private TextView tv_mont;
	private Button payBtn;
	
	private SubHotelAdapter adapter;
	/**
	 * Items to order, taken from the "tmpList" extra; null if the extra is absent. payMont reads
	 * its first entry for the provider id and the result handler reads it for the ticket type
	 * name, so both need at least one item.
	 */
	private ArrayList<HotelTmpBean> tmpList;
	/**
	 * Starting total from the Intent, shown until the adapter reports a new one; defaults to 0
	 * when the extra is missing.
	 */
	private float toalAmount;
	private String shoptime;
	private String serviceName;
	
	// head
	private TextView tv_specailProvid;
	private TextView tv_shopdate;
	
	// foot
	private EditText et_contactName;
	private TextView tv_idcardType;
	private EditText et_idcardNum;
	private EditText et_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_specail);
		// initData must run first because initView reads toalAmount, serviceName and shoptime, and
		// init comes last because it needs specailList and the header and footer already in place.
		initData();
		initView();
		init();
	}

	private void initData() {
		tmpList = (ArrayList<HotelTmpBean>) getIntent().getSerializableExtra("tmpList");
		toalAmount = getIntent().getFloatExtra("toalAmount", 0.00f);
		shoptime = getIntent().getStringExtra("shoptime");
		serviceName = getIntent().getStringExtra("serviceName");
	}

	private void initView() {
		((TextView)findViewById(R.id.top_title)).setText("填写特产订单");
		findViewById(R.id.top_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			SubmitSpecailActivity.this.finish();
			}
		});
		specailList = (ListView) findViewById(R.id.specail_list);
		tv_mont = (TextView) findViewById(R.id.specail_totalAmountText);
		payBtn = (Button) findViewById(R.id.specail_payBtn);
		// Float concatenation prints at least one decimal: 10f shows "￥10.0" and 12.5f shows
		// "￥12.5".
		tv_mont.setText("￥" + toalAmount);
		// Header and footer are added before init calls setAdapter; on older Android versions
		// ListView rejects headers added after an adapter is set.
		addHeaderView();
		addFootView();
		payBtn.setOnClickListener(this);
	}

	private void addHeaderView() {
		View headview = View.inflate(this, R.layout.submit_specail_listview_header, null);
		tv_specailProvid = (TextView) headview.findViewById(R.id.specail_provid_nameText);
		tv_shopdate = (TextView) headview.findViewById(R.id.shopdate);
		
		if(serviceName != null){
			tv_specailProvid.setText(serviceName);
		}
		
		if(shoptime != null){
			tv_shopdate.setText(shoptime);
		}
		specailList.addHeaderView(headview);
	}
	
	private void addFootView(){
		View buttomview = View.inflate(this, R.layout.submit_foot, null);
		et_contactName = (EditText) buttomview.findViewById(R.id.contactName);
		tv_idcardType = (TextView) buttomview.findViewById(R.id.zjlxText);
		et_idcardNum = (EditText) buttomview.findViewById(R.id.idNum);
		et_phone = (EditText) buttomview.findViewById(R.id.phoneNum);
		
		specailList.addFooterView(buttomview);
	}

	private void init() {
		// With a null or empty list no adapter is set, so only the header and footer show and the
		// total stays at the Intent value.
		if((tmpList != null) && (tmpList.size() > 0)){
			adapter = new SubHotelAdapter(this, tmpList,this,"specail");
			specailList.setAdapter(adapter);
		}
	}

	@Override
	public void getTotalMont(float m) {
		tv_mont.setText("￥" + m);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.specail_payBtn:
			payMont();
			
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure shows a toast: empty name, empty
	 * phone, phone not 11 digits, then no logged-in user, which opens LoginActivity instead of
	 * submitting.
	 */
	private void payMont() {
		String contactName = et_contactName.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		
		if(TextUtils.isEmpty(contactName)){
			MToast.MToastShort(this, "联系人不能为空 ！");
		}else if(TextUtils.isEmpty(phone)){
			MToast.MToastShort(this, "手机号不能为空 ！");
		}else if(!isNumeric(phone)){
			MToast.MToastShort(this, "手机号不正确 ！");
		}else if(AppContext.getInstance().getUserBean() == null){
			Intent login = new Intent(this, LoginActivity.class);
			login.putExtra("fromHost", false);
			startActivity(login);
		}else{
			HolderInfoBean object = new HolderInfoBean();
			object.setProviderid(tmpList.get(0).getIscenicid());
			object.setHoldername(contactName);
			object.setTelphone(phone);
			// Unused holder fields are set to empty strings rather than left null, because XStream
			// leaves null fields out of the XML.
			object.setPrintpwd("");
			object.setOrzj("");
			object.setCardno("");
			object.setSeq("");
			object.setCyuser("");
			
			ArrayList<HotelNodesBean> nodesList = new ArrayList<HotelNodesBean>();
			// One node is built per item, copying the ids, count and the two dates; the nodes keep
			// the order of tmpList.
			for (int i = 0; i < tmpList.size(); i++) {
				HotelNodesBean nodesBean = new HotelNodesBean();
				nodesBean.setIscenicid(tmpList.get(i).getIscenicid());
				nodesBean.setItickettypeid(tmpList.get(i).getItickettypeid());
				nodesBean.setNum(tmpList.get(i).getNum());
				nodesBean.setIcrowdkindid(tmpList.get(i).getIcrowdkindid());
				nodesBean.setRzdate(tmpList.get(i).getRzdate());
				nodesBean.setTddate(tmpList.get(i).getTddate());
				nodesList.add(nodesBean);
			}
			
			HotelSubmitBean submitBean = new HotelSubmitBean();
			submitBean.setUsid(AppContext.getInstance().getUserBean().getUserName());
			submitBean.setPwd(AppContext.getInstance().getUserBean().getPwd());
			submitBean.setLogonstatus("1");
			submitBean.setObject(object);
			submitBean.setNodes(nodesList);
			
			XStream xString = new XStream();
			try {
				// These aliases make the root element "ticketbook" with "object" and "nodes"
				// children, and the implicit collection writes each node directly under the root
				// without a wrapping list element.
				xString.alias("ticketbook", HotelSubmitBean.class);
				xString.alias("nodes", HotelNodesBean.class);
				xString.alias("object", HolderInfoBean.class);
				xString.addImplicitCollection(HotelSubmitBean.class, "nodes");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			UserBean userBean = AppContext.getInstance().getUserBean();
			if(userBean == null){
				Intent intent = new Intent(SubmitSpecailActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				// Argument order is user name, password, order XML, then the fixed values "1" and
				// "1.0".
				String[] args = new String[] { userBean.getUserName(), userBean.getPwd(), xString.toXML(submitBean), "1", "1.0" };
				WebserviceHelper.getInstance().submitSpecail("getMessInfo", args, new SubmitSpecailCall());
			}
		}
	}
	
	public static boolean isNumeric(String str) {
		// matches() needs the whole string to be digits, and the length check then requires
		// exactly 11: "13800001111" passes, "1380000111" and "+8613800001" fail, and "" matches
		// the pattern but fails on length.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches() && str.length() == 11;
	}

	private class SubmitSpecailCall extends WebServiceCallBack {

		@Override
		public void failureCallBack(String arg0) {
			// A transport failure only closes the dialog; no message is shown.
			NetDialogUtils.dismissLoadDialog(true);
		}

		@Override
		public void progressCallBack() {
			NetDialogUtils.showLoadDialog(SubmitSpecailActivity.this);
		}

		@Override
		public void sucessCallBack(Object arg0) {
			NetDialogUtils.dismissLoadDialog(false);
			
			// The service reports problems as one of three fixed strings; any other result is cast
			// to SubmitSpecailResultBean.
			if(arg0.toString().equals("获取数据失败")){
				MToast.MToastShort(SubmitSpecailActivity.this, "订单提交失败 ！");
			} else if (arg0.toString().equals("访问服务器失败")) {
				MToast.MToastShort(SubmitSpecailActivity.this, "网络不稳定，请稍后 ！");
			} else if (arg0.toString().equals("暂无数据")) {
				MToast.MToastShort(SubmitSpecailActivity.this, "订单提交失败 ！");
			} else {
				SubmitSpecailResultBean rssultBean = (SubmitSpecailResultBean) arg0;
				// State "1" means the order was saved: the payment screen gets the order ids,
				// amount and holder name, and finish() removes this form so Back does not resubmit
				// it.
				if (rssultBean != null && rssultBean.getObject() != null && rssultBean.getObject().getState() != null
						&& rssultBean.getObject().getState().equals("1")) {
					Intent intent = new Intent(SubmitSpecailActivity.this, OrderPayActivity.class);
					intent.putExtra("type", "0");
					intent.putExtra("tickettypename", tmpList.get(0).getSztickettypename());
					intent.putExtra("szcrowdkindname", "取票人为" + rssultBean.getObject().getHoldername());
					intent.putExtra("isSumit", 0);
					intent.putExtra("zfid", rssultBean.getObject().getZforid());
					intent.putExtra("orid", rssultBean.getOrid());
					// Uses the first returned node's iscenicid, or null when the reply has no
					// nodes.
					intent.putExtra("iscenicid", rssultBean.getNodes() != null && !rssultBean.getNodes().isEmpty() ? rssultBean.getNodes().get(0).getIscenicid() : null);
					intent.putExtra("zfmont", rssultBean.getObject().getMont());
					intent.putExtra("orderType", OrderType.SPECAIL.getValue());
					startActivity(intent);
					finish();
				} else if (rssultBean.getObject() != null && rssultBean.getObject().getState() != null
						&& rssultBean.getObject().getState().equals("0")) {
					String msg = "";
					if(rssultBean.getMsgtp() == null){
						msg = "订单保存失败 ！";
					}else{
						msg = rssultBean.getMsgtp();
					}
					MToast.MToastShort(SubmitSpecailActivity.this, msg);
				}else if(rssultBean.getObject() == null && rssultBean.getMsgtp() != null){
					String msg = "";
					if(rssultBean.getMsgtp() == null){
						msg = "订单保存失败 ！";
					}else{
						msg = rssultBean.getMsgtp();
					}
					MToast.MToastShort(SubmitSpecailActivity.this, msg);
				}else{
					MToast.MToastShort(SubmitSpecailActivity.this, "订单保存失败 ！");
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, including right after finish() on a successful order, so the
		// NetDialogUtils progress state is reset whenever this screen leaves view.
		NetDialogUtils.setNullProgress();
	}
}
