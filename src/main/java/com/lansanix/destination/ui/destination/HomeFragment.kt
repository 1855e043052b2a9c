/*
 * Shows the destination home screen: a looping image banner above a pager of five list pages,
 * switched by five checkable tabs. initView sets up the banner adapter, its indicator, an
 * auto-advance loop and the tab pager. onStart and onStop attach and detach the page-change
 * callback. Each onResume reloads banners through NetworkViewModel and resets the banner to an
 * aligned start position. bannerAdapter and pageChangeCallback are assigned in initView, so the
 * lifecycle methods that use them rely on it having run first.
 */
package com.lansanix.destination.ui.destination

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.banner.Banner
import com.lansanix.destination.bean.banner.BannerBean
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.scene.LoopBannerAdapter
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.viewmodel.NetworkViewModel
import kotlinx.android.synthetic.main.fragment_home_layout.*
import kotlinx.coroutines.flow.collect

class HomeFragment : BaseFragment() {

    private lateinit var bannerAdapter: LoopBannerAdapter<String>
    /**
     * Replaced on every banner response; only its size and URLs are read.
     */
    private lateinit var bannerList: MutableList<Banner>
    /**
     * Built from the tabs in page order and attached only while the fragment is started.
     */
    private lateinit var pageChangeCallback: PageChangeCallback

    override fun layoutRes(): Int = R.layout.fragment_home_layout

    private var iregionalid: String = AppContext.iregionalid

    @SuppressLint("UseCompatLoadingDrawables", "UseCompatTextViewDrawableApis")
    override fun initView(savedInstanceState: Bundle) {
        bannerView.run {
            bannerAdapter = LoopBannerAdapter(context)
            adapter = bannerAdapter
        }
        viewPagerIndicator.setViewPager2(bannerView)
        // Collects only while resumed, so each emission of the 8000 ms trigger turns the banner
        // one page and rotation pauses when the fragment is not resumed.
        lifecycleScope.launchWhenResumed {
            services.timeTrigger(8000L).collect {
                Extension.nextPage(bannerView)
            }
        }
        viewPager.run {
            adapter =
                object : FragmentStateAdapter(this@HomeFragment) {
                    override fun getItemCount() = fragmentArray.size

                    override fun createFragment(position: Int) = fragmentArray[position]
                }
            setCurrentItem(0)
        }
        // Order must match fragmentArray and topDrawablesId, since index i in each refers to the
        // same tab.
        val tabArray = arrayListOf(tabGeneral, tabTraffic, tabFoods, tabRoom, tabProduct)

        pageChangeCallback = PageChangeCallback(*tabArray.toTypedArray())

        // Starts with the first tab checked, matching page 0 set above.
        tabGeneral.run {
            isChecked = true
            Extension.boldText(this)
        }
        tabArray.forEachIndexed { index, t ->
            t.run {
                Extension.resizeTopCompoundDrawable(
                    tabArray[index],
                    topDrawablesId[index],
                    Extension.getDp(48).toInt(),
                    Extension.getDp(48).toInt()
                )
                Extension.resizeBottomCompoundDrawable(
                    tabArray[index],
                    com.lansanix.destination.R.drawable.tab_indicator,
                    Extension.getDp(42).toInt(),
                    Extension.getDp(5).toInt()
                )
                // A click checks only the clicked tab, re-applies bold styling to every tab, and
                // smooth-scrolls the pager to this tab's index.
                setOnClickListener { view ->
                    tabArray.forEach {
                        it.run {
                            isChecked = view == this
                            Extension.boldText(this)
                            viewPager.setCurrentItem(index, true)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads banners on every resume, not only the first one.
        refresh()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the callback holding the tab views is registered only while the
        // fragment is started.
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStop() {
        super.onStop()
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Rounds position down to a multiple of size. For example, 1073741823 with 4 banners gives
     * 1073741820, while with 3 banners it stays 1073741823 because it already divides evenly. A
     * size of 0 returns 0 so the modulo never divides by zero.
     */
    private fun getBannerBeginPosition(position: Int, size: Int): Int {
        if (size == 0) return 0
        if (position % size != 0) {
            return position - position % size
        }
        return position
    }

    /**
     * Top icons for the tabs, indexed like tabArray.
     */
    private val topDrawablesId = intArrayOf(
        R.drawable.home_tab_general,
        R.drawable.home_tab_traffic,
        R.drawable.home_tab_foods,
        R.drawable.home_tab_room,
        R.drawable.home_tab_product

    )

    private fun refresh() {
        // Creates a fresh NetworkViewModel on every call through the factory instead of a
        // ViewModelProvider store, and activity!! throws if the fragment is detached.
        val networkModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(activity!!.application).create(NetworkViewModel::class.java)
        /**
         * 观察首页广告信息
         */
        networkModel.getHomeBanner().observe(this, Observer {
            // Only BannerBean results update the banner; any other value is ignored.
            when (it) {
                is BannerBean -> {
                    // Missing data or a missing list falls back to an empty list, which leads to
                    // start position 0 below.
                    bannerList = it.data?.listBanner?.toMutableList() ?: mutableListOf()
                    bannerAdapter.setNewInstance(bannerList.map { banner ->
                        banner.url
                    }.toMutableList())
                    // 1073741823 is 2^30 - 1, half of Int.MAX_VALUE rounded down, so the start
                    // lies in the middle of the Int range before being aligned to the banner
                    // count.
                    bannerView.setCurrentItem(getBannerBeginPosition(1073741823, bannerList.size), true)
                    //重新设置数量
                    viewPagerIndicator.setViewPager2(bannerView, bannerList.size)
                }
            }
        })
    }

}
