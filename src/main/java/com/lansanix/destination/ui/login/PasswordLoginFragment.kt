/*
 * Password login screen that checks the phone number and password, sends them to services.login
 * and reacts to the result. A LoginBean with code 0 puts the access token on the login manager's
 * user, saves the user info and a phone key, then closes the hosting activity; any other code
 * shows the server's message. The register and forgot-password buttons open their own activities.
 */
package com.lansanix.destination.ui.login

import android.os.Bundle
import androidx.lifecycle.Observer
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.LoginBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.extension.toast
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.ui.FindPassActivity
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.register.RegisterActivity
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.isPhone
import kotlinx.android.synthetic.main.login_pass_item.*
import java.lang.ref.WeakReference

class PasswordLoginFragment : BaseFragment() {

    override fun layoutRes(): Int {
        return R.layout.login_pass_item
    }

    override fun initView(savedInstanceState: Bundle) {

        telDropdownEditTxt.setErrorPredicate(R.string.please_enter_correct_phone) { it.isPhone() }
        // This predicate accepts any text, so the empty-password check is done in the click
        // handler.
        authCodeEdit.setErrorPredicate(R.string.please_input_pass) { true }

        loginBtn.setOnClickListener {
            if (!telDropdownEditTxt.text.toString().isPhone()) {
                activity?.toast(R.string.please_enter_correct_phone)
                return@setOnClickListener
            }

            if (authCodeEdit.text!!.isEmpty()) {
                activity?.toast(R.string.please_input_pass)
                return@setOnClickListener
            }

            // The returned LiveData is observed with this fragment as owner, and each emitted
            // value goes to ObserverView for loginBtn before only LoginBean values are handled.
            services.login(telDropdownEditTxt.text.toString(), authCodeEdit.text.toString())
                .observe(this,
                    Observer { t ->
                        ObserverView(arrayOf(WeakReference(loginBtn)),true).handleViewState(t)
                        LogUtils.logD( t.toString(),"LoginViewModel")
                        if (t is LoginBean){
                            if (t.code == 0){
                                // Reuse the current user if there is one, otherwise start a new one
                                val user = AppContext.get().loginManager.t ?: UserBean()
                                // Only access_token is overwritten, so other fields of an existing
                                // user are kept.
                                user.access_token = t.access_token
                                AppContext.get().loginManager.setAndLogin(user)
                                SharedUtils.get().saveUserInfo(AppContext.get().loginManager.t)
                                // The saved phone is the user's name when set, otherwise the typed
                                // number.
                                SharedUtils.get().saveString(Keys.save_user_phone, AppContext.get().loginManager.t?.name?:telDropdownEditTxt.text.toString())

                                activity?.finish()
                                activity?.toast(R.string.login_success)
                            }else{
                                activity?.toast(t.msg)
                            }
                        }
                } )

        }

        register_btn.setOnClickListener {
            // activity!! throws if the fragment is not attached when clicked.
            RegisterActivity.goto(activity!!)
        }
        forget_btn.setOnClickListener {
            FindPassActivity.goto_(activity!!)
        }

    }

}
