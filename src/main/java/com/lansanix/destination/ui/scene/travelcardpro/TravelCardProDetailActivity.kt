/*
 * Shows a detail page for the id passed in the launch intent. initView builds the banner pager,
 * toolbar and list before anything loads. Each onResume asks NetworkViewModel for the detail, and
 * each TravelCardProDetail result fills the banner with picture entries and the list with rows
 * from createDataSet. The banner's page callback is registered after each load and unregistered in
 * onPause, so initHead must create it before the first refresh.
 */
package com.lansanix.destination.ui.scene.travelcardpro

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.travelcardpro.TravelCardProDetail
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.traffic.PageChangeCallback
import com.lansanix.destination.ui.scene.BannerAdapter
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.viewmodel.NetworkViewModel
import kotlinx.android.synthetic.main.collaps_title_recyclerview.*

class TravelCardProDetailActivity : BaseActivity() {
    // Created in initView and given new rows by each successful refresh.
    private lateinit var travelCardProDetailAdapter: TravelCardProDetailAdapter
    // Read once from the intent extra and reused by every refresh.
    private lateinit var id: String
    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var pageChangeCallback: PageChangeCallback

    override fun initView(savedInstanceState: Bundle?) {
        travelCardProDetailAdapter = TravelCardProDetailAdapter()
        // A start without the KEY_ID extra throws here, so launch is the shown way to open this
        // screen.
        id = intent.getStringExtra(KEY_ID) ?: throw NullPointerException()
        // Must run before the first onResume, because it creates bannerAdapter and
        // pageChangeCallback, which refresh and onPause use.
        initHead()
        (toolbar as Toolbar).addMargin(top = StatusBarUtil.getStatusBarHeight(this), isAdd = true)

        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so returning from another screen fetches the detail again and
        // registers the page callback again.
        refresh()
    }

    private fun refresh() {
        val model: NetworkViewModel = service
        model.getTravelCardProDetail(id).observe(this, Observer {
            // Every emitted value goes to handleViewState, but only a TravelCardProDetail value
            // updates the banner and the list.
            ObserverView<android.view.View>(arrayOf(), true).handleViewState(it)
            if (it is TravelCardProDetail) {
                // Each picture entry contributes its upadder value, so three pictures give a
                // three-page banner.
                bannerAdapter.setNewInstance(it.data.data.picture.map { it.upadder }.toMutableList())
                viewPager.run {
                    // The count is set from the new banner items before registering, so three
                    // pictures give a count of 3.
                    pageChangeCallback.count = bannerAdapter.itemCount
                    registerOnPageChangeCallback(pageChangeCallback)
                }
                travelCardProDetailAdapter.setNewInstance(createDataSet(it))
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration made in refresh, so the callback is only attached while the
        // screen is resumed.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun layoutRes(): Int? = R.layout.collaps_title_recyclerview

    // Item types: 0 header, 3 group title, 5 ticket, 1 traffic guide, 2 recommend tabs
    private fun createDataSet(mTravelCardProDetail: TravelCardProDetail) = mutableListOf(
        TravelCardProDetailItemEntity(0).apply {
            // The header row holds the whole response and binds itself through bindHeader in the
            // adapter.
            this.travelCardProDetail =
                mTravelCardProDetail
        },
        TravelCardProDetailItemEntity(3).apply {
            // Each of the three title rows (type 3) gets a different groupType: 100, 102 or 103.
            // The shown adapter binds only groupTitle for these rows.
            groupType = 100
            // The first section title is the ticket type name from the response, not a string
            // resource.
            groupTitle = mTravelCardProDetail.data.data.sztickettypename
        },
        TravelCardProDetailItemEntity(5).apply {
            this.travelCardProDetail =
                mTravelCardProDetail
        },
        TravelCardProDetailItemEntity(3).apply {
            groupType = 102
            groupTitle = R.string.traffic_guide.toResString(applicationContext)
        },
        TravelCardProDetailItemEntity(1).apply {
            this.travelCardProDetail =
                mTravelCardProDetail
        },
        TravelCardProDetailItemEntity(3).apply {
            groupType = 103
            groupTitle = R.string.hot_recommend.toResString(applicationContext)
        },
        TravelCardProDetailItemEntity(2).apply {
            this.travelCardProDetail =
                mTravelCardProDetail
        },
    )

    private fun initHead() {
        (toolbar as Toolbar).setNavigationOnClickListener {
            finish()
        }
        // Starts with a count of 0. The real page count is set in refresh once pictures have
        // loaded.
        pageChangeCallback = PageChangeCallback(textIndicator, 0)
        bannerAdapter = BannerAdapter()
        viewPager.adapter = bannerAdapter
        (appBarLayout as AppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset != 0) {
                (toolbar as Toolbar).navigationIcon?.let {
                    // Any nonzero offset, meaning the app bar has begun to collapse, tints the
                    // back icon grey. An offset of exactly 0, fully expanded, tints it white.
                    DrawableCompat.setTint(
                        DrawableCompat.wrap(it),
                        R.color.color_939599.toResColor(this@TravelCardProDetailActivity)
                    )
                }
            } else {
                (toolbar as Toolbar).navigationIcon?.let {
                    DrawableCompat.setTint(DrawableCompat.wrap(it), R.color.white.toResColor(this@TravelCardProDetailActivity))
                }
            }
        })
        // The page indicator background is tinted black and then given alpha 60 on the 0 to 255
        // scale, which gives a faint dark backing.
        val mutate: Drawable =
            DrawableCompat.wrap(textIndicator.background)
        DrawableCompat.setTint(mutate, R.color.black.toResColor(applicationContext))
        textIndicator.background.alpha = 60
    }

    private fun initRecyclerView() {
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = travelCardProDetailAdapter
            // The spacing between rows comes from TravelCardProItemDecoration.
            addItemDecoration(TravelCardProItemDecoration())
        }
    }

    companion object {
        private const val KEY_ID = "KEY_ID"
        /**
         * Puts the id under KEY_ID, which initView requires.
         */
        fun launch(context: Context, id: String) {
            context.startActivity(
                Intent(context, TravelCardProDetailActivity::class.java).apply {
                    putExtra(KEY_ID, id)
                }
            )
        }
    }
}
