/*
 * Shows one scenic spot's details. The intent supplies the spot's id, every resume requests its
 * group tickets, and each GroupTickets result is pushed into the header views by bindData and into
 * sceneDetailAdapter. ticketType is shared state: getTabPageList rebuilds it in step with the page
 * list, and bindData and the tab mediator then read labels from it by index.
 */
package com.lansanix.destination.ui.scene

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.sceneticket.GroupTickets
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.view.CustomIndicatorTabLayout
import com.lansanix.destination.ui.view.CustomToolBar
import com.lansanix.destination.ui.view.JustifyTextView
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.asResDrawable
import com.lansanix.destination.viewmodel.NetworkViewModel

class SceneDetailActivity : BaseActivity() {

    private lateinit var scenicId: String
    /**
     * Tab labels kept index-aligned with the page codes from getTabPageList; the initial three
     * entries are replaced on the first bind.
     */
    private val ticketType = mutableListOf("景点门票", "年卡", "组合票")

    override fun layoutRes() = R.layout.activity_scene_detail_layout

    override fun initView(savedInstanceState: Bundle?) {
        scenicId = intent.getStringExtra(KEY_SCENIC_ID) ?: ""
        setLeft { finish() }
        with(Extension) {
            findViewById<CustomToolBar>(R.id.toolbar).addMargin(
                top = StatusBarUtil.getStatusBarHeight(this@SceneDetailActivity), isAdd = true)
        }
        findViewById<ImageView>(R.id.top_back).setImageDrawable(R.mipmap.icon_left_white.asResDrawable(this))
        setMyTitle("")
        sceneDetailAdapter = SceneDetailAdapter()
    }

    override fun onResume() {
        super.onResume()
        // initView loads nothing, so this call makes the first load, and each later resume reloads
        // the data.
        refresh()
    }

    private fun refresh() {
        // The factory creates a new NetworkViewModel on every call, so each refresh observes its
        // own LiveData, bound to this activity's lifecycle.
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(NetworkViewModel::class.java)
        viewModel.getGroupTickets(scenicId).observe(this, Observer {
            // Every emitted state goes to ObserverView first; only a GroupTickets value goes on to
            // bind views and fill the adapter.
            ObserverView<View>(emptyArray(), true).handleViewState(it)
            if (it is GroupTickets) {
                bindData(it)
                sceneDetailAdapter.setNewInstance(it.createSceneDetailData())
            }
        })
    }

    private lateinit var sceneDetailAdapter: SceneDetailAdapter

    /**
     * A null collectInfo is replaced with an empty mutable list that is stored back on the model,
     * so the collect star gets a list that later reads of collectInfo also see.
     */
    private fun GroupTickets.initCollectInfos(): List<CollectInfoItem> {
        val collectInfos = this.data.collectInfo ?: run {
            this.data.collectInfo = mutableListOf()
            this.data.collectInfo!!
        }
        return collectInfos
    }

