/*
 * Displays one web page in a WebView under a title bar with pull-to-refresh, taking its "title"
 * and "url" from the fragment arguments. The root view is inflated once and cached. On that first
 * inflation, initView configures the WebView and the refresh listener, then calls initData, which
 * sets the title and starts the load. Links tapped inside the page open in OnlyWebViewActivity
 * instead of loading here. The lifecycle methods pause and resume the WebView, and onDestroy
 * destroys it.
 */
package com.lansanix.yilvbao.app.fargment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.constants.Concast;
import com.lansanix.yilvbao.app.ui.OnlyWebViewActivity;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;

public class OnlyWebViewFragment extends BaseFragment {
	private TextView top_title;
	private WebView wv_view;
	String title = "";
	String url = "";
	private SwipeRefreshLayout srl_list;
	private TextView top_back;
	private LayoutInflater inflater;
	private View view;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only on the first call and reused after that. Before reuse it must be
		// detached from its previous parent, because a view cannot be added to a second parent.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_only_web_view, null);
			this.inflater=LayoutInflater.from(getActivity());
			initView();
		}
		ViewGroup viewGroup=(ViewGroup) view.getParent();
		if(viewGroup!=null){
			viewGroup.removeView(view);
		}
		return view;
	}

	public void initView() {
		top_title = (TextView) view.findViewById(R.id.top_title);
		top_back = (TextView) view.findViewById(R.id.top_back);
		top_back.setVisibility(View.INVISIBLE);
		wv_view = (WebView) view.findViewById(R.id.wv_view);
		wv_view.getSettings().setJavaScriptEnabled(true);
		wv_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv_view.getSettings().setLoadWithOverviewMode(true);
		wv_view.setWebViewClient(new WebViewClient() {

			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e("payHttp", url);
			}

			// Returning true keeps this WebView on its current page. The tapped target opens in a
			// new OnlyWebViewActivity through the "url" extra, with an empty string under the
			// "titl" key.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 跳转的地址在新的页面中打开
				Intent intent = new Intent(getActivity(), OnlyWebViewActivity.class);
				intent.putExtra("titl", "");
				intent.putExtra("url", url);
				startActivity(intent);
				return true;
			}

			// Cancelling the handler means a page with any certificate error is not shown.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书无效时不加载
				handler.cancel();

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		srl_list = (SwipeRefreshLayout) view.findViewById(R.id.srl_list);
		srl_list.setColorSchemeColors(Concast.schemeColors);
        srl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
				// A refresh rereads the arguments and reloads the page from the start. The spinner
				// is cleared at once, not when the page finishes loading.
				initData();
                srl_list.setRefreshing(false);
            }
        });
		initData();
	}

	@Override
	public void initData() {
		// getArguments() must be non-null here. With an empty title, the bar starts blank and the
		// WebChromeClient fills it with the page's own title when that arrives. The client stays
		// installed for later loads.
		title = getArguments().getString("title");
		if (TextUtils.isEmpty(title)) {
			top_title.setText("");
			wv_view.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					System.out.println("标题在这里");
					top_title.setText(title);
				}
			});
		} else {
			top_title.setText(title);
		}
		url = getArguments().getString("url");
		// A missing or empty url only shows a toast, and the WebView keeps whatever it showed
		// before.
		if (TextUtils.isEmpty(url)) {
			MToast.MToastShort(getActivity(), "地址不存在");
		} else {
			wv_view.loadUrl(url);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any throwable from destroy is swallowed, so the field is still nulled and the progress
		// dialog is still cleared.
		if (wv_view != null) {
			wv_view.removeAllViews();
			try {
				wv_view.destroy();
			} catch (Throwable ex) {

			}
			wv_view = null;
		}
		NetDialogUtils.setNullProgress();
	}

	/*
	 * 暂停Webview在前台的特殊动作
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 获得当前页面滑动的Y值
		mScrollY = wv_view.getScrollY();
		// 暂停webview中的音频及动画
		wv_view.onPause();
	}

	private int mScrollY;

	@Override
	public void onResume() {
		// 恢复Webview在前台的特殊动作
		wv_view.onResume();
		super.onResume();
	}
}
