/*
 * Shows one specialty provider, received as the serializable "specailBean" extra, along with the
 * items it offers. The header shows its address, name, a date and an image carousel. The item list
 * and carousel images come from a web-service request keyed by the provider's scenic id. The list
 * adapter is only created after a successful reply, and it reports the item count back through
 * getNum(). initData() must run before initView(), because the header reads specailBean.
 */
package com.lansanix.yilvbao.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.AdAdapter;
import com.lansanix.yilvbao.app.adpter.SpecailAdapter;
import com.lansanix.yilvbao.app.bean.SpecailDetailBean;
import com.lansanix.yilvbao.app.bean.SpecailProvidBean;
import com.lansanix.yilvbao.app.listener.NumberListener;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.viewflow.CircleFlowIndicator;
import com.lansanix.yilvbao.app.viewflow.ViewFlow;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 特产详情 */
public class SpecailDetailActivity extends BaseActivity implements NumberListener {
	private SpecailProvidBean specailBean;
	private List<SpecailDetailBean> list;
	/**
	 * Declared before playDate on purpose, because instance initialisers run in textual order and
	 * playDate's initialiser calls sdf.format.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	/**
	 * Counts retries after the service-failure reply. It is reset to 0 on every other outcome.
	 */
	private int visitTime = 0;
	private SpecailAdapter adapter;
	private AdAdapter adAdapter;
	private TextView tv_specailKind;
	private ListView specailList;
	private Button btn_zhifu;
	private ViewFlow viewFlow;
	private CircleFlowIndicator indicator;

	private boolean isFresh;

