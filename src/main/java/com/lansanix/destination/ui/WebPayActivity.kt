/*
 * Handles a payment or card-binding page shown in the inherited WebView and decides, for each URL
 * it loads, whether payment has finished or should be handed off. Handoffs go to the WeChat,
 * UnionPay or Alipay apps, and each payment route reports back through a URL, an activity result
 * or an Alipay callback. Every success signal ends in paySuccessAndGoToNextStep, which shows a
 * dialog and then, after a delay, calls success(). The launch intent's extras set the return URL,
 * the order number and the payment kind.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.lansanix.destination.R
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.mine.order.OrderDetailActivity
import com.lansanix.destination.ui.mine.travelcard.MineTravelCardActivity
import com.lansanix.destination.ui.view.dialog.LoadDialog
import com.lansanix.destination.utils.haveWeixin
import com.lansanix.destination.utils.haveZhifubao
import com.lansanix.destination.utils.LogUtils
import com.tencent.smtt.sdk.WebView

class WebPayActivity :  WebActivity() {

    /**
     * The payment kind picks the dialog text and where success() goes: BINDBANK finishes quietly,
     * TRAVELCARD opens the card list, and anything else opens the order detail.
     */
    enum class PayObjection {
        TICKET,
        TRAVELCARD,
        BINDBANK,
        PARKING
    }

    private var haveWx = false
    private var haveZfb = false
    lateinit var loadDialog: LoadDialog

    private var returnUrl: String? = ""
    private var orid_no: String? = null
    private var pay_object = PayObjection.TICKET

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        haveWx = haveWeixin(this)
        haveZfb = haveZhifubao(this)
        returnUrl = intent.getStringExtra("returnKey")

        orid_no = intent.getStringExtra("oridNo_key")
        // If the extra is missing or has another type, the kind falls back to TICKET.
        pay_object = (intent.getSerializableExtra("pay_object_key") as? PayObjection) ?: PayObjection.TICKET
        LogUtils.logD("PayActivity:${orid_no}")
    }

    internal fun paySuccessAndGoToNextStep() {
        // The shared goToNextPage flag stops a second success signal from starting another dialog
        // and delayed hand-off while one is already pending.
        if (goToNextPage.get()) return
        goToNextPage.set(true)
        // The dialog is created on the first success only and reused after that.
        if (!this::loadDialog.isInitialized) {
            loadDialog = LoadDialog(this)
        }
        loadDialog.setCancelable(false)

        loadDialog.setMsg(when (pay_object) {
            PayObjection.BINDBANK -> "绑卡成功，正在处理..."
            else -> "支付成功，正在处理..."
        })
        loadDialog.show()

        //延迟6秒，跳转到完成
        handler.postDelayed({
            // This runs six seconds after the dialog appears, and the flag is cleared only after
            // success() has already called finish().
            loadDialog.dismiss()
            success()
            goToNextPage.set(false)
        }, 6000L)
    }

    /**
     * Returns true when this class has handled the URL itself, and otherwise lets the parent
     * decide.
     */
    override fun loadUrl(webView: WebView?, url: String?): Boolean {
        // The flag is reset on every load and set again only for UnionPay and Alipay scheme URLs.
        urapCanGoBackFlag = false
        // While binding a card, a URL outside the partner prefix goes ahead only if it came from a
        // tap; a hit-test type of 0 counts as no tap, and false is returned without calling the
        // parent.
        if (pay_object == PayObjection.BINDBANK && url != null && !url.startsWith("http://partner.example")) {
            if (webView == null) return false
            val result = webView.hitTestResult ?: return false
            val isClick = result.type != 0
            if (!isClick) return false
        }

        if (url != null) {
            // Because && binds tighter than ||, the emptiness check applies only to the returnUrl
            // comparison.
            if (!TextUtils.isEmpty(url) && url == returnUrl
                || url.startsWith("http://partner.example")
                || url.endsWith("appOpenSuccess")
                || url.contains("ticket/success")) {
                    paySuccessAndGoToNextStep()
                    return true
            } else if (url.startsWith("weixin://wap/pay?")) {
                    //微信支付
                    var mTac = haveWx
                    if (mTac) {
                        try {
                            // Request code 9000 is the one onActivityResult checks for.
                            startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(url)), 9000)
                        } catch (e: Exception) {
                            mTac = false
                        }
                    }

                    if (!mTac) {
                        toast(R.string.pay_no_wx)
                        goWebViewBack()
                    }

                    return true
            } else if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    //微信的APP外跳转
                    val extraHeaders: Map<String, String> = HashMap()
                    (extraHeaders as HashMap<String, String>)["Referer"] = "https://www.merchant.example"
                    LogUtils.logD("Referer:https://www.merchant.example", "WebPay")
                    webView?.loadUrl(url, extraHeaders); return true
            } else if (url.startsWith("upwrp://")) {    //云闪付
                    LogUtils.logD("云闪付App")
                    urapCanGoBackFlag = true
                    //这里跳转到app支付，如果没有安装会抛异常
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        toast("未安装云闪付App")
                    }
                    return true
            } else if (url.startsWith("alipays://")) {// 阿里支付 | 支付宝
                    // After setting the flag, an alipays URL falls through to the parent's
                    // loadUrl.
                    urapCanGoBackFlag = true
            } else if (haveZfb) {
                    // 支付宝支付
                    val isIntercepted = PayTask(this as Activity).payInterceptorWithUrl(url, true, object : H5PayCallback {
                        override fun onPayResult(resultBean: H5PayResultModel?) {
                            // 支付结果返回
                            when (resultBean?.resultCode) {
                                // 支付成功
                                "9000" -> {
                                    handler.post { paySuccessAndGoToNextStep() }
                                }
                                "8000" -> {
                                }
                                "4000" -> {
                                }
                                // 用户取消支付
                                "6001" -> {
                                    handler.post(cancel)
                                }
                                "6002" -> {
                                }
                                "5000" -> {
                                }
                            }
                        }
                    })
                    // A URL the SDK does not take falls through to the parent.
                    if (isIntercepted) return true
            }
        }

        LogUtils.logD("urapCanGoBackFlag:" + urapCanGoBackFlag)

        return super.loadUrl(webView, url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.logD("$resultCode\t$requestCode\t$haveWx", "PayPage")
        if (requestCode == 9000) {
            // A result code of 0 is Activity.RESULT_CANCELED, so cancelling in WeChat sends the
            // WebView back.
            if (resultCode == 0) {
                goWebViewBack()
            }
            //成功
            else if (resultCode == Activity.RESULT_OK) {
                paySuccessAndGoToNextStep()
            }
        }
    }

    /**
     * Sets RESULT_OK for the caller before choosing the next screen; with no order number, ticket
     * and parking payments just finish.
     */
    private fun success() {
        setResult(Activity.RESULT_OK)
        when (pay_object) {
            PayObjection.TRAVELCARD -> {
                MineTravelCardActivity.launch(this, 1)
                finish()
            }
            PayObjection.BINDBANK -> {
                finish()
            }
            else -> {
                orid_no?.let {
                    OrderDetailActivity.goto(this, it, false)
                }
                finish()
            }
        }
    }

    /**
     * Created when the activity is built, so it is bound to that thread's looper.
     */
    var handler = Handler()

    private val success = Runnable {
        success()
    }

    val cancel = Runnable {
        goWebViewBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any of these runnables still waiting once the activity is destroyed.
        handler.removeCallbacks(success)
        handler.removeCallbacks(cancel)
    }
}
