/*
 * Logs a user in by phone number and SMS code. The code button checks the number, starts a 30-step
 * countdown on itself and asks the server for a code. The login button stores the number and code
 * in shared fields, checks both, then asks the server about the number. When the server reports
 * data 0, a terms dialog must be accepted first; otherwise `login()` runs at once. `login()` reads
 * those stored fields.
 */
package com.lansanix.destination.ui.login

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.utils.Extension.catchException
import com.lansanix.destination.utils.Extension.checkNotNullWitchException
import com.lansanix.destination.utils.Extension.countTimeDown
import com.lansanix.destination.utils.Extension.getScreenWidth
import com.lansanix.destination.utils.isPhone
import kotlinx.android.synthetic.main.tel_login_item.*

class PhoneLoginFragment :BaseFragment(){

    override fun layoutRes(): Int = R.layout.tel_login_item

    // Set only when login is pressed and read later by `login()`, which may run after the dialog
    // is confirmed; both stay uninitialized until the first press.
    lateinit var tel:String
    lateinit var code:String
    override fun initView(savedInstanceState: Bundle) {
        telDropdownEditTxt.setErrorPredicate(R.string.please_enter_correct_phone,{it.isPhone()})
        authCodeEdit.setErrorPredicate(R.string.forget_pass_code,{
           true
        })
        authCodeBtn.setOnClickListener{
            if(telDropdownEditTxt.text!=null){
                // A number that fails `isPhone` gets a toast and no request, so no countdown
                // starts.
                if(telDropdownEditTxt.text.toString().isPhone()){
                    (it as TextView).countTimeDown(30,toResString(R.string.forget_pass_get_code,context!!))
                    services.getMsCode(telDropdownEditTxt.text.toString()).observe(this, Observer {

                        // Only code 200 gives feedback; any other response is ignored without a
                        // message.
                        if(it is BaseBean<*> && it.code==200){
                            context!!.toast("验证码已发送到您的手机，请留意手机信息!")
                        }
                    })

                }else{
                    context!!.toast(R.string.please_enter_correct_phone)
                }

            }
        }
        loginBtn.setOnClickListener { view ->
            tel = telDropdownEditTxt.text.toString()
            code = authCodeEdit.text.toString()

            catchException {
                // Both fields are checked for emptiness before the server check on the number is
                // requested.
                checkNotNullWitchException(tel, context!!, "手机号不能为空！")
                checkNotNullWitchException(code, context!!, "验证码不能为空！")

                services.newCheckMobile(tel).observe(this, Observer {

                    if(it is BaseBean<*>){

                        // Data 0 sends the user through the terms dialog; any other value logs in
                        // directly.
                        if(it.data==0){

                            //data 为 0 时先确认注册服务条款再登录

                                    val dialog= com.lansanix.destination.ui.dialog.OperateDialog()
                                    dialog.size(getScreenWidth(view.context) - 100, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    val builder = SpannableStringBuilder("仔细阅读并同意\n《示例出行注册服务条款》")
                                    builder.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            WebActivity.to(widget.context,HttpPath.getUrl("/webchat/?wxName=undefined#/registerRule"))
                                        }

                                    }, 9, builder.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                    dialog.contentText(builder)
                                    // The left button only dismisses, so declining does not log
                                    // in.
                                    dialog.setLeftClick{dialog.dismiss()}
                                    dialog.setRightClick{

                                        dialog.dismiss()

                                        login()

                                    }
                                    dialog.show(childFragmentManager,"vip")
                                   // Leaves the observer here so the direct `login()` below does
                                   // not run while the dialog is open.
                                   return@Observer
                        }

                        login()
                    }
                })

            }
        }
    }

    fun login(){
        // `login()` is public, so this guard stops it from reading the fields before a login press
        // has set them.
        if(::tel.isInitialized&&::code.isInitialized){
            services.loginWithSmSCode(tel,code).observe(this, Observer {
                if(it is BaseBean<*> && it.code==200){

                    context!!.toast("登录成功!")
                    // On success it finishes the host activity; a failed login leaves the screen
                    // open with no message.
                    activity!!.finish()

                }
            })
        }
    }
}
