/*
 * Shows the detail of one order. On each resume it reads the order id, scenic id and payment id
 * from the launching intent, checks for a logged-in user and asks WebserviceHelper for the order
 * detail. OrderDetailCall receives the reply and keeps it in orderDetailBean. It then passes it to
 * setOrderContent, which refills the item rows behind the ListView, and to setListViewHead, which
 * fills the header built in addHeader and decides whether the pay button shows. The pay button
 * hands the stored detail to OrderPayActivity. The detail is also saved with the instance state
 * and drawn again on restore, so no new request is needed then.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.HotelOrderDetailAdapter;
import com.lansanix.yilvbao.app.bean.OrderDetailBean1;
import com.lansanix.yilvbao.app.bean.TorderBean;
import com.lansanix.yilvbao.app.bean.TorderlistBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValidateUtil;
import com.lansanix.yilvbao.app.utils.ZXingUtils;
import com.miriria.crouton.Configuration;
import com.miriria.crouton.Style;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SpecailOrderDetailActivity extends BaseActivity implements OnClickListener{
	private ListView orderList;
	/**
	 * While this is false, the first request of a round shows the loading dialog (see
	 * progressCallBack).
	 */
	private boolean isFresh;
	private Button unsubscribe, btnPay;
	private String iscenicid;
	private String orid;
	private String zfid;
	/**
	 * Counts retries after a server-access failure reply. It is reset to 0 on every other reply
	 * and after giving up.
	 */
	private int visitTime = 0;
	/**
	 * Item rows shown under the header. The list is given to the adapter once and then refilled in
	 * place by setOrderContent.
	 */
	private ArrayList<TorderlistBean> list = new ArrayList<TorderlistBean>();
	private HotelOrderDetailAdapter adapter;

	private TextView tv_oridText;
	private TextView iscenicidTv;
	private TextView tv_zfmont;
	private TextView tv_ordate;
	private TextView tv_indate;
	private TextView tv_status;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_document_type;
	private TextView tv_idcard;
	private ImageView iv_qr_code;
	private LinearLayout lin_qr_code;
	/**
	 * The last detail received or restored. It stays null until then, and payorder treats null as
	 * not ready.
	 */
	private OrderDetailBean1 orderDetailBean;
	
	/**
	 * Read from the launching intent in initView, before addHeader uses it to show or hide the QR
	 * section.
	 */
	private boolean isShowScan;
	/**
	 * Prefix placed before the encrypted order id in the QR code text.
	 */
	private String scanStart = "HQYT_";
	/**
	 * Set when the login screen was opened from here, so that the next resume without a user
	 * closes this screen instead of opening login again.
	 */
	private boolean loginShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specail_order_detail);
		// initView must run first, because addHeader attaches the header to orderList and reads
		// isShowScan, and both are set there.
		initView();
		addHeader();
		addListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from login or payment fetches the detail again.
		init();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		NetDialogUtils.setNullProgress();
	}
	/**
	 * 获取intent穿过来的值
	 */
	private void init() {
		iscenicid = getIntent().getStringExtra("iscenicid");
		orid = getIntent().getStringExtra("orid");
		zfid = getIntent().getStringExtra("zfid");
		// The adapter is created only on the first resume; later resumes reuse it with the same
		// list.
		if (adapter == null) {
			adapter = new HotelOrderDetailAdapter(this, list, "specailService");
			orderList.setAdapter(adapter);
		}
		// 获取用户对象
		UserBean userBean = AppContext.getInstance().getUserBean();
		// Without a logged-in user, no request is made and the login screen is opened; if the user
		// comes back still not logged in, the screen closes.
		if (userBean == null) {
			if (loginShown) {
				finish();
				return;
			}
			loginShown = true;
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			loginShown = false;
			// No request is made when either id is missing or empty, so the screen stays blank.
			if (orid != null && iscenicid != null && !orid.equals("")&& !iscenicid.equals("")) {
				// 用户id，密码，订单号，景区id
				String args[] = { userBean.getUsid(), userBean.getPwd(),orid, iscenicid };
				// 获取订单详情
				WebserviceHelper.getInstance().orderDetail("getMessInfo", args, new OrderDetailCall());
			}
		}
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("订单详情");
		findViewById(R.id.top_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderList = (ListView) findViewById(R.id.specail_order_list);
		unsubscribe = (Button) findViewById(R.id.specail_refundBtn);
		btnPay = (Button) findViewById(R.id.specail_payBtn);

		
		// Both buttons start hidden. setShowOrHind may reveal pay once the detail arrives, and no
		// code in this class makes the refund button visible.
		unsubscribe.setVisibility(View.GONE);
		btnPay.setVisibility(View.GONE);
		
		isShowScan = getIntent().getBooleanExtra("isshowscan", false);

	}

	private void addHeader() {
		View headerview = View.inflate(this,R.layout.specail_detail_list_header, null);
		iv_qr_code = (ImageView) headerview.findViewById(R.id.iv_qr_code);
		tv_oridText = (TextView) headerview.findViewById(R.id.specail_orid);
		iscenicidTv = (TextView) headerview.findViewById(R.id.specail_szscenicname);
		tv_zfmont = (TextView) headerview.findViewById(R.id.specail_zfmont);
		tv_ordate = (TextView) headerview.findViewById(R.id.spcail_ordate);
		tv_indate = (TextView) headerview.findViewById(R.id.specail_in);
		tv_status = (TextView) headerview.findViewById(R.id.specail_statesText);
		tv_name = (TextView) headerview.findViewById(R.id.specail_contactName);
		tv_phone = (TextView) headerview.findViewById(R.id.specail_phone);
		tv_document_type = (TextView) headerview.findViewById(R.id.specail_document_type);
		tv_idcard = (TextView) headerview.findViewById(R.id.specail_contact_idcard);
		lin_qr_code = (LinearLayout) headerview.findViewById(R.id.lin_qr_code);
		if(isShowScan){
			lin_qr_code.setVisibility(View.VISIBLE);
		}else{
			lin_qr_code.setVisibility(View.GONE);
		}
		// The header is added in onCreate, before init sets the adapter in onResume, which older
		// ListView versions require.
		orderList.addHeaderView(headerview);
	}

	private void addListener() {
		unsubscribe.setOnClickListener(this);
		btnPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.specail_payBtn:
			payorder();
			break;
		case R.id.specail_refundBtn:
			unsubscribe();
			break;
		default:
			break;
		}
	}

	private void unsubscribe() {
	}

	private void payorder() {
		Intent intent = new Intent();
		intent.setClass(SpecailOrderDetailActivity.this,OrderPayActivity.class);
		
		// Each guard shows the same toast and stops, so pay does nothing until a detail with items
		// and an amount has arrived.
		if (orderDetailBean == null) {
			Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (list == null || list.size() == 0) {
			Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (orderDetailBean.getMorder() == null || orderDetailBean.getMorder().getZfmont() == null) {
			Toast.makeText(this, "订单信息有问题!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		intent.putExtra("tickettypename", orderDetailBean.getTorder().get(0).getSzscenicname() + "票");
		// With more than one item, the crowd kind becomes a fixed multiple-ticket-types label;
		// with exactly one, that item's own kind is sent.
		if (list.size() > 1) {
			intent.putExtra("szcrowdkindname", "多种票型");
		} else {
			intent.putExtra("szcrowdkindname", list.get(0).getSzcrowdkindname());
		}
		intent.putExtra("zfmont", orderDetailBean.getMorder().getZfmont());
		intent.putExtra("isSumit", 1);
		intent.putExtra("zfid", zfid);
		intent.putExtra("orid", orid);
		intent.putExtra("type", "0");
		intent.putExtra("iscenicid", iscenicid);
		intent.putExtra("orderType", OrderType.SPECAIL.getValue());
		startActivity(intent);
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("orderDetailBean", orderDetailBean);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// If no detail had been received before saving, the restored value is null and the set-up
		// calls throw. The catch leaves the screen open without content.
		try {
			orderDetailBean = (OrderDetailBean1) savedInstanceState
					.getSerializable("orderDetailBean");
			setOrderContent(orderDetailBean);
			setListViewHead(orderDetailBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取详情信息
	 */
	private class OrderDetailCall extends WebServiceCallBack {
		@Override
		public void failureCallBack(String strMsg) {
			// Closes the loading dialog, shows the message as a toast when it is not null, and
			// also shows it as a crouton.
			NetDialogUtils.dismissLoadDialog(true);
			if (strMsg != null) {
				Toast.makeText(SpecailOrderDetailActivity.this, strMsg,Toast.LENGTH_SHORT).show();
			}
			showCrouton(strMsg, Style.CONFIRM, Configuration.DEFAULT);
		}

		@Override
		public void progressCallBack() {
			// Only the first attempt of a round shows the dialog. Retries started from
			// sucessCallBack run with visitTime above 0 and stay silent.
			if (!isFresh&&visitTime == 0) {
				NetDialogUtils.showLoadDialog(SpecailOrderDetailActivity.this);
			}
		}

		@Override
		public void sucessCallBack(Object object) {
			NetDialogUtils.dismissLoadDialog(false);
			// The reply is either one of three fixed status strings, compared through toString, or
			// the parsed detail object.
			if (object.toString().equals("获取数据失败")) {
				visitTime = 0;
				MToast.MToastShort(SpecailOrderDetailActivity.this,"获取数据失败,请稍后 ！");
			} else if (object.toString().equals("访问服务器失败")) {
				// Retries by calling init again while visitTime is 0, 1 or 2. Tracing it: failures
				// one to three retry and raise the counter to 3, so a fourth failure in a row
				// gives up, shows the unstable-network message and resets the counter.
				if (visitTime <= 2) {
					init();
					visitTime++;
				} else {
					visitTime = 0;
					MToast.MToastShort(SpecailOrderDetailActivity.this,"网络不稳定，请稍后 ！");
				}
			} else if (object.toString().equals("暂无数据")) {
				visitTime = 0;
				MToast.MToastShort(SpecailOrderDetailActivity.this, "暂无数据 !");
			} else {
				visitTime = 0;
				// Any other object that isn't an OrderDetailBean1 is ignored, apart from resetting
				// the counter.
				if(object instanceof OrderDetailBean1){
					orderDetailBean = (OrderDetailBean1) object;
					setOrderContent(orderDetailBean);
					setListViewHead(orderDetailBean);
				}
			}
		}
	}

	/**
	 * 设置ListView headView的内容
	 * 
	 * @param orderDetail
	 */
	private void setListViewHead(OrderDetailBean1 orderDetail) {
	   if(orderDetail.getMorder() != null){
		
			try {
				// 180 dp converted to pixels for the screen density and used for both width and
				// height; for example, at density 2.0 it becomes 360 px.
				int qrcodeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
				if(isShowScan){
					lin_qr_code.setVisibility(View.VISIBLE);
				}else{
					lin_qr_code.setVisibility(View.GONE);
				}
				// The QR text is scanStart followed by the order id encrypted with the key from
				// the same reply.
				iv_qr_code.setImageBitmap(ZXingUtils.create2DCoderBitmap(
						scanStart+ ValidateUtil.encrypt(orderDetail.getMorder().getOrid(), orderDetail.getKey()),
						qrcodeWidth, qrcodeWidth));
				
			} catch (Exception e) {
				// Any exception while building the code hides the QR section instead of leaving an
				// empty image.
				e.printStackTrace();
				lin_qr_code.setVisibility(View.GONE);
			}
	    
			tv_oridText.setText(orderDetail.getMorder().getOrid());
			tv_zfmont.setText(orderDetail.getMorder().getZfmont());
			tv_ordate.setText(orderDetail.getMorder().getOrda()+ "  " + orderDetail.getMorder().getOrti());
			// Status code "95" gets a fixed pending-review label; any other code shows the
			// server's own text from getPmva.
			if (orderDetail.getMorder().getDdzt().equals("95")) {
				tv_status.setText("待审核");
			} else {
				tv_status.setText(orderDetail.getMorder().getPmva());
			}
		}else{
			lin_qr_code.setVisibility(View.GONE);
		}
		
		// The header fields below come only from the first torder entry. With no entries they keep
		// their earlier text, and the pay button keeps its earlier visibility.
		if (orderDetail.getTorder() == null) {
			return;
		}
		if (orderDetail.getTorder().size() > 0) {

			TorderBean torderBean = orderDetail.getTorder().get(0);
			
			// Null or empty values are shown as empty text, so a missing field clears any value
			// left from an earlier reply.
			if(TextUtils.isEmpty(torderBean.getSzscenicname())){
				iscenicidTv.setText("");
			}else{
				iscenicidTv.setText(orderDetail.getTorder().get(0).getSzscenicname());
			}
			if(TextUtils.isEmpty(torderBean.getDtstartdate())){
				tv_indate.setText("");
			}else{
				tv_indate.setText(orderDetail.getTorder().get(0).getDtstartdate());
			}
			if(TextUtils.isEmpty(torderBean.getOrnm())){
				tv_name.setText("");
			}else{
				tv_name.setText(orderDetail.getTorder().get(0).getOrnm());
			}
			if(TextUtils.isEmpty(torderBean.getOrph())){
				tv_phone.setText("");
			}else{
				tv_phone.setText(orderDetail.getTorder().get(0).getOrph());
			}
			
			/*证件类型（01：身份证，02：导游证）*/
			String orzj = torderBean.getOrzj();
			// A missing document type is shown as the identity card. A code other than 01 or 02
			// leaves the label's earlier text.
			if(TextUtils.isEmpty(orzj)) orzj = "01"; // 默认是身份证
			if (orzj.equals("01")) {
				tv_document_type.setText("身份证");
			} else if (orzj.equals("02")) {
				tv_document_type.setText("导游证");
			}
			
			if(TextUtils.isEmpty(torderBean.getOrhm())){
			    tv_idcard.setText("");
			}else{
			    tv_idcard.setText(orderDetail.getTorder().get(0).getOrhm());
			}
			setShowOrHind(orderDetail.getTorder().get(0));
		}
	}

	private void setShowOrHind(TorderBean torderBean) {
		// 开始日期未过且状态为00时显示支付按钮
		Date nowDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		int dayCount = 0;
		try {
			// Whole days from now until the start date at midnight, with division truncating
			// toward zero. A start date of today at 15:00 gives -15 h / 24 = 0, so it still
			// counts. Yesterday gives -39 h / 24 = -1 and hides the button. If the date can't be
			// parsed, dayCount stays 0 and only the status decides.
			dayCount = (int) ((format.parse(torderBean.getDtstartdate())
					.getTime() - nowDate.getTime())
					/ (1000 * 60 * 60) / 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dayCount >= 0) {
			if (torderBean.getDdzt().equals("00")) {
				btnPay.setVisibility(View.VISIBLE);
			} else {
				btnPay.setVisibility(View.GONE);
			}
		} else {
			btnPay.setVisibility(View.GONE);
		}
	}

	private void setOrderContent(OrderDetailBean1 orderDetail) {
		// Cleared first so each reply replaces the rows rather than adding to them; a null item
		// list leaves the list empty.
		list.clear();
		if (orderDetail.getTorderlist() != null) {
			for (int i = 0; i < orderDetail.getTorderlist().size(); i++) {
				list.add(orderDetail.getTorderlist().get(i));
			}
		}
		adapter.notifyDataSetChanged(list);
	}
}
