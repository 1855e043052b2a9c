/*
 * Base for the app's screens: it sets up a network view model, applies the subclass layout and
 * edge-to-edge window flags, then pads the content so it clears the navigation bar. Subclasses
 * supply layoutRes and initView, and may override initWindow. The title-bar, right-button,
 * empty-page and loading-dialog helpers look up views by id on every call. A call does nothing
 * when its view is missing from the layout.
 */
package com.lansanix.destination.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.lansanix.destination.extension.setPaddingBottom
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.permission.PermissionActivity
import com.lansanix.destination.ui.view.dialog.LoadDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.viewmodel.NetworkViewModel
import com.lansanix.yilvbao.app.R

abstract class BaseActivity : PermissionActivity() {
    //当前activity的TAG
    internal val TAG = javaClass.simpleName
    internal lateinit var service: NetworkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory's create builds a new NetworkViewModel on each onCreate; no ViewModelStore
        // holds it.
        service = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
            NetworkViewModel::class.java
        )
        // Runs before setContentView, so subclasses can apply window settings that must precede
        // content.
        initWindow()

        // A null layout skips setContentView, the title and initView, leaving the subclass to
        // build its own content.
        layoutRes()?.let {
            setContentView(it)
            // Fills top_title with the activity label.
            setMyTitle(title.toString())
            initView(savedInstanceState)
        }

        // When this check is false, the legacy systemUiVisibility flags are used. Otherwise the
        // window is told not to fit system windows, letting content draw behind the bars.
        if (!Extension.moreThanAndroidR()) {
            //全面屏处理
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            window.setDecorFitsSystemWindows(false)
        }

        val view = findViewById<FrameLayout>(android.R.id.content)
        // Because layout may extend under the navigation bar, the content is padded by its height,
        // or by 0 when there is no bar.
        view.setPaddingBottom(if (StatusBarUtil.hasNavBar(this)) StatusBarUtil.getNavigationBarHeight(view.context) else 0)


    }

    abstract fun layoutRes(): Int?

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initWindow() {}

    val mainHandler = Handler(Looper.getMainLooper())
    fun setMyTitle(title: String?) {
        val top_title = findViewById<TextView>(R.id.top_title)
        top_title?.text = title
    }

    fun setMyTitle(@StringRes title: Int) {
        setMyTitle(resources.getString(title))
    }

    /**
     * Text is replaced even when title is null, so the default clears the title.
     */
    fun setTitleTextColor(@ColorInt color: Int, title: String? = null) {
        val top_title = findViewById<TextView>(R.id.top_title)
        top_title?.let {
            it.text = title
            it.setTextColor(color)
        }
    }

    fun setTitleTextColor(@ColorInt color: Int, @StringRes res: Int) {
        val top_title = findViewById<TextView>(R.id.top_title)
        top_title?.let {
            it.text = getString(res)
            it.setTextColor(color)
        }
    }

    fun setLeft(onclick: () -> Unit) {
        findViewById<View>(R.id.top_back)?.setOnClickListener { onclick() }
    }

    fun setLeft(@DrawableRes res: Int, onclick: () -> Unit) {
        findViewById<ImageView>(R.id.top_back)?.setImageResource(res)
        findViewById<View>(R.id.top_back)?.setOnClickListener { onclick() }
    }

    fun setTitleBackColor(@ColorInt color: Int) {
        findViewById<View>(R.id.title_parent).setBackgroundColor(color)
    }

    fun setRight(@StringRes name: Int, onclick: () -> Unit) {
        setRight(
            name.toResString(this), onclick
        )
    }

    fun setRight(name: String, onclick: () -> Unit) {
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.visibility = View.VISIBLE
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.text = name
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.setOnClickListener { onclick() }
    }

    fun setRightDrawable(@DrawableRes dIds: Int, onclick: () -> Unit) {
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.visibility = View.VISIBLE
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.text = ""
        // Clears the label and puts the drawable on the end side; each 0 means no drawable on that
        // side.
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, dIds, 0
        )
        findViewById<Button>(com.lansanix.destination.R.id.sure)?.setOnClickListener { onclick() }
    }

    /**
     * 显示缺省页
     */
    fun showEmptyLayout(msg: String?) {
        // Inflating replaces the stub in the hierarchy, so only the first call shows the page and
        // sets msg. Later lookups find no stub, and those calls do nothing.
        findViewById<ViewStub>(com.lansanix.destination.R.id.vs_empty)?.inflate()?.findViewById<TextView>(com.lansanix.destination.R.id.error_tv)?.text =
            msg
    }

    /**
     * 加载等待弹窗
     */
    private var loadDialog: LoadDialog? = null
    fun showLoadDialog(
        msg: String? = null,
        delayDismiss: Boolean = false,
        run: (() -> Unit)? = null
    ) {
        // Created lazily and reused, so repeated calls update one dialog instead of stacking new
        // ones.
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        loadDialog?.apply {
            setMsg(msg)
            if (!isShowing) {
                show()
            }
        }
        // run is invoked only on this path, 1500 ms after the dialog is dismissed.
        if (delayDismiss) {
            mainHandler.postDelayed({
                loadDialog?.dismiss()
                run?.invoke()
            }, 1500L)
        }
    }

    fun hideLoadDialog() {
        // Dismisses without clearing the reference, so the next showLoadDialog reuses the same
        // instance.
        loadDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }
}
