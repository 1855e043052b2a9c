/*
 * Lets a logged-in user change their password. The confirm button runs checkPwd, and only if it
 * passes does modify post the old and confirmed passwords to the server. On success the local
 * login is cleared, RESULT_OK goes back to the caller and the login screen opens; otherwise the
 * server's error message is toasted. Callers start it through goto_ with a request code so they
 * receive that result.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.extension.addPostUsid
import com.lansanix.destination.extension.setMaxLength
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.login.LoginActivity
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.StringUtils
import kotlinx.android.synthetic.main.activity_modify_pass.*

class ModifyPassActivity : BaseActivity() {

    companion object {
        /**
         * Bounds are inclusive: with 8 and 15, a new password of 8 or 15 characters passes
         * checkPwd, while 7 or 16 fails; the maximum also caps typing in both new-password fields.
         */
        const val min_pwd_length=8
        const val max_pwd_length=15
        fun goto_(activity: Activity,request:Int){
            activity.startActivityForResult(Intent(activity,ModifyPassActivity::class.java),request)
        }
    }
    override fun layoutRes(): Int? {
       return R.layout.activity_modify_pass
    }

    override fun initView(savedInstanceState: Bundle?) {
       setLeft {
           finish()
       }
        title_parent.addMargin(top=StatusBarUtil.getStatusBarHeight(this),isAdd = true)
        // The hint is formatted with both bounds and doubles as the toast shown when the new
        // password is rejected.
        modify_new_pwd_edi.hint=R.string.new_pwd_hint.toResString(this,min_pwd_length,max_pwd_length)
        modify_new_pwd_edi.setMaxLength(max_pwd_length)
        modify_sure_pwd_edi.setMaxLength(max_pwd_length)
        initListener()
    }

    private fun initListener() {
        sure_modify.setOnClickListener {
            if(checkPwd()) {
                modify()
            }
        }
    }

    // Checks run in order and stop at the first failure, so only one toast appears; the
    // empty-field toasts reuse each field's hint. The result is true only when every earlier check
    // passes and the new password equals the confirmation.
    private fun checkPwd():Boolean {
        val oldPwd=modify_old_pwd_edi.string()
        val newPwd=modify_new_pwd_edi.string()
        val surePwd=modify_sure_pwd_edi.string()
        return if(oldPwd.isEmpty()){
            toast(modify_old_pwd_edi.hint.toString())
            false
        }else if(newPwd.isEmpty()||newPwd.length<min_pwd_length||newPwd.length>max_pwd_length){
            toast(modify_new_pwd_edi.hint.toString())
            false
        }else if(surePwd.isEmpty()){
            toast(modify_sure_pwd_edi.hint.toString())
            false
        }else if(StringUtils.haveEmpty(oldPwd)||StringUtils.haveEmpty(newPwd)||StringUtils.haveEmpty(surePwd)){
            toast(R.string.old_pwd_empty_hint)
            false
        }else if(newPwd!=surePwd){
            toast(R.string.tow_pwd_not_same)
            false
        }else {
            true
        }
    }
    private fun modify(){
        // Fields are read again at send time; password2 takes the confirmation text, which
        // checkPwd already required to match the new password.
        HttpUtils.Builder(HttpPath.getUrl("/ec/custom/updatePassword"))
                .putJson()
                .addUrlParam("op","1")
                .addPostUsid()
                .addParam("lgtp","01")
                .addParam("password",modify_old_pwd_edi.string())
                .addParam("password2",modify_sure_pwd_edi.string())
                .build()
                .onlyCall("/ec/custom/updatePassword",BaseBean.normal,object :
                        SimpleHttpCallBack<BaseBean<Map<String, Any>>>(
                                null,sure_modify,this,true) {
                    override fun success(t: BaseBean<Map<String, Any>>) {
                        if(t.isSuccess()){
                            toast(R.string.modify_success_hint)
                            // The local login is cleared before finishing, and setResult comes
                            // before finish so the caller receives RESULT_OK.
                            AppContext.get().loginManager.unLoginAndDeleteUser()
                            setResult(Activity.RESULT_OK)
                            finish()
                            LoginActivity.launch(this@ModifyPassActivity)
                        }else{
                            toast(t.errorMsg())
                        }
                    }
                })
    }

}
