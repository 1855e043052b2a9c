/*
 * Builds the order screen as a ViewPager of four OrderDetailFragment tabs. Each tab is created
 * with its own ddzt_key argument: "0", "00", "02" or "101". The pager is linked to a TabLayout and
 * opens at the index passed as KEY_PAGE_INDEX. The fragment also registers itself as a login
 * callback while its view exists, but its login handler does nothing.
 */
package com.lansanix.destination.ui.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.login.LoginManager
import com.lansanix.destination.ui.adapter.FragmentViewPagerAdapter
import com.lansanix.destination.ui.adapter.TabAttrSet

class OrderFragment : BaseFragment(), LoginManager.LoginCallBack {
    private lateinit var adapter: FragmentViewPagerAdapter
    val loginManager:LoginManager<UserBean> = AppContext.get().loginManager
    /**
     * Left empty; each OrderDetailFragment tab registers its own callback and reloads itself on
     * login changes.
     */
    override fun login(flag: Boolean, t: Any?) {
    }

    override fun initView(savedInstanceState: Bundle) {
        loginManager.addCallBack(OrderFragment@this)
        // The "ddzt_key" string matches OrderDetailFragment.ddzt_key. The "0" tab uses the
        // unfiltered list request, and the others request by status.
        adapter = FragmentViewPagerAdapter(childFragmentManager, context!!,
                TabAttrSet.Builder(resources.getString(R.string.all_order)).iconRes(R.drawable.icon_all_bg).putString("ddzt_key", "0").fragment(OrderDetailFragment::class.java).build(),
                TabAttrSet.Builder(resources.getString(R.string.unpay_order)).iconRes(R.drawable.icon_no_pay_bg).putString("ddzt_key", "00").fragment(OrderDetailFragment::class.java).build(),
                TabAttrSet.Builder(resources.getString(R.string.pay_order)).iconRes(R.drawable.icon_pay_bg).putString("ddzt_key", "02").fragment(OrderDetailFragment::class.java).build(),
                TabAttrSet.Builder(resources.getString(R.string.order_refund_yes)).iconRes(R.drawable.icon_refund_bg).putString("ddzt_key", "101").fragment(OrderDetailFragment::class.java).build())
        view!!.findViewById<ViewPager>(R.id.order_vg).adapter = adapter
        view!!.findViewById<TabLayout>(R.id.order_nitl).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.order_vg))
        adapter.setViewPagerAddPageChangeListener(view!!.findViewById<ViewPager>(R.id.order_vg))
        // Defaults to the first tab when arguments are missing or hold no index.
        view!!.findViewById<ViewPager>(R.id.order_vg).setCurrentItem(arguments?.getInt("KEY_PAGE_INDEX", 0) ?: 0,true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with addCallBack in initView so the callback is removed when the view is
        // destroyed.
        loginManager.deleteCallBack(OrderFragment@this)
    }
    override fun layoutRes(): Int {
        return R.layout.fragment_order
    }
}