    private fun bindData(it: GroupTickets) {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = BannerAdapter().also { adapter ->
            adapter.setNewInstance(it.data.provider.list.map { img -> img.upadder }.toMutableList()) }

        val textIndicator = findViewById<TextView>(R.id.textIndicator)

        viewPager.registerOnPageChangeCallback(SceneDetailAdapter.PageSelectedCallback(textIndicator, viewPager))

        val titleTxt = findViewById<TextView>(R.id.titleTxt)
        titleTxt.text = it.data.provider.szscenicname

        val sceneTag = findViewById<TextView>(R.id.sceneTag)
        DrawableCompat.setTint(DrawableCompat.wrap(sceneTag.background), R.color.color_fff1e0.toResColor(sceneTag.context))
        sceneTag.text = it.data.provider.strgrade

        val periodTxt = findViewById<TextView>(R.id.periodTxt)
        periodTxt.text = "${R.string.business_period.toResString(applicationContext)}  ${it.data.provider.businesshours}"

        val addressTxt = findViewById<TextView>(R.id.addressTxt)
        addressTxt.visibility = View.VISIBLE
        addressTxt.text = "地址  ${it.data.provider.szaddress?:""}"

        val telTxt = findViewById<TextView>(R.id.telTxt)
        telTxt.visibility = View.VISIBLE
        telTxt.text = "电话  ${it.data.provider.szphone?:""}"

        val sceneDescTxt = findViewById<JustifyTextView>(R.id.sceneDescTxt)
        sceneDescTxt.text = it.data.provider.szsimpleintroduction

        with(Extension) { sceneDescTxt.showMoreAfterClick() }

        val star = findViewById<ImageView>(R.id.star)
        with(Extension) {
            // The star receives a non-null collect list from initCollectInfos and a callback that
            // runs bindData again.
            star.collectManager(
                "0011", "景区", it.data.iscenicid,
                it.data.provider.szscenicname, it.initCollectInfos()) { bindData(it) }
        }

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // verticalOffset is 0 only while the app bar is fully expanded, so the back arrow is white
        // over the banner then and grey once the bar scrolls.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset != 0) {
                DrawableCompat.setTint(DrawableCompat.wrap(findViewById<ImageView>(R.id.top_back).drawable),
                    R.color.color_939599.toResColor(applicationContext))
            } else {
                DrawableCompat.setTint(DrawableCompat.wrap(findViewById<ImageView>(R.id.top_back).drawable),
                    R.color.white.toResColor(applicationContext))
            }
        })
        // With a single page, the tab bar is hidden and the section title shows that page's label
        // instead.
        getTabPageList(it).also { list ->
            if (list.size == 1) {
                findViewById<CustomIndicatorTabLayout>(R.id.tabLayout).visibility = View.GONE

                // ticketType is empty here only when getTabPageList found no tickets and fell back
                // to page 8 without a label. Adding one keeps ticketType[0] and the mediator's
                // lookup in range.
                if (ticketType.isEmpty()) {
                    ticketType.add("景点门票")
                    findViewById<View>(R.id.groupTitle).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.groupTitle).visibility = View.VISIBLE
                }
                // The lookup is scoped to groupTitle, so it finds that block's own titleTxt rather
                // than the scene name view set above.
                findViewById<View>(R.id.groupTitle).findViewById<TextView>(com.lansanix.yilvbao.app.R.id.titleTxt).text = ticketType[0]
                findViewById<View>(R.id.groupTitle).findViewById<TextView>(R.id.actionTxt).visibility =
                    View.GONE
            }

            with(Extension) { findViewById<CustomIndicatorTabLayout>(R.id.tabLayout).boldText() }

            val tabLayout = findViewById<CustomIndicatorTabLayout>(R.id.tabLayout)
            val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)
            viewPager2.adapter = TabItemAdapter(list, it)
            // Each tab takes its label from ticketType by position. This stays in range because,
            // by this point, ticketType has one entry per page.
            TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                tab.text = ticketType[position]
            }.attach()
        }
    }

    /**
     * Builds the page codes for TabItemAdapter in fixed order 8, 9, 10, one for each non-empty
     * normal, year-card and group ticket list, and refills ticketType in the same order. For
     * example, if only yearCardList and groupList are non-empty, the list is [9, 10] and the
     * labels are 年卡 and 组合票.
     */
    private fun getTabPageList(it: GroupTickets): MutableList<Int> {
        val list = mutableListOf<Int>()

        ticketType.clear()
        if (!it.data.normalticket.isNullOrEmpty()) {
            list.add(8)
            ticketType.add("景点门票")
        }
        if (!it.data.yearCardList.isNullOrEmpty()) list.add(9).also { ticketType.add("年卡") }
        if (!it.data.groupList.isNullOrEmpty()) list.add(10).also { ticketType.add("组合票") }

        // With no ticket list at all, the title and tabs are hidden and page 8 is still returned
        // so the pager has one page. ticketType is left empty here, and bindData fills it.
        if (list.isEmpty()) {
            findViewById<View>(R.id.groupTitle).visibility = View.GONE
            findViewById<CustomIndicatorTabLayout>(R.id.tabLayout).visibility = View.GONE
            list.add(8)
        }
        return list
    }

    /**
     * Gives sceneDetailAdapter two entries: type 0 carries only the provider, and type 6 carries
     * the whole GroupTickets result.
     */
    private fun GroupTickets.createSceneDetailData(): MutableList<SceneDetailEntity>
            = mutableListOf(
            SceneDetailEntity(0).apply {
                provider = this@createSceneDetailData.data.provider
            },
            SceneDetailEntity(6).apply {
                groupTicketsData = this@createSceneDetailData
            }
    )

    companion object {

        const val KEY_SCENIC_ID = "KEY_SCENIC_ID"

        // The id goes under KEY_SCENIC_ID, and initView reads it back. A missing extra becomes an
        // empty id there.
        fun launch(context: Context, iscenicId: String) {
            context.startActivity(Intent(context, SceneDetailActivity::class.java).apply { putExtra(KEY_SCENIC_ID, iscenicId) })
        }

    }
}
