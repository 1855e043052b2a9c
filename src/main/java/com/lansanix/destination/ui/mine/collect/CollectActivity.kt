/*
 * Shows the user's collections as six tabs over swipeable pages, with the shared search bar
 * hidden. ViewPager2 creates one SceneCollectListFragment per tab and passes it only the tab's
 * index. TabLayoutMediator labels each tab from tabArray by that same index, so a label only
 * matches its page if the fragment reads its position in tabArray's order.
 */
package com.lansanix.destination.ui.mine.collect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil

class CollectActivity : BaseActivity() {

    /**
     * The size of this list sets the page count, so adding or removing a label changes how many
     * fragments are created.
     */
    private val tabArray = arrayListOf("景点", "美食", "住宿", "特产", "交通", "其他")

    companion object {
        fun launch(context: Context) {
            context.startActivity(
                Intent(context, CollectActivity::class.java)
            )
        }
    }

    override fun layoutRes(): Int? = R.layout.tab_viewpager

    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }
        with(Extension) {
            findViewById<RelativeLayout>(R.id.title_parent)
                .addMargin(0, StatusBarUtil.getStatusBarHeight(this@CollectActivity), 0, 0, true)
        }
        setMyTitle(R.string.mine_collection)
        findViewById<LinearLayout>(R.id.searchParent).visibility = View.GONE
        findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabArray.size

            override fun createFragment(position: Int): Fragment = SceneCollectListFragment(position)
        }

        // The tabs are only linked to the pager once attach() is called; without it, labels and
        // page switching would not follow each other.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager), object : TabLayoutMediator.TabConfigurationStrategy{
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = tabArray[position]
            }
        }
        ).attach()
    }
}
