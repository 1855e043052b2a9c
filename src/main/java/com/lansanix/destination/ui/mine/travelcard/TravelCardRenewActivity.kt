/*
 * Shows a travel card renewal screen and starts its payment. The launcher passes a card id and an
 * expiry text in the intent, and initView reads them after setting up the toolbar, app bar tinting
 * and list. When a card id is present, each onResume fetches the renewal detail. It then fills the
 * two-row list, price, status and expiry text, and binds the buy button. Tapping buy creates a
 * renewal order, requests a web pay URL for the returned order id, opens the payment page and
 * closes this screen.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.PayUrlBean
import com.lansanix.destination.bean.VerifyBean
import com.lansanix.destination.bean.travelcard.TravelCardDetailBean
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.view.CustomToolBar
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil
import java.lang.ref.WeakReference

class TravelCardRenewActivity : BaseActivity() {
    /**
     * Assigned in initView; refresh hands each fetched data set to it.
     */
    lateinit var travelCardRenewAdapter: TravelCardRenewAdapter
    /**
     * Read from the intent; while null, refresh and pay do nothing.
     */
    private var cardId: String? = null
    /**
     * Shown as given in the expiry text; if the extra is missing, the template prints "null".
     */
    var deadTime: String? = null
    override fun layoutRes(): Int? {
        return R.layout.activity_order_detail_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Back reports RESULT_OK to any caller that started this screen for a result.
        setLeft(R.mipmap.icon_left_white) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        val topBar = findViewById<CustomToolBar>(R.id.toolbar)
        // Toolbar and content are both pushed below the status bar by the same height.
        topBar.addMargin(top = StatusBarUtil.getStatusBarHeight(this), isAdd = true)
        val constraintlayout = findViewById<ConstraintLayout>(R.id.contentLayout)
        constraintlayout.addMargin(top = StatusBarUtil.getStatusBarHeight(this), isAdd = true)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Grows the app bar by the status bar height to match those margins; this adds to the
        // stored height, so it expects a fixed pixel height from the layout.
        appBarLayout.layoutParams.height = appBarLayout.layoutParams.height+ StatusBarUtil.getStatusBarHeight(this)
        // Back icon and title turn grey once the app bar is scrolled, white when fully expanded
        appBarLayout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            // The offset is 0 only when fully expanded, so even a one-pixel collapse switches to
            // the dark colours; the views are looked up again on every offset change.
            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
                if (i != 0) {
                    val top_back = findViewById<ImageView>(R.id.top_back)
                    var mDrawableBlack: Drawable? = top_back?.drawable
                    if (mDrawableBlack != null) {
                        mDrawableBlack = DrawableCompat.wrap(mDrawableBlack)
                        DrawableCompat.setTint(mDrawableBlack, R.color.color_939599.toResColor(this@TravelCardRenewActivity))
                    }
                    this@TravelCardRenewActivity.findViewById<TextView>(R.id.top_title).setTextColor(R.color.color_2b2d33.toResColor(this@TravelCardRenewActivity))
                } else {
                    val top_back = findViewById<ImageView>(R.id.top_back)
                    var mDrawableWhite: Drawable? = top_back?.drawable
                    if (mDrawableWhite != null) {
                        mDrawableWhite = DrawableCompat.wrap(mDrawableWhite)
                        DrawableCompat.setTint(mDrawableWhite, R.color.white.toResColor(this@TravelCardRenewActivity))
                    }
                    this@TravelCardRenewActivity.findViewById<TextView>(R.id.top_title).setTextColor(R.color.white.toResColor(this@TravelCardRenewActivity))
                }
            }
        })

        // Starts white to match the expanded app bar.
        setTitleTextColor(Color.WHITE, R.string.order_detail)

        travelCardRenewAdapter = TravelCardRenewAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = travelCardRenewAdapter
        val color = R.color.color_f0f3f5.toResColor(recyclerView.context)
        recyclerView.addItemDecoration(TravelCardRenewItemDecoration(color))
        // Extras are read after the views are set up; a missing card id leaves every request
        // unsent.
        cardId = intent?.getStringExtra(KEY_CARD_ID)
        deadTime = intent.getStringExtra(KEY_DEAD_TIME)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initView reloads the detail each time the screen returns to
        // the foreground.
        refresh()
    }

    private fun refresh() {
        cardId?.let {
            service.getTravelCardRenewDetail(it).observe(this) {
                // Every emitted value is passed to ObserverView together with a weak reference to
                // the buy button.
                ObserverView(
                    arrayOf(
                        WeakReference(
                            findViewById(R.id.ticketOrderDetail_buy_btn) as TextView
                        )
                    )
                )
                    .handleViewState(it)
                // Only a detail bean fills the screen; any other emitted value leaves the views as
                // they were.
                if (it is TravelCardDetailBean) {
                    travelCardRenewAdapter.setNewInstance(createDataSet(it))
                    findViewById<TextView>(R.id.ticketOrderDetail_money).text =
                        it.data.data.renewPrice.toString()
                    findViewById<TextView>(R.id.orderDetail_status).text = "待续费"
                    findViewById<TextView>(R.id.expirationTxt).text = "旅游卡将于${deadTime}到期"
                    // Rebound on each successful fetch, replacing the earlier listener.
                    findViewById<TextView>(R.id.ticketOrderDetail_buy_btn).setOnClickListener {
                        pay()
                    }
                }
            }
        }
    }

    /**
     * Builds exactly two rows in fixed order: a card detail row carrying bean.data.data, then a
     * VIP row with no data. The adapter picks each row's layout by its type.
     */
    fun createDataSet(bean: TravelCardDetailBean): MutableList<TravelCardRenewEntity> {
        val travelCardDetailEntity = TravelCardRenewEntity(TravelCardRenewEntity.CARD_DETAIL_ITEM)
        travelCardDetailEntity.data = bean.data.data
        val travelCardVipEntity = TravelCardRenewEntity(TravelCardRenewEntity.VIP_INFO_ITEM)
        return mutableListOf(travelCardDetailEntity, travelCardVipEntity)
    }

    fun pay(){
        cardId?.let {
            // Renewal sends no coupon and the fixed order type "renew".
            service.renewTourCard(cardId = it, couponId = "", orderType = "renew").observe(this) {
                ObserverView(
                    arrayOf(
                        WeakReference(
                            findViewById(R.id.ticketOrderDetail_buy_btn) as TextView
                        )
                    )
                )
                    .handleViewState(it)
                if (it is VerifyBean){
                    // The pay URL is requested only after order creation yields a VerifyBean,
                    // using its orderID.
                    service.getH5PayUrl(it.data.orderID).observe(this){
                        if (it is PayUrlBean){
                            WebActivity.gotoPay(this,it.data,WebPayActivity.PayObjection.TRAVELCARD)
                            // Finishing after opening payment means going back from the pay page
                            // does not return to this screen.
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val KEY_CARD_ID = "KEY_CARD_ID"
        const val KEY_DEAD_TIME = "KEY_DEAD_TIME"
        /**
         * Starts the screen with plain startActivity, so the RESULT_OK set on back is not
         * delivered to this caller.
         */
        fun launch(
            context: Context, cardId: String,deadTime:String
        ) {
            val intent = Intent(context, TravelCardRenewActivity::class.java)
            intent.putExtra(KEY_CARD_ID, cardId)
            intent.putExtra(KEY_DEAD_TIME,deadTime)
            context.startActivity(intent)

        }
    }
}
