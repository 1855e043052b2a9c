/*
 * Shows three tabbed list pages in a ViewPager, titled by travel_card_buy, travel_card_me and
 * travel_card_no_pay in that order. The starting tab comes from the index_key extra, which goto or
 * gotoAddFlag sets. When an existing instance receives a new intent, onNewIntent refreshes the
 * adapter and selects the tab again.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lansanix.destination.R
import com.lansanix.destination.ui.adapter.FragmentViewPagerAdapter
import com.lansanix.destination.ui.adapter.TabAttrSet
import com.lansanix.destination.ui.fragment.MeTravelListFragment
import com.lansanix.destination.ui.fragment.NoPayTravelCardListFragment
import com.lansanix.destination.ui.fragment.TravelListFragment

import kotlinx.android.synthetic.main.activity_travel_card_list.*

class TravelCarListActivity: BaseActivity() {


    override fun layoutRes(): Int? = R.layout.activity_travel_card_list

    private lateinit var adapter: FragmentViewPagerAdapter

    // Relies on initView having already set adapter. The new intent is not stored with setIntent,
    // so getIntent still returns the one that launched the activity.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        adapter.setFresh()
        // A null intent selects tab 0.
        travelCardList_vp.currentItem = intent?.getIntExtra(index_key, 0) ?: 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }

        val list = mutableListOf<TabAttrSet>()
        list.add(
            TabAttrSet.Builder(resources.getString(R.string.travel_card_buy))
                .fragment(TravelListFragment::class.java).build()
        )
        list.add(
            TabAttrSet.Builder(resources.getString(R.string.travel_card_me))
                .fragment(MeTravelListFragment::class.java).build()
        )
        list.add(
            TabAttrSet.Builder(getString(R.string.travel_card_no_pay))
                .fragment(NoPayTravelCardListFragment::class.java).build()
        )
        adapter = FragmentViewPagerAdapter(supportFragmentManager, this,
            *list.toTypedArray())
        travelCardList_vp.adapter = adapter

        travelCardList_tb.setupWithViewPager(travelCardList_vp)
        // An index of 0, 1 or 2 picks the tab in the order the tabs were added above; a missing
        // extra gives 0.
        val index = intent.getIntExtra(index_key, 0)
        travelCardList_vp.currentItem = index

        //设置viewPager当前页面的相邻页面数量
        travelCardList_vp.offscreenPageLimit = 3
        adapter.setViewPagerAddPageChangeListener(travelCardList_vp)
    }

    companion object{
        const val index_key = "index_key"

        fun goto(context: Context, index: Int){
            context.apply {
                startActivity(
                    Intent(this, TravelCarListActivity::class.java)
                        .putExtra(index_key, index)
                )
            }
        }

        /**
         * NEW_TASK allows the call from a context that is not an activity. CLEAR_TOP removes
         * screens stacked above an existing instance of this activity.
         */
        fun gotoAddFlag(context: Context, index: Int){
            context.apply {
                startActivity(
                    Intent(this, TravelCarListActivity::class.java)
                        .putExtra(index_key, index)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
