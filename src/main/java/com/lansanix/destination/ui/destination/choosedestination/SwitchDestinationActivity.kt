/*
 * Shows the destination switcher: a vertical RecyclerView list and a vertically paging ViewPager2
 * that are fed the same destination list, with each side handed a reference to the other view.
 * initView builds the adapters and registers the page-change callback, onResume reloads data
 * through refresh, and onDestroy unregisters the callback that initView registered.
 */
package com.lansanix.destination.ui.destination.choosedestination

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.extension.setPaddingTop
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.utils.StatusBarUtil

/**
 * 切换目的地
 */
class SwitchDestinationActivity : BaseActivity() {

    companion object{
        /**
         * Starts this screen from any Context with no extras on the Intent, so everything shown
         * comes from the data loaded in refresh.
         */
        fun launch(context: Context){
            context.startActivity(Intent(context, SwitchDestinationActivity::class.java))
        }
    }

    override fun layoutRes(): Int = R.layout.activity_switch_destination_layout

    private lateinit var destinationListAdapter: DestinationListAdapter
    private lateinit var destinationViewPagerAdapter: DestinationViewPagerAdapter
    private lateinit var destinationPageChangeCallback:DestinationPageChangeCallback

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the root layout by the status bar height so that the content starts below the
        // status bar.
        findViewById<ConstraintLayout>(R.id.parentLayout).setPaddingTop(StatusBarUtil.getStatusBarHeight(this))
        // The list adapter receives the ViewPager2, and the page callback below receives the
        // RecyclerView, which links the list and the pager in both directions.
        destinationListAdapter = DestinationListAdapter(true,findViewById(R.id.destinationViewPager2))
        destinationViewPagerAdapter = DestinationViewPagerAdapter()
        findViewById<RecyclerView>(R.id.destinationRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = destinationListAdapter
        }
        // The RecyclerView gets its adapter first, and then this callback is created around that
        // same list view.
        destinationPageChangeCallback = DestinationPageChangeCallback(findViewById<RecyclerView>(R.id.destinationRecyclerView))
        findViewById<ViewPager2>(R.id.destinationViewPager2).apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = destinationViewPagerAdapter
            registerOnPageChangeCallback(destinationPageChangeCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback that initView registered on the same pager.
        findViewById<ViewPager2>(R.id.destinationViewPager2).unregisterOnPageChangeCallback(destinationPageChangeCallback)
    }
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to this screen refills both adapters.
        refresh()
    }
    private fun refresh(){
        // Each emission first goes to an ObserverView with no views for view-state handling; only
        // a List result then replaces adapter data, and every other state is ignored here.
        service.getDestinationLists().observe(this){
            val viewState = ObserverView<android.view.View>(arrayOf(), true)
            viewState.handleViewState(it)
            when(it){
                is List<*> ->{
                    (it as? MutableList<com.lansanix.destination.bean.switchdestination.DestinationsBean>)?.let { list ->
                        destinationListAdapter.setNewInstance(list)
                        // Both adapters get the same list, so list row N and pager page N show the
                        // same destination.
                        destinationViewPagerAdapter.setNewInstance(list)
                    }
                }
                else ->{}
            }

        }
    }



}
