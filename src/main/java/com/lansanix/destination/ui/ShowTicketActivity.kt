/*
 * Builds a tabbed ticket screen whose pages are ShowTicketFragment and, for logged-in users with a
 * positive travelCarNum, TravelTicketFragment. The tab list sets both the ViewPager pages and
 * whether the TabLayout is shown; goto_ only starts the screen.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.ui.adapter.FragmentViewPagerAdapter
import com.lansanix.destination.ui.adapter.TabAttrSet
import com.lansanix.destination.ui.fragment.ShowTicketFragment
import com.lansanix.destination.ui.fragment.TravelTicketFragment

class ShowTicketActivity : BaseActivity() {


    override fun layoutRes() = R.layout.activity_show_ticket

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        val s = arrayListOf<TabAttrSet>()
        s.add(TabAttrSet.Builder(resources.getString(R.string.scene_ticket)).fragment(ShowTicketFragment::class.java).build())
        // With a single page the tab strip is hidden, but the pager still gets the one-entry list.
        if (AppContext.get().loginManager.isLogin() &&
                AppContext.get().otherInfoManager.otherInfo.travelCarNum > 0){
            s.add(TabAttrSet.Builder(resources.getString(R.string.travel_ticket)).fragment(TravelTicketFragment::class.java).build())
        }else{
          val  tb=  findViewById<TabLayout>(R.id.showTicket_tb)
            tb.visibility=View.GONE
        }
        // The spread passes the list as the adapter's vararg tab definitions in insertion order,
        // so the scene ticket tab always comes first.
        val adapter = FragmentViewPagerAdapter(supportFragmentManager, this, *s.toTypedArray())
        findViewById<ViewPager>(R.id.showTicket_vp).adapter = adapter
        // The link is made after the adapter is set, so the TabLayout builds its tabs from the
        // pages just registered.
        findViewById<TabLayout>(R.id.showTicket_tb).setupWithViewPager(findViewById(R.id.showTicket_vp))
    }


    companion object {
        fun goto_(context: Context) {
            context.startActivity(Intent(context, ShowTicketActivity::class.java))
        }
    }

}