	private TextView address_tv;// 特产地址
	@SuppressLint("SimpleDateFormat")
	private String playDate = sdf.format(new Date());
	private TextView shopdate_tv;
	private TextView specail_tv;
	private RelativeLayout shopdateLay;
	private RelativeLayout specailLay;
	/**
	 * Carousel image URLs. Each is the first picture of one of the first six items.
	 */
	private ArrayList<String> adlist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specail_detail);// 初始化view
		initData();
		initView();
		initNetworkData();
		addListener();
	}

	private void initData() {
		list = new ArrayList<SpecailDetailBean>();
		specailBean = (SpecailProvidBean) getIntent().getSerializableExtra("specailBean");
	}

	@SuppressLint("InflateParams")
	private void initView() {
		( (TextView)findViewById(R.id.top_title) ).setText("特产详情");
		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecailDetailActivity.this.finish();
			}
		});
		specailList  = (ListView)findViewById(R.id.specail_list);// 获取listview
		tv_specailKind    = (TextView)findViewById(R.id.specail_typeNum);// 获取特产数量
		btn_zhifu         = (Button)findViewById(R.id.specail_centerBtn);// 支付按钮
		addHeaderView();
	}

	@SuppressLint("InflateParams")
	private void addHeaderView() {
		// Inflated with a null parent and added as a list header. Its fields are filled from
		// specailBean, so specailBean must not be null here.
		View headview  = View.inflate(this, R.layout.specail_detail_headerview, null);
		viewFlow       = (ViewFlow)headview.findViewById(R.id.specail_vp);
		indicator      = (CircleFlowIndicator)headview.findViewById(R.id.specail_indicator);
		address_tv     = (TextView)headview.findViewById(R.id.specail_adressText);// 特产地址text
		specailLay     = (RelativeLayout)headview.findViewById(R.id.specail_introduceLayout);// 特产详情布局
		specail_tv     = (TextView)headview.findViewById(R.id.specail_introductionText);// 特产详情text
		shopdateLay    = (RelativeLayout)headview.findViewById(R.id.specail_shopdate_lay);// 日期布局
		shopdate_tv    = (TextView)headview.findViewById(R.id.specail_shopdate);// 日期更改text
		address_tv.setText(specailBean.getAreaname());// 获取特产地址
		specail_tv.setText(specailBean.getProvidername());// 获取特产介绍
		shopdate_tv.setText(sdf.format(new Date()));// 获取配送日期
		specailList.addHeaderView(headview);
	}

	/** 初始化网络数据 */
	private void initNetworkData() {
		// Third argument is the provider's scenic id. The first two are fixed single-space
		// strings.
		String[] args = { " ", " ", specailBean.getIscenicid() };
		WebserviceHelper.getInstance().getSpecailDetail("getMessInfo", args, new SpecailDetailCall());
	}

	/** 界面数据初始化处理 */
	private void init() {
		adapter = new SpecailAdapter(this, this, list);
		specailList.setAdapter(adapter);
		adAdapter = new AdAdapter(this, adlist);
		viewFlow.setAdapter(adAdapter);
		// Side buffer is sized from the provider's own picture count. The size check skips this
		// step when that list is null or empty.
		if ( specailBean.getPicaddrList()!=null  && specailBean.getPicaddrList().size() > 0 ) {// 防止数组下角标越界异常
			viewFlow.setmSideBuffer(specailBean.getPicaddrList().size());
		}
		viewFlow.setFlowIndicator(indicator);
		viewFlow.startAutoFlowTimer();// 启动自动播放
	}

	/** 设置监听器 */
	private void addListener() {
		// Submits the date shown in the header and the provider name through the adapter. Before
		// any successful reply the adapter is null, so a click does nothing.
		btn_zhifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String shoptime=shopdate_tv.getText().toString().trim();// 送货日期
				String serviceName=specailBean.getProvidername();// 特产名称

				// getText().toString() is never null, so in practice this only guards serviceName and adapter.
				if(shoptime!=null&&serviceName!=null&&adapter!=null){
					adapter.submitSpecal(shoptime, serviceName);
				}
			}
		});
	}

	/** 特产接口回调处理类 */
	private class SpecailDetailCall extends WebServiceCallBack {

		@Override
		public void failureCallBack( String message ) {
			NetDialogUtils.dismissLoadDialog(true);
			if ( message != null ) {
				MToast.MToastShort(SpecailDetailActivity.this, message);
			}
		}

		@Override
		public void progressCallBack() {
			NetDialogUtils.showLoadDialog(SpecailDetailActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void sucessCallBack( Object result ) {
			NetDialogUtils.dismissLoadDialog(false);
			// The reply is either one of three fixed message strings or the item list itself. The
			// strings are matched by exact equality.
			if ( result.toString().equals("获取数据失败") ) {
				visitTime = 0;
				MToast.MToastShort(SpecailDetailActivity.this, "获取数据失败 !");
			} else if ( result.toString().equals("访问服务器失败") ) {
				// Retries while visitTime is 0, 1 or 2, which allows three re-requests. On the
				// fourth failure visitTime is 3, so the message is shown and the counter resets.
				if ( visitTime <= 2 ) {
					initNetworkData();
					visitTime++;
				} else {
					visitTime = 0;
					MToast.MToastShort(SpecailDetailActivity.this, "网络不稳定，请稍后 ！");
				}
			} else if ( result.toString().equals("暂无数据") ) {
				visitTime = 0;
				MToast.MToastShort(SpecailDetailActivity.this, "暂无数据 !");
			} else {
				visitTime = 0;
				if ( playDate != null && !playDate.equals("") )
					shopdate_tv.setText(playDate);
				List<SpecailDetailBean> tmpList = ( List<SpecailDetailBean> )result;
				list.clear();
				for ( int i = 0; i < tmpList.size(); i++ ) {
					list.add(tmpList.get(i));
					// Only the first six items add to the carousel, and only those that have at
					// least one picture.
					if ( i < 6 && tmpList.get(i).getPicaddrList().size() > 0 ) {// 最多显示6张
						adlist.add(tmpList.get(i).getPicaddrList().get(0).picaddr);// 添加
					}
				}
				init();// 界面数据初始化处理
				adapter.notifyDataSetChanged(list);
			}
		}

	}

	@Override
	public void getNum( int num ) {
		// For example, 3 shows "3种".
		tv_specailKind.setText(num + "种");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the loading-dialog reference whenever the activity leaves the screen.
		NetDialogUtils.setNullProgress();
	}

}
