/*
 * Decides where the app goes after launch. initView reads the stored login record, and if it has a
 * usid and pwd it tries to log in again; on success it saves the new access token and user info.
 * Every path that leaves the screen goes through toNextUi. That method waits one second, opens
 * GuideActivity on first launch or MainActivity otherwise, then finishes. The timer subscription
 * is kept in dis so that onDestroy can cancel a jump that is still pending.
 */
package com.lansanix.destination.ui

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.LoginBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.ui.view.DropdownEditText

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(){
    /**
     * Holds the pending one-second jump from toNextUi so that onDestroy can dispose it.
     */
    private var dis: Disposable? = null

    override fun layoutRes(): Int? = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        SharedUtils.initDefaultShared(this)
        lifecycleScope.launch {
            // If the database or its DAO is null, the coroutine returns here and toNextUi is not
            // called.
            val loginDao = AppContext.database?.loginDao() ?: return@launch
            val db = loginDao.getUser()
            // A missing record, usid or pwd skips auto login and goes straight to the next screen.
            when{
                //无记录
                db == null -> toNextUi()
                //没有usid
                db.usid.isNullOrEmpty() -> toNextUi()
                //没有pwd
                db.pwd.isNullOrEmpty() -> toNextUi()
                else ->{
                    //有usid和pwd，尝试登陆
                    service.login(db.usid, db.pwd)
                        .observe(this@SplashActivity, Observer {
                            // The login result is either a LoadState or a LoginBean. The LoginBean
                            // branch saves data but does not navigate, so leaving the screen rests
                            // on an ERROR or COMPLETED emission.
                            when(it){
                                LoadState.ERROR -> toNextUi()
                                LoadState.COMPLETED -> toNextUi()
                                is LoginBean -> {
                                    // Only code 0 counts as success; any other code leaves the
                                    // stored user unchanged.
                                    if(it.code == 0){
                                        //登录成功
                                        val user = AppContext.get().loginManager.t ?: UserBean()
                                        user.access_token = it.access_token
                                        AppContext.get().loginManager.setAndLogin(user)
                                        //保存用户信息
                                        SharedUtils.get().saveUserInfo(AppContext.get().loginManager.t as UserBean)
                                        // Saves the name from loginManager.t as the phone. If that
                                        // name is null, it uses the text of telDropdownEditTxt,
                                        // looked up in the current layout.
                                        SharedUtils.get().saveString(Keys.save_user_phone, AppContext.get().loginManager.t?.name ?: findViewById<DropdownEditText>(R.id.telDropdownEditTxt).text.toString() )
                                    }
                                }
                            }
                        })
                }
            }
        }
    }

    fun toNextUi(){
        dis = Observable.timer(1, TimeUnit.SECONDS)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                //根据是不是第一次启动进入不同页面
                val isFirst = SharedUtils.get().getBoolean(Keys.isFirstEnterApp, true)
                if(isFirst)
                    startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                else
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        dis?.run { if(!isDisposed) dispose() }
    }
}
