/*
 * Lets the user edit one text field of a UserInfo profile (nickname, email, address or real name),
 * chosen by an int extra, and save it to the server. launch packs the UserInfo and the type into
 * the Intent. initView reads them back, sets the title, hint, length limit and input type from the
 * type, and wires the save button. On click, unchanged text just closes the screen. Otherwise
 * fillUserInfo writes the text into the matching field, and the observed saveCustomNew result
 * either shows a success toast and finishes or shows the server's message.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.mine.SaveCustomResponse
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.extension.isEmpty
import com.lansanix.destination.extension.setMaxLength
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.isEMail
import kotlinx.android.synthetic.main.activity_modify_nike_name.*
import java.lang.ref.WeakReference
import java.security.InvalidParameterException

class ModifyNikeNameActivity : BaseActivity() {

    companion object {

        const val KEY_MODIFY_TYPE = "KEY_MODIFY_TYPE"
        const val MODIFY_TYPE_NICKNAME = 1
        const val MODIFY_TYPE_EMAIL = 2
        const val MODIFY_TYPE_ADDRESS = 3
        const val MODIFY_TYPE_REALNAME = 4

        const val KEY_USERINFO = "KEY_USERINFO"

        /**
         * Maximum nickname length in characters; every other type is capped at 50.
         */
        const val nike_name_rule = 12
        /**
         * launch ModifyNikeNameActivity
         * @param context
         */
        fun launch(context: Context, userInfo: UserInfo, modifyType: Int = MODIFY_TYPE_NICKNAME) {
            // initView force-unwraps the UserInfo extra, so this activity must not be started
            // without one.
            context.startActivity(
                Intent(context, ModifyNikeNameActivity::class.java)
                    .putExtra(KEY_USERINFO, userInfo)
                    .putExtra(KEY_MODIFY_TYPE, modifyType)
            )
        }

    }

    private lateinit var userInfo: UserInfo
    private var modifyType = MODIFY_TYPE_NICKNAME
    /**
     * Value of the edited field when the screen opened, compared on save so unchanged text skips
     * the network call.
     */
    private var originalContent: String? = null
    override fun layoutRes(): Int? {
        return R.layout.activity_modify_nike_name
    }

    override fun initView(savedInstanceState: Bundle?) {
        Extension.run {
            title_parent.addMargin(top = StatusBarUtil.getStatusBarHeight(this@ModifyNikeNameActivity), isAdd = true)
        }
        // Must be assigned before getModifyContent runs, because that method reads the lateinit
        // userInfo.
        userInfo =
            intent.getParcelableExtra<UserInfo>(KEY_USERINFO)!!
        modifyType = intent.getIntExtra(KEY_MODIFY_TYPE, MODIFY_TYPE_NICKNAME)
        originalContent = getModifyContent()
        setLeft {
            finish()
        }
        // Any type other than email, address or real name falls back to the nickname title.
        top_title.text = when (modifyType) {
            MODIFY_TYPE_EMAIL -> R.string.me_info_modify_email.toResString(this)
            MODIFY_TYPE_ADDRESS -> R.string.me_info_modify_address.toResString(this)
            MODIFY_TYPE_REALNAME -> "修改真实姓名"
            else -> R.string.me_info_modify_nike.toResString(this)
        }
        modify_nike_et.apply {
            setText(getModifyContent())
            hint = when (modifyType) {
                MODIFY_TYPE_EMAIL -> "请输入你的邮箱"
                MODIFY_TYPE_ADDRESS -> "请输入你的居住地址"
                MODIFY_TYPE_REALNAME -> "请输入你的真实姓名"
                else -> "请输入昵称"
            }
            // Puts the cursor after the prefilled text; a null field value gives position 0.
            setSelection(getModifyContent()?.length ?: 0)
            setMaxLength(if (modifyType == MODIFY_TYPE_NICKNAME) nike_name_rule else 50)
            inputType = if (modifyType == MODIFY_TYPE_EMAIL)
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else InputType.TYPE_CLASS_TEXT
        }
        modify_nike_btn.setOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            // An empty field makes the click do nothing, leaving the screen open.
            if (modify_nike_et.isEmpty()) {
                return@setOnClickListener
            }
            // If the original value was null, any entered text differs from it and goes on to be
            // saved.
            if (modify_nike_et.string() == originalContent) {
                finish()
                return@setOnClickListener
            }
            // fillUserInfo throws for an invalid email before saveCustomNew is reached, so no
            // request is sent in that case.
            Extension.catchException {
                fillUserInfo()
                service.saveCustomNew(userInfo)
                    .observe(this,
                        Observer {
                            ObserverView(arrayOf(WeakReference(modify_nike_btn)), true)
                                .handleViewState(it)
                            // Only a SaveCustomResponse carries the save result; any other emitted
                            // value is just passed to the view-state handling above.
                            if (it is SaveCustomResponse) {
                                if (it.code == 200) {
                                    toast(R.string.modify_success)
                                    // Only a nickname change is also pushed to otherInfoManager;
                                    // the other fields are only saved on the server.
                                    if (modifyType == MODIFY_TYPE_NICKNAME) {
                                        AppContext.get().otherInfoManager.modifyInfo(modify_nike_et.string())
                                    }
                                    finish()
                                } else {
                                    toast(it.msg)
                                }
                            }
                        }
                    )
            }
        }
    }

    private fun getModifyContent(): String? {
        // Reads the type from the Intent rather than from modifyType so it works during initView,
        // where it is first called after modifyType is set from the same extra and default.
        return when (intent.getIntExtra(KEY_MODIFY_TYPE, MODIFY_TYPE_NICKNAME)) {
            MODIFY_TYPE_NICKNAME -> userInfo.note6
            MODIFY_TYPE_EMAIL -> userInfo.email
            MODIFY_TYPE_ADDRESS -> userInfo.addr
            MODIFY_TYPE_REALNAME -> userInfo.lname
            else -> userInfo.note6
        }
    }

    /**
     * Mutates the shared userInfo in place right before it is sent; an unknown type leaves it
     * unchanged and sends it as is.
     */
    private fun fillUserInfo() {
        when (modifyType) {
            MODIFY_TYPE_NICKNAME -> userInfo.note6 = modify_nike_et.string()
            MODIFY_TYPE_EMAIL -> {
                // For example, "abc" fails isEMail: a toast is shown and an exception is thrown,
                // so userInfo.email keeps its old value.
                modify_nike_et.string()
                    .takeIf { it.isEMail() }
                    ?: run {
                        toast("请输入正确的邮箱!")
                        throw InvalidParameterException("${modify_nike_et.string()} is not a Email Address!")
                    }
                userInfo.email = modify_nike_et.string()
            }
            MODIFY_TYPE_ADDRESS -> {
                userInfo.addr = modify_nike_et.string()
            }
            // The real-name type writes to lname, the same field getModifyContent reads to prefill
            // the input.
            MODIFY_TYPE_REALNAME -> {
                userInfo.lname = modify_nike_et.string()
            }
        }
    }

}
