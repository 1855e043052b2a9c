/*
 * Shows a swipe-refreshable list backed by MineAdapter. initView creates the adapter and sets up
 * the list; refresh runs on every onResume and on each swipe. It observes services.getCustom(),
 * hands every emitted value to ObserverView along with the swipe layout, and pushes user info and
 * the park URL into the adapter when the value is a CustomBean.
 */
package com.lansanix.destination.ui.mine

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.mine.CustomBean
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.bean.mine.toUserInfo
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.view.RecyclerViewInViewPager2
import java.lang.ref.WeakReference

/**
 * 我的
 */
class MeFragment : BaseFragment() {

    /**
     * Set only when a CustomBean arrives; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userInfo: UserInfo
    /**
     * The refresh callback uses mineAdapter, so initView must have run before any data is
     * delivered.
     */
    private lateinit var mineAdapter: MineAdapter

    override fun initView(savedInstanceState: Bundle) {
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.recyclerView).apply {
            mineAdapter = MineAdapter(context)
            layoutManager = LinearLayoutManager(context)
            adapter = mineAdapter
            addItemDecoration(MineItemDecoration(R.color.color_939599.toResColor(context)))
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            // setOnRefreshListener: 刷新的监听 刷新触发时的事件  so 直接 refresh()
            this.setOnRefreshListener { refresh() }
        }
    }

    override fun layoutRes(): Int = R.layout.tab_recyclerview_swiperefresh


    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        services.getCustom().observe(this, Observer {
            // Because the swipe layout is wrapped in a WeakReference, ObserverView's reference to
            // it does not by itself keep that view reachable.
            ObserverView(
                arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))
            ).handleViewState(it)

            // Values that are not a CustomBean go only to handleViewState, and the adapter keeps
            // its last data.
            if (it is CustomBean) {
                userInfo = it.toUserInfo()
                mineAdapter.apply {
                    updateUserInfo(this@MeFragment.userInfo, it.data?.parkUrl)
                }
            }
        })
    }
}
