/*
 * Shows the security settings as a fixed, non-paged list of two tappable rows, built on
 * MultiListActivity. refresh fills the adapter with entries that each carry a display name and a
 * click action. bindAdapterView writes the name into the row and runs that action when the row is
 * tapped. When the password screen, started with request code 100, returns RESULT_OK, this screen
 * closes too.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.MultiListActivity
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil

class SafeActivity : MultiListActivity<SafeActivity.SafeItemEntity>() {

    /**
     * Maps the only item type to its row layout.
     */
    override fun initItemView(): Map<Int, Int> {
        return mapOf(SafeItemEntity.ITEM to R.layout.item_safe)
    }

    /**
     * Rows of any other type are not bound.
     */
    override fun bindAdapterView(holder: BaseViewHolder, item: SafeItemEntity) {
        if (item.itemType == SafeItemEntity.ITEM) {
            holder.getView<TextView>(R.id.nameTxt).text = item.name
            holder.itemView.setOnClickListener { item.action?.invoke() }
        }
    }

    /**
     * A list entry whose itemType is always ITEM.
     */
    class SafeItemEntity : MultiItemEntity {

        companion object {
            const val ITEM = 0
        }

        override val itemType: Int
            get() = ITEM
        var name: String? = null
        var action: (() -> Unit)? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLeft { finish() }
        // Adds the status bar height to the title bar's top margin so the title sits below the
        // status bar.
        findViewById<RelativeLayout>(R.id.title_parent)
            .addMargin(top = StatusBarUtil.getStatusBarHeight(this), isAdd = true)
        setMyTitle(R.string.security_setting)
    }

    /**
     * Turns off pull-to-refresh and appends the two fixed entries.
     */
    override fun refresh() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        adapter.addData(
            mutableListOf(
                SafeItemEntity().apply {
                    name = "修改登录密码"
                    // Request code 100 must match the check in onActivityResult.
                    action = { ModifyPassActivity.goto_(this@SafeActivity, 100) }
                },
                SafeItemEntity().apply {
                    name = "关于我们"
                    action = { AboutUsActivity.goto(this@SafeActivity) }
                }
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Turns off load-more, because the whole list is added in refresh.
     */
    override fun canLoadMore() = false

    companion object {
        fun goto(context: Context) {
            context.startActivity(Intent(context, SafeActivity::class.java))
        }
    }
}
