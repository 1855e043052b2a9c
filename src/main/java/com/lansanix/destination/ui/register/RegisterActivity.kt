/*
 * Runs phone-number registration: the user gets an SMS code, then submits phone, code and
 * password. Tapping the code button validates the phone, asks the server whether the number
 * exists, and only when it does not requests a code, which starts a 60-second countdown on that
 * button. Tapping the register button runs the local checks in checkSubmit before posting the
 * account, and closes the screen on success. The countdown's Disposable is the only state shared
 * between methods; it is replaced on each new countdown and released in onDestroy.
 */
package com.lansanix.destination.ui.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.isEmpty
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toast
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.asResDrawable
import com.lansanix.destination.utils.isPhone
import com.lansanix.destination.utils.resignSize

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_register.*

import java.util.concurrent.TimeUnit

/**
 * Click handling for the code and register buttons goes through onClick, while the checkbox and
 * protocol link use their own lambdas.
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun goto(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }

    /**
     * Holds the running countdown subscription, or null when no countdown is active.
     */
    private var disposable: Disposable? = null

    override fun layoutRes(): Int? {
        return R.layout.activity_register
    }

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        with(Extension) {
            // Adds the status bar height to the header's top margin so the header content sits
            // below the status bar.
            headLayout.addMargin(top = StatusBarUtil.getStatusBarHeight(this@RegisterActivity), isAdd = true)
        }
        setMyTitle(R.string.user_register)
        // Passes 8 and 15 into the hint string; checkSubmit enforces the same length bounds.
        register_pwd.hint = R.string.pwd_hint.toResString(this, 8, 15)
        // The agreement checkbox is tracked through the view's selected state, and checkSubmit
        // reads that same flag.
        register_checkBox.setOnClickListener {
            it.isSelected = !it.isSelected
        }
        register_protocol.setOnClickListener {
            WebActivity.to(this, "file:///android_asset/user_register_protocol.html")
        }
        register_codeBtn.setOnClickListener(this)
        register_btn.setOnClickListener(this)
        editDrawableResize()
    }

    /**
     * Each field's icon is given explicit 22dp bounds, because setCompoundDrawables draws only
     * drawables whose bounds are set.
     */
    private fun editDrawableResize() {
        register_phoneNum.setCompoundDrawables(asResDrawable(R.mipmap.icon_tel, this).resignSize(0, 0, Extension.getDp(22).toInt(), Extension.getDp(22).toInt()), null, null, null)
        register_code.setCompoundDrawables(asResDrawable(R.mipmap.icon_tel_code, this).resignSize(0, 0, Extension.getDp(22).toInt(), Extension.getDp(22).toInt()), null, null, null)
        register_pwd.setCompoundDrawables(asResDrawable(R.mipmap.icon_pass, this).resignSize(0, 0, Extension.getDp(22).toInt(), Extension.getDp(22).toInt()), null, null, null)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lansanix.yilvbao.app.R.id.register_codeBtn -> {
                // Requires a non-empty value that passes isPhone, and shows the field hint as the
                // error otherwise.
                if (register_phoneNum.isEmpty(false) || !register_phoneNum.string().isPhone()) {
                    toast(register_phoneNum.hint.toString())
                } else {
                    HttpUtils.Builder(HttpPath.getUrl("/ec/custom/newCheckMobile"))
                            .get()
                            .addUrl()
                            .addUrlParam("lgtp", "01")
                            .addUrlParam("mobile", register_phoneNum.string())
                            .build()
                            .onlyCall("/ec/custom/newCheckMobile", BaseBean.getBaseType(Int::class.javaObjectType), object : SimpleHttpCallBack<BaseBean<Int>>(context = this@RegisterActivity) {
                                override fun success(t: BaseBean<Int>) {
                                    if (t.isSuccess) {
                                        // A data value of 1 means the number already exists, so no
                                        // code is sent; any other value goes on to request the
                                        // code.
                                        if (t.data == 1) {
                                            toast(R.string.register_phone_already_exist)
                                        } else {
                                            getRegisterCode()
                                        }
                                    } else {
                                        toast(t.errorMsg())
                                    }
                                }
                            })
                }
            }
            // Registration only proceeds when every check in checkSubmit passes.
            com.lansanix.yilvbao.app.R.id.register_btn -> {
                if (checkSubmit()) {
                    // The verification code goes in the URL query, while the other fields go in
                    // the JSON body.
                    HttpUtils.Builder(HttpPath.getUrl("/ec/custom/v1/addCustomInfo"))
                            .postJson()
                            .addUrl()
                            .addUrlParam("vertifycode", register_code.string())
                            .addParam("mobile", register_phoneNum.string())
                            .addParam("lgtp", "01")
                            .addParam("password", register_pwd.string())
                            .addParam("password2", register_pwd.string())
                            .build()
                            .onlyCall("/ec/custom/v1/addCustomInfo", BaseBean.getBaseType(String::class.java), object : SimpleHttpCallBack<BaseBean<String>>(view = register_btn, context = this@RegisterActivity, needShowLoad = true) {
                                // On success the screen closes and the user returns to the
                                // previous screen.
                                override fun success(t: BaseBean<String>) {
                                    if (t.isSuccess) {
                                        toast(R.string.register_success)
                                        finish()
                                    } else {
                                        toast(t.errorMsg())
                                    }
                                }
                            })
                }
            }
        }
    }

    /**
     * Runs the checks in order and returns false at the first failure. An empty code returns false
     * without showing a toast.
     */
    private fun checkSubmit(): Boolean {
        if (register_phoneNum.isEmpty(false) || !register_phoneNum.string().isPhone()) {
            toast(register_phoneNum.hint.toString())
            return false
        }
        if (register_code.isEmpty()) {
            return false
        }
        // Accepts lengths 8 to 15 inclusive: a 7-character password fails, and so does a
        // 16-character one.
        if (register_pwd.isEmpty(false) || register_pwd.string().length < 8 || register_pwd.string().length > 15) {
            toast(register_pwd.hint.toString())
            return false
        }
        if (StringUtils.haveEmpty(register_pwd.string())) {
            toast(R.string.old_pwd_empty_hint)
            return false
        }
        // Registration is blocked until the agreement checkbox is selected, and a fixed message is
        // shown.
        if (!register_checkBox.isSelected) {
            toast("请先阅读《易旅通注册服务条款》并同意!")
            return false
        }
        return true
    }

    /**
     * Called only after the mobile check reports the number is not yet registered.
     */
    private fun getRegisterCode() {
        HttpUtils.Builder(HttpPath.getUrl("/ec/custom/sendRegMessageCustom"))
                .postJson()
                .addUrl()
                .addParam("mobile", register_phoneNum.string())
                .build()
                .onlyCall("/ec/custom/sendRegMessageCustom", BaseBean.getBaseType(String::class.java), object : SimpleHttpCallBack<BaseBean<String>>(context = this@RegisterActivity, needShowLoad = true) {
                    override fun success(t: BaseBean<String>) {
                        if (t.isSuccess) {
                            toast(R.string.forget_pass_get_code_success)
                            // Starts the resend lockout only after the server confirms that the
                            // code was sent.
                            timeBound(60)
                        } else {
                            toast(t.errorMsg())
                        }
                    }
                })
    }

    /**
     * Cancelling the timer here stops later ticks from writing to the button of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        timeCancel()
    }

    /**
     * 倒计时
     */
    private fun timeBound(total: Long) {
        timeCancel()
        // Cancelling any earlier countdown first means only one timer updates the button at a
        // time.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .map { total - it - 1 }
                .doOnSubscribe {
                    // Shows the full count and disables the button right away, before the first
                    // one-second tick arrives.
                    register_codeBtn.text = "$total" + "s"
                    register_codeBtn.isEnabled = false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    register_codeBtn.text = "$it" + "s"
                }, {

                }, {
                    // On completion the button is re-enabled and its original label is restored.
                    register_codeBtn.isEnabled = true
                    register_codeBtn.text = R.string.forget_pass_get_code.toResString(this)
                })
    }

    /**
     * Disposes the subscription only if it is still live, then clears the reference so the next
     * call starts from null.
     */
    private fun timeCancel() {
        disposable?.takeUnless {
            it.isDisposed
        }?.dispose()
        disposable = null
    }
}
