/*
 * Shows one article picked by the "acid" extra in two forms: a list built from the article's HTML
 * and a WebView page for the same id. init() reads the extras and requests the article detail, and
 * SituationHttpCallback gets the reply. It parses each <p> of the content with Jsoup into row
 * descriptors, picture URLs and text strings, which SituationListadapter renders. The callback
 * keeps the result in articleDetailBean, which the share button needs before it can post through
 * OnekeyShare. The retry button and a successful reply both run setup again: a new request, or a
 * reload of the page.
 */
package com.lansanix.yilvbao.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.SituationListadapter;
import com.lansanix.yilvbao.app.bean.ArticleDetailBean;
import com.lansanix.yilvbao.app.bean.PicList;
import com.lansanix.yilvbao.app.bean.SituationListBean;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.net.HttpHelper;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.RemoveLabel;
import com.miriria.threadpool.http.HttpCallback;
import com.miriria.threadpool.http.HttpResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Keeps three collections that the adapter reads together: list holds one row per paragraph,
 * result.getList() holds the picture URLs, and a local text list holds the paragraph text. Each
 * row's position indexes into the picture or text collection that matches its tag.
 */
public class SituationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Row descriptors. Each one has a tag ("a", "img" or "p") and a position within the picture or
	 * text collection. It is replaced with a new list on each init().
	 */
	private List<SituationListBean> list;
	private ListView situationList;// 显示景点的列表
	private WebView situationWeb;
	private Button reBtn;// 重新按钮
	private TextView titleText;
	/**
	 * Article id from the intent, or "" when the extra is absent. It is used for the detail
	 * request and to build the WebView URL.
	 */
	private String acid;
	/**
	 * Null until the first successful reply. Sharing is refused while it is null.
	 */
	private ArticleDetailBean articleDetailBean;
	private SituationListadapter adapter;
	/**
	 * Share text and image URL come straight from the intent extras, not from the fetched article.
	 */
	private String content;
	private ImageView share;// 分享按钮
	private String photoUrl;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_situation);
		initView();// 初始化view
		init();
		initListen();
		setUpWebView();
	}

	/**
	 * Must run after initView(), because the fields it wires up are assigned there.
	 */
	private void initListen() {
		reBtn.setOnClickListener(this);
		share.setOnClickListener(this);
		findViewById(R.id.top_back).setOnClickListener(
				new View.OnClickListener() {// 返回事件

					@Override
					public void onClick(View v) {
						SituationActivity.this.finish();
					}
				});
		// Every link opens inside the view here. setUpWebView() later installs MyWebViewClient, and only
		// the client set last is used.
		situationWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
	}

	private void initView() {
		reBtn = (Button) findViewById(R.id.reBtn);// 按钮
		situationList = (ListView) findViewById(R.id.situationList);// 景点列表
		situationWeb = (WebView) findViewById(R.id.situationWeb);// 景点网页
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setVisibility(View.VISIBLE);
		share = (ImageView) findViewById(R.id.right_btn);
		share.setBackgroundResource(R.drawable.btn_share_selector);
	}

	private void init() {
		// Each extra falls back to "" so that the title, request and share calls never receive
		// null.
		content = getIntent().getStringExtra("content") == null ? "" : getIntent().getStringExtra("content");
		photoUrl = getIntent().getStringExtra("photoUrl") == null ? "" : getIntent().getStringExtra("photoUrl");
		list = new ArrayList<SituationListBean>();
		// Initialises the share SDK before share() can be reached. A retry runs it again.
		ShareSDK.initSDK(this);
		acid = getIntent().getStringExtra("acid") == null ? "" : getIntent().getStringExtra("acid");// 获取景点的id
		name = getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name");// 获取景点的名称
		titleText.setText(name);
		// The reply comes back through SituationHttpCallback, and the list is built in
		// afterCompletedCallback.
		HttpHelper.getInstance().queryArticleDetailNotArray(acid, new SituationHttpCallback(), ArticleDetailBean.class);
	}

	/**
	 * Loads the page before installing MyWebViewClient, so the clients only apply to links
	 * followed afterwards. It runs once from onCreate and again after each successful reply, which
	 * reloads the page.
	 */
	private void setUpWebView() {
		WebSettings webSettings = situationWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置缩放
		webSettings.setSupportZoom(true);
		// 设置自适应屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置支持快速自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		// Page URL is Constants.Ip2 + Constants.findAction + the article id. For example, acid
		// "12" gives Ip2 + findAction + "12".
		situationWeb.loadUrl(Constants.Ip2 + Constants.findAction + acid);
		situationWeb.setWebViewClient(new MyWebViewClient());
		situationWeb.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			// Title comes from the fetched article. The link uses its acadder field rather than
			// acid, while the text and image come from the extras.
			if (articleDetailBean != null)
				share(articleDetailBean.getAcname(), Constants.Ip2 + Constants.findAction + articleDetailBean.getAcadder(), content, photoUrl);
			else
				MToast.MToastShort(this, "分享失败!");
			break;
		case R.id.reBtn:
			// This re-reads the extras, swaps in a new empty list and requests the article again.
			init();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a one-shot OnekeyShare. The same contentUrl fills the title link, main link and site
	 * link, so every platform points to one page.
	 */
	private void share(String title, String contentUrl, String content, String photoUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTheme(OnekeyShareTheme.CLASSIC); // 设置编辑页面的主题
		oks.setDialogMode(); // 无编辑页面直接分享
		oks.disableSSOWhenAuthorize(); // 禁用SSO授权

		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(contentUrl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		oks.setImageUrl(photoUrl);

		oks.setUrl(contentUrl);
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(contentUrl);
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the adapter's image cache. The adapter only exists if a reply has arrived.
		if (adapter != null)
			adapter.clearLru();// 清空lru
		if (situationList != null) {
			try {
				// Empties the rows and refreshes before dropping the list view. Any exception here
				// is printed and teardown continues to super.onDestroy().
				list.clear();
				adapter.notifyDataSetChanged();
				situationList = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
		// Runs after super.onDestroy(), so the loading dialog reference is released even when the
		// list cleanup above failed.
		NetDialogUtils.setNullProgress();
	}

	/**
	 * Request lifecycle for the article detail. onPreCallback shows the loading dialog, a
	 * completion hides it along with the retry button, and a failure hides it and shows the retry
	 * button.
	 */
	public class SituationHttpCallback extends HttpCallback<ArticleDetailBean> {

		@Override
		public void onPreCallback() {
			NetDialogUtils.showLoadDialog(SituationActivity.this);
		}

		@Override
		public void onCompletedCallback(ArticleDetailBean result) {
		}

		@Override
		public void afterCompletedCallback(ArticleDetailBean result) {
			// Retry button is hidden on any completion, even when the result is null.
			reBtn.setVisibility(View.GONE);
			NetDialogUtils.dismissLoadDialog(false);
			if (result != null)// 判断返回的数据是否为空
			{
				articleDetailBean = result;// 保存起来
				// Picture list is rebuilt from the HTML, so any pictures the server sent are
				// dropped first.
				result.getList().clear();// 清空list
				String straccontent = result.getStraccontent();
				SituationListBean situationListBean;
				List<String> contens = new ArrayList<String>();
				int imgPosition = 0;
				int textPosition = 0;
				// Example: "<p><a><img src=x></a></p><p>hi</p><p><img src=y></p>" gives rows a/0,
				// p/0, img/1, pictures [Ip2+x, Ip2+y] and texts ["hi"]. Image rows and text rows
				// count their positions separately.
				Elements links = Jsoup.parse(straccontent).getElementsByTag("p");
				for (Element link : links) {
					Elements atag = link.getElementsByTag("a");
					Elements img = link.getElementsByTag("img");
					// A paragraph whose first link holds an img becomes an image row. Any other
					// paragraph is handled as an img or text row below.
					if (atag != null && atag.size() > 0 && atag.get(0).getElementsByTag("img").size() > 0) {
						situationListBean = new SituationListBean();
						situationListBean.setTag("a");
						// 获取a标签中的img标签
						Elements imgTag = atag.get(0).getElementsByTag("img");
						if (img != null && imgTag.size() > 0) {
							PicList picList = new PicList();
							String src = Constants.Ip2 + imgTag.attr("src");
							picList.setUrl(src);
							result.getList().add(picList);
						}
						situationListBean.setPosition(imgPosition);
						list.add(situationListBean);
						imgPosition = imgPosition + 1;
					} else {
						// A paragraph with no linked image falls back to its first img. Only
						// paragraphs without any img become text rows.
						if (img != null && img.size() > 0) {
							situationListBean = new SituationListBean();
							situationListBean.setTag("img");
							String src = Constants.Ip2 + img.attr("src");
							PicList picList = new PicList();
							picList.setUrl(src);
							result.getList().add(picList);
							situationListBean.setPosition(imgPosition);
							list.add(situationListBean);
							imgPosition = imgPosition + 1;
						} else {
							contens.add(link.text());
							situationListBean = new SituationListBean();
							situationListBean.setTag("p");
							situationListBean.setPosition(textPosition);
							list.add(situationListBean);
							textPosition = textPosition + 1;
						}
					}
				}
				if (imgPosition == 0) {
					if (result != null && result.getList().size() > 0) {
						for (int i = 0; i < result.getList().size(); i++) {
							situationListBean = new SituationListBean();
							situationListBean.setTag("a");
							situationListBean.setPosition(imgPosition);
							list.add(situationListBean);
							imgPosition = imgPosition + 1;
						}
					}
				}
				// With no text paragraphs, RemoveLabel.remove over the whole raw content becomes
				// the single text entry, so the text list is never empty.
				if (contens.size() == 0) {
					contens.add(RemoveLabel.remove(straccontent));
				}
				// Only the first successful reply creates the adapter. Later replies just call
				// notifyDataSetChanged on it.
				if (adapter == null) {
					adapter = new SituationListadapter(SituationActivity.this, contens, result.getList(), list, situationList, 0);
					situationList.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				setUpWebView();
			}
		}

		@Override
		public void onFailureCallback(String FailureStr) {
			reBtn.setVisibility(View.VISIBLE);// 请求数据失败就显示
			NetDialogUtils.dismissLoadDialog(true);
			if (FailureStr != null) {
				MToast.MToastShort(SituationActivity.this, FailureStr);
			}
		}

		@Override
		public void onStopCallback() {
		}

		@Override
		public void afterCompletedCallbackArray(ArrayList<ArticleDetailBean> result) {
			reBtn.setVisibility(View.GONE);
			NetDialogUtils.dismissLoadDialog(false);
		}

		@Override
		public void onFailureCallback(HttpResponseBean FailureStr) {
			reBtn.setVisibility(View.VISIBLE);// 请求数据失败就显示
			NetDialogUtils.dismissLoadDialog(true);
			if (FailureStr != null) {
				if (FailureStr.getErrorCode() == 4) {// 网络连接不上
					MToast.MToastShort(SituationActivity.this, "检查网络是否可用");
				} else if (FailureStr.getErrorCode() == 5) {
					MToast.MToastShort(SituationActivity.this, "网络不稳定");
				} else if (FailureStr.getErrorCode() == 15) {
					MToast.MToastShort(SituationActivity.this, "500问题");
				} else {
					MToast.MToastShort(SituationActivity.this, "网络开小差");
				}
			}
		}

	}

	/**
	 * Links whose host equals the host of the given address stay in the WebView. Every other link goes to an
	 * external app through ACTION_VIEW.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (Uri.parse("http://m.tour.example/charts").getHost().equals(Uri.parse(url).getHost())) {
				return false;
			} else {
				// 实现intent跳转到系统浏览器
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// Returning true stops the WebView from loading the URL itself, since the
				// ACTION_VIEW intent already handled it.
				startActivity(intent);
				return true;
			}
		}
	}

}
