/*
 * Top destination screen with a region button and four swipeable tabs. The pager builds a fresh
 * fragment for each page from the classes in tabFragmentArray, and the mediator labels the tabs
 * from titleArray by position. On each resume it refreshes the region label and applies a one-off
 * tab index argument.
 */
package com.lansanix.destination.ui.destination

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.ui.destination.choosedestination.SwitchDestinationActivity
import com.lansanix.destination.ui.destination.travelcard.TravelCardListFragment
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.boldText
import com.lansanix.destination.utils.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_destination.*

class DestinationFragment : BaseFragment() {
    private val titleArray = arrayOf(
        "首页", "旅游卡", "资讯", "攻略"
    )
    // These instances act only as class templates. createFragment builds new ones by reflection,
    // so each class needs a public no-argument constructor and must sit at the same index as its
    // title.
    private val tabFragmentArray = arrayListOf<BaseFragment>(
        HomeFragment(),
        TravelCardListFragment(),
        NewsFragment(),
        RaidersFragment()
    )

    override fun layoutRes(): Int {
        return R.layout.fragment_destination
    }

    override fun initView(savedInstanceState: Bundle) {
        titleLayout.addMargin(top = StatusBarUtil.getStatusBarHeight(requireContext()), isAdd = true)
        addressBtn.setOnClickListener {
            SwitchDestinationActivity.launch(activity!!)
        }

        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return tabFragmentArray[position].javaClass.newInstance()
            }
        }
        tabLayout.boldText()
        // attach needs the pager adapter already set, which is why it comes after the adapter
        // assignment.
        TabLayoutMediator(tabLayout, viewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titleArray[position]
                }
            }
        ).attach()
    }

    override fun onResume() {
        super.onResume()
        // Any id other than the three listed gets the same label as id 1.
        addressBtn.text = when (AppContext.iregionalid) {
            "1" -> {
                "全国"
            }
            "2541" -> {
                "四川"
            }
            "2608" -> {
                "广元"
            }
            else -> {
                "全国"
            }
        }
        // getInt gives 0 when the key is missing, so a null result means there are no arguments at
        // all. Clearing the arguments afterwards stops later resumes from jumping back to that
        // tab.
        val title_page_index = arguments?.getInt("title_page_index")
        if (title_page_index != null) {
            viewPager.setCurrentItem(title_page_index, true)
            arguments = null
        }
    }

}
