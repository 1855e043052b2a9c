/*
 * Hosts the login screen: a ViewPager2 holding two login fragments, a header pushed below the
 * status bar, and a tab that steps the pager forward and updates its label. An optional callback
 * key arrives through the launch intent. When the activity is destroyed, that key is handed to the
 * app's login manager for deletion.
 */
package com.lansanix.destination.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.nextPage
import com.lansanix.destination.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {
    companion object {
        const val KEY_CALLBACK = "KEY_CALLBACK"

        /**
         * FLAG_ACTIVITY_NEW_TASK is the default so callers can start it from a non-Activity
         * context; a null key is still stored as the extra.
         */
        fun launch(c: Context, loginCallbackKey: String? = null, flag: Int = Intent.FLAG_ACTIVITY_NEW_TASK) {
            val intent = Intent(c, LoginActivity::class.java)
            intent.addFlags(flag)
            intent.putExtra(KEY_CALLBACK, loginCallbackKey)
            c.startActivity(intent)
        }
    }

    override fun layoutRes(): Int? = R.layout.activity_login

    private val tabArray = arrayOf("密码登录", "短信登录")
    private var callbackKey: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        val scope = lifecycleScope
        // Moves the header down by the status bar height so it does not sit under the status bar.
        findViewById<View>(R.id.headLayout).addMargin(top = StatusBarUtil.getStatusBarHeight(this@LoginActivity))
        setLeft {
            finish()
        }
        callbackKey = intent.getStringExtra(KEY_CALLBACK)
        setMyTitle("登录")
        viewPager.adapter = object : FragmentStateAdapter(this@LoginActivity) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        loginTypeTxt.text = tabArray[0]
        loginTab.setOnClickListener {
            viewPager.nextPage()
            // The label index wraps with modulo, so page 1 shows the second label and page 2 would
            // show the first.
            loginTypeTxt.text = tabArray[viewPager.currentItem % tabArray.size]
        }
    }

    // Created along with the activity instance, so the list is ready when initView builds the
    // pager adapter.
    val fragments: Array<BaseFragment> = arrayOf(PhoneLoginFragment(), PasswordLoginFragment())

    override fun onDestroy() {
        super.onDestroy()
        AppContext.get().loginManager.deleteCallBack(key = callbackKey)
    }

}
