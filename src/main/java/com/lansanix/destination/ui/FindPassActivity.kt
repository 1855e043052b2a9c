/*
 * Lets a user reset a forgotten password by phone. The code button first asks the server whether
 * the number is registered, and only then requests an SMS code and starts a 60-second countdown
 * that disables the button. Submit validates the form locally, then posts the phone and code to
 * get a usid. modifyPass puts the new password under that usid, and success closes the screen. The
 * countdown subscription lives in disposable and is cancelled before a new countdown starts and in
 * onDestroy.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.isEmpty
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.http.SimpleHttpMapCallBack
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.isPhone
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_find_pass.*
import java.util.concurrent.TimeUnit

class FindPassActivity : BaseActivity() {

    companion object {
        fun goto_(context: Context) {
            context.startActivity(Intent(context, FindPassActivity::class.java))
        }
    }

    /**
     * Holds the running countdown subscription; timeCancel disposes it and sets it back to null,
     * so at most one countdown drives the button.
     */
    private var disposable: Disposable? = null
    override fun layoutRes(): Int? {
        return R.layout.activity_find_pass
    }

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        with(Extension) {
            headLayout.addMargin(top = StatusBarUtil.getStatusBarHeight(this@FindPassActivity))
        }
        setMyTitle(R.string.modify_pass)

        // The hint is built with 8 and 15 as format arguments, the same length bounds
        // checkSubmitParams enforces, and it doubles as that check's error toast.
        val inputHint = R.string.new_pwd_hint.toResString(this, 8, 15)
        find_pwd_new_pwd.hint = inputHint

        find_pwd_codeBtn.setOnClickListener {
            // Only a non-empty number that passes isPhone reaches the server; anything else shows
            // the forget_pass_phone message instead.
            if(!find_pwd_phoneNum.isEmpty(false) && find_pwd_phoneNum.string().isPhone()){
                HttpUtils.Builder(HttpPath.getUrl("/ec/custom/newCheckMobile"))
                    .get().addUrl().addUrlParam("lgtp", "01")
                    .addUrlParam("mobile", find_pwd_phoneNum.string()).build().onlyCall("/ec/custom/newCheckMobile",BaseBean.getBaseType(Int::class.javaObjectType),object :
                        SimpleHttpCallBack<BaseBean<Int>>(context = this){
                        override fun success(t: BaseBean<Int>) {
                            if(t.isSuccess){
                                val flag:Int? = t.data
                                // Only a data value of 1 leads to sendCode; any other value,
                                // including null, shows register_phone_unexist.
                                if(flag==1){
                                    sendCode()
                                }else{
                                   toast(R.string.register_phone_unexist)
                                }
                            }else{
                                toast(t.errorMsg())
                            }
                        }

                    })
            }else{
                toast(R.string.forget_pass_phone)
            }

        }

        find_pwd_submit.setOnClickListener {
            if(checkSubmitParams()){
                HttpUtils.Builder(HttpPath.getUrl("/ec/custom/retrievePwdByMobile"))
                    .postJson().addUrl().addUrlParam("lgtp","01")
                    .addUrlParam("mobileCode",find_pwd_code.string()).addParam("usid",find_pwd_phoneNum.string()).build()
                    .onlyCall("/ec/custom/retrievePwdByMobile",BaseBean.Companion.normal,object :SimpleHttpMapCallBack(btn = find_pwd_submit,activity = this){
                        override fun success(t: BaseBean<MutableMap<String, Any>>) {
                            if(t.isSuccess){
                                // The usid returned here, not the typed phone, is what modifyPass
                                // sends; if data or its usid is missing, the flow stops without a
                                // message.
                                t.data?.get("usid")?.toString()?.let {
                                    modifyPass(it)
                                }
                            }else{
                                toast(t.errorMsg())
                            }
                        }
                    })
            }
        }
    }

    /**
     * 发送验证码
     */
    fun sendCode(){
        HttpUtils.Builder(HttpPath.getUrl("/ec/book/sendVerificationCode1"))
            .get().addUrl().addUrlParam("type","0015").addUrlParam("mobile",find_pwd_phoneNum.string()).build()
            .onlyCall("/ec/book/sendVerificationCode1",BaseBean.Companion.normal,object :SimpleHttpMapCallBack(activity = this,isLoading = true){
                override fun success(t: BaseBean<MutableMap<String, Any>>) {
                    if(t.isSuccess){
                            toast(R.string.forget_pass_get_code_success)
                            // The countdown starts only after the server confirms the code was
                            // sent, so a failed request leaves the button usable.
                            timeBound(60L)

                    }else{
                        toast(t.errorMsg())
                    }
                }

            })
    }

    /**
     * 提交修改密码
     */
    fun modifyPass(usid:String){
        HttpUtils.Builder(HttpPath.getUrl("/ec/custom/submitPasswordSave"))
            .putJson().addUrl().addUrlParam("op","02")
            .addParam("lgtp","01").addParam("usid",usid).addParam("password",find_pwd_new_pwd.string())
            .addParam("password2",find_pwd_new_pwd.string()).build()
            .onlyCall("/ec/custom/submitPasswordSave",BaseBean.Companion.normal,object :SimpleHttpMapCallBack(btn = find_pwd_submit,activity = this,isLoading = true){
                override fun success(t: BaseBean<MutableMap<String, Any>>) {
                    if(t.isSuccess){
                        toast(R.string.forget_pass_reset_success)
                        finish()
                    }else{
                        toast(t.errorMsg())
                    }
                }
            })
    }

    /**
     * Checks run in order and stop at the first failure: phone, code, length, blank characters,
     * then matching entries. For example, a 7-character password fails the length test and toasts
     * the hint.
     */
    fun checkSubmitParams():Boolean{
        if(find_pwd_phoneNum.isEmpty(false)||!find_pwd_phoneNum.string().isPhone()){
            toast(find_pwd_phoneNum.hint.toString())
            return false
        }else if(find_pwd_code.isEmpty()){
            return false
        }else if(find_pwd_new_pwd.isEmpty(false)|| find_pwd_new_pwd.string().length < 8||find_pwd_new_pwd.string().length > 15){
            toast(find_pwd_new_pwd.hint.toString())
            return false
        } else if (StringUtils.haveEmpty(find_pwd_new_pwd.string())) {
            toast(R.string.old_pwd_empty_hint)
            return false
        }

        // On a mismatch both fields are cleared, so the user must retype the password and its
        // confirmation.
        if (find_pwd_new_pwd.text.toString() !=find_pwd_new_pwd_check.text.toString()) {
            toast("两次输入的密码不一致，请再次输入!")
            find_pwd_new_pwd.setText("")
            find_pwd_new_pwd_check.setText("")
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops interval ticks from writing to the button's views after the
        // activity is destroyed.
        timeCancel()
    }


    private fun timeBound(times:Long) {
        // Cancelling first keeps two intervals from writing to the button text at the same time.
        timeCancel()
        disposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(times)
            .map {
                // The interval emits 0, 1, 2 and so on. With times = 60, the first tick shows 59
                // and the 60th tick shows 0, after which take ends the stream.
                times - it - 1
            }
            .doOnSubscribe {
                // The button shows the full count and is disabled as soon as the subscription
                // starts, a second before the first tick arrives.
                find_pwd_codeBtn.text = "${times}"+"s"
                find_pwd_codeBtn.isEnabled = false
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ time ->
                find_pwd_codeBtn.text = "${time}"+"s"
            }, {
                // on error

            }, {
                //on complete
                find_pwd_codeBtn.isEnabled = true
                // Completion re-enables the button and restores its original label.
                find_pwd_codeBtn.text = R.string.forget_pass_get_code.toResString(this)
            })
    }

    private fun timeCancel() {
        disposable?.let {
            // dispose is only called on a subscription that is still active.
            if (!it.isDisposed) it.dispose()
        }
        disposable = null
    }
}
