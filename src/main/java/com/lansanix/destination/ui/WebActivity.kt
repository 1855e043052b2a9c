/*
 * Hosts an X5 web view that loads a URL passed by intent and shows a title bar whose text comes
 * from the intent or else from the page. The companion builds the intents: plain pages open this
 * activity, and payment pages open WebPayActivity, for a result when started from an Activity.
 * initView wires the title-bar back button, reads the extras, registers a JavaScript bridge, loads
 * the page and installs the clients. After each page finishes, injected script makes every img
 * call the bridge, which opens an image viewer. urapCanGoBackFlag is read by both the back button
 * and the back key.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import com.lansanix.destination.R
import com.lansanix.destination.ui.WebPayActivity.PayObjection
import com.lansanix.destination.ui.view.X5WebView
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web.*
import java.util.concurrent.atomic.AtomicBoolean

open class WebActivity : BaseActivity() {
    override fun layoutRes() = R.layout.activity_web
    private var url: String? = null
    private var title: String? = null
    private var mPayObjection = PayObjection.TICKET
    /**
     * While true, the next back press from the title bar or the back key clears it and moves two
     * entries back in the web history instead of one.
     */
    internal var urapCanGoBackFlag = false
    companion object {
        const val urlKey = "url_key"
        const val titleKey = "title_key"
        const val pay_object_key = "pay_object_key"
        const val pay_requestCode = 100
        const val returnURlKey = "returnKey"
        const val oridNo_key = "oridNo_key"
        fun to(context: Context, url: String, title: String? = null) {
            context.startActivity(
                    Intent(context, WebActivity::class.java)
                            .putExtra(urlKey, url)
                            .putExtra(titleKey, title))
        }

        /**
         * The extras are read back under the same keys by the launched activity; requestCode
         * defaults to pay_requestCode (100).
         */
        fun gotoPay(context: Context, url: String,
                    pay_object: PayObjection,
                    title: String? = null,
                    returnUrl: String? = null,
                    requestCode: Int = pay_requestCode,oridNo:String?=null) {
            LogUtils.logD("WebViewActivity:"+oridNo)
            val intent = Intent(context, WebPayActivity::class.java)
                    .putExtra(urlKey, url)
                    .putExtra(titleKey, title)
                    .putExtra(returnURlKey, returnUrl)
                    .putExtra(pay_object_key, pay_object)
                    .putExtra(oridNo_key, oridNo)
            // Only an Activity can start for a result; from any other Context the page opens but
            // no result comes back to the caller.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Pushes the title bar down by the status bar height, so it sits below the status bar.
        val layout: RelativeLayout = findViewById(R.id.title_parent) as RelativeLayout
        with(Extension) {
            layout.addMargin(top = StatusBarUtil.getStatusBarHeight(this@WebActivity))
        }
        setLeft {
            LogUtils.logD("urapCanGoBackFlag:" + urapCanGoBackFlag)
            // With history and no flag, BINDBANK pages still close the activity, while other types
            // step back one page.
            if (web_x5.canGoBack() && !urapCanGoBackFlag) {
                if (mPayObjection == PayObjection.BINDBANK) {
                    finish()
                } else
                    web_x5.goBack()
            } else if (urapCanGoBackFlag) {
                urapCanGoBackFlag = false
                web_x5.goBackOrForward(-2)
            } else {
                finish()
            }
        }
        handlePermission()

        url = intent.getStringExtra(urlKey);

        title = intent.getStringExtra(titleKey);
        // The safe cast falls back to TICKET when the extra is missing or of another type, as with
        // intents built by to().
        mPayObjection = (intent.getSerializableExtra(pay_object_key)) as? PayObjection ?: PayObjection.TICKET
        title?.let {
            setMyTitle(it)
        }

        LogUtils.logD(url.toString(), "YLT")

        // The name "click" must match window.click in the script that haveImg injects, or image
        // taps reach nothing.
        web_x5.addJavascriptInterface(WebJsInterface(), "click")
        web_x5.loadUrl(url)
        web_x5.setWebChromeClient(object : WebChromeClient() {
            /*
             *  获取当前网页的title显示，如果activity中传过来的title不为空的话则不刷新
             * */
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                LogUtils.logD("title:" + title, "WebView")
                // A title from the intent always wins; a page title of the literal text
                // "undefined" is ignored.
                if (TextUtils.isEmpty(this@WebActivity.title) && title != "undefined") {
                    this@WebActivity.setMyTitle(title)
                }
            }
        })
        //设置不用系统浏览器打开,直接显示在当前Webview
        web_x5.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                LogUtils.logD("web view page start: " + url)
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.logD("web view url: " + url)
                // Navigation is never left to the view: loadUrl returns true, so http and https
                // links are loaded into this view and other schemes are dropped. Subclasses change
                // this by overriding loadUrl.
                return loadUrl(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                LogUtils.logD("web view page end: " + url)
                super.onPageFinished(view, url)
                // Runs after every page load, since each new document brings its own img elements
                // without handlers.
                haveImg()
            }
        })
    }

    private inner class WebJsInterface {
        @JavascriptInterface
        fun click(src: String) {
            LogUtils.logD("click img " + src)
            if (src.startsWith("http") || src.endsWith("https")) {
                // Opens the viewer with a one-item list, starting at index 0.
                ShowPicViewPagerActivity.goto_(this@WebActivity, arrayListOf(src), 0)
            }
        }

        /**
         * Only logs; the injected script calls click, not show.
         */
        @JavascriptInterface
        fun show(src: String) {
            LogUtils.logD("show img " + src)
        }
    }

    fun handlePermission() {

        // Asks for the three permissions under request code 1001.
        myRequestPermissions(1001, arrayOf<String>(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_NETWORK_STATE), true)
    }

    private fun haveImg() {
        web_x5.loadUrl("javascript:function  imgclick(src){ return function(){ window.click.click(src); }}")
        // Handlers are bound to each src at injection time, so images added to the page later get
        // none.
        web_x5.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");for(var i=0;i<objs.length;i++){var img = objs[i];img.onclick = imgclick(img.src);}})()")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared; an undefined night mode leaves the web view
        // setting unchanged.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {

            Configuration.UI_MODE_NIGHT_NO -> {
                web_x5.getSettingsExtension().setDayOrNight(false)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                web_x5.getSettingsExtension().setDayOrNight(true)
            }
        }
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     *
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Unlike the title-bar button, the back key steps back even on BINDBANK pages; with no
        // history and no flag, it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.logD("urapCanGoBackFlag:" + urapCanGoBackFlag)
            if (web_x5.canGoBack() && !urapCanGoBackFlag) {
                web_x5.goBack(); // goBack()表示返回WebView的上一页面
                return true
            } else if (urapCanGoBackFlag) {
                urapCanGoBackFlag = false
                // -2 skips one history entry; e.g. from page C with history A, B, C it lands on A.
                web_x5.goBackOrForward(-2)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun goWebViewBack() {
        web_x5.goBack(); // goBack()表示返回WebView的上一页面
    }

    internal var goToNextPage: AtomicBoolean = AtomicBoolean(false)

    open fun loadUrl(view: WebView?, url: String?): Boolean {
        // The "https" check adds nothing, as such URLs already start with "http"; null or other
        // schemes still return true without loading.
        if (url!=null&&(url.startsWith("http") or url.startsWith("https"))) {
            web_x5.loadUrl(url)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        web_x5.onPause()
    }

    override fun onResume() {
        super.onResume()
        web_x5.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (web_x5 != null) {
            // Child views are removed before destroy releases the web view.
            web_x5.removeAllViews()
            web_x5.destroy()
        }
    }
}
