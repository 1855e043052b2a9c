/*
 * Shows the detail screen for one order, loaded by an order id and a travel flag passed in the
 * intent, as a status label, an amount, one action button and a list. initView sets up the
 * toolbar, the app bar colour switching and the RecyclerView, and reads the extras. On every
 * resume, refresh fetches the order and, on success, stores the scenic id, binds the button and
 * replaces the adapter data. The button either opens an H5 payment page or shows a refund dialog
 * that sends orid plus the scenic id stored by the last successful refresh.
 */
package com.lansanix.destination.ui.mine.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.PayUrlBean
import com.lansanix.destination.bean.order.OrderDetailBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.view.CustomToolBar
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.StringUtils

import java.lang.ref.WeakReference

class OrderDetailActivity:BaseActivity() {

    override fun layoutRes(): Int? {
        return R.layout.activity_order_detail_layout
    }

    private lateinit var mAdapter: OrderDetailAdapter

    override fun initView(savedInstanceState: Bundle?) {

        // The toolbar back icon sets RESULT_OK before finishing, matching the hardware back key in
        // onKeyDown, so both exits return the same result.
        setLeft(R.mipmap.icon_left_white){
            setResult(Activity.RESULT_OK)
            finish()
        }

        findViewById<CustomToolBar>(R.id.toolbar).addMargin(0, StatusBarUtil.getStatusBarHeight(this), 0, 0, true)
        findViewById<ConstraintLayout>(R.id.contentLayout).addMargin(0, StatusBarUtil.getStatusBarHeight(this), 0, 0, true)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        // The app bar grows by the same status bar height that was just added as top margin to the
        // toolbar and the content layout.
        appBarLayout!!.layoutParams.height += StatusBarUtil.getStatusBarHeight(this)
        appBarLayout.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // An offset of 0 means the bar is fully expanded, which gives a white back icon
                // and title. Any other offset switches to dark colours. Each call wraps and tints
                // the drawable again.
                if (verticalOffset != 0) {
                    findViewById<ImageView>(R.id.top_back)?.apply {
                        drawable?.apply {
                            DrawableCompat.setTint(
                                DrawableCompat.wrap(this),
                                R.color.color_939599.toResColor(this@OrderDetailActivity)
                            )
                        }
                    }
                    findViewById<TextView>(R.id.top_title)
                        .setTextColor(R.color.color_2b2d33.toResColor(this@OrderDetailActivity))
                } else {
                    findViewById<ImageView>(R.id.top_back)?.apply {
                        drawable?.apply {
                            DrawableCompat.setTint(
                                DrawableCompat.wrap(this),
                                R.color.white.toResColor(this@OrderDetailActivity)
                            )
                        }
                    }
                    findViewById<TextView>(R.id.top_title).setTextColor(R.color.white.toResColor(this@OrderDetailActivity))
                }
            }
        })
        setTitleTextColor(Color.WHITE, R.string.order_detail)

        mAdapter = OrderDetailAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter

            addItemDecoration(OrderDetailItemDecoration())
        }

        // Both extras are read here. Because of the !! on orid, starting this screen without
        // orid_key throws; goto always sets both keys.
        isTravel = intent.getBooleanExtra(travel_key, false)
        orid = intent.getStringExtra(orid_key)!!
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume means that returning from the payment page or the refund flow
        // fetches the order again and rebinds the status and the button.
        refresh()
    }

    /**
     * The empty default is replaced from the intent in initView.
     */
    private var orid: String = ""
    /**
     * This is filled only by a successful refresh. refund sends whatever it holds at the moment of
     * the click, so it is empty until the first order loads.
     */
    private var scene_id :String = ""
    private fun refresh() {
        // The buy button is handed to ObserverView for every response. Only an OrderDetailBean
        // updates the scenic id, the button and the list; other responses only pass through
        // handleViewState.
        service.getOrderDetail(orid).observe(this) { response ->
            ObserverView(arrayOf(WeakReference(findViewById<TextView>(R.id.ticketOrderDetail_buy_btn))), true).handleViewState(
                response
            )
            if (response is OrderDetailBean) {
                // Ticket orders take the scenic id from orderInfo. Travel orders take it from the
                // first torderlist entry, which requires that list to be non-null and non-empty.
                scene_id = if (!isTravel){
                    response.data.orderInfo.scenicId
                }else{
                    response.data.torderlist!![0].iscenicid
                }

                bindBuyBtn(response)
                // setNewInstance swaps in the whole rebuilt list rather than merging it into the
                // old one.
                mAdapter.setNewInstance(createDataSet(response).toMutableList())
            }
        }
    }
    /**
     * This flag decides whether fields are read from morder or from orderInfo, which list supplies
     * traveller rows, and which refund endpoint and HTTP method are used.
     */
    private var isTravel: Boolean = false

    /**
     * The pmcd status code of the chosen order object is mapped to a fixed Chinese label. Any code
     * not in the table shows the fallback label.
     */
    private fun bindBuyBtn(data: OrderDetailBean) {
        findViewById<TextView>(R.id.orderDetail_status).text =
            when (if (isTravel) data.data.morder.pmcd else data.data.orderInfo.pmcd) {
                "00" -> "未付款"
                "01" -> "已付款"
                "02" -> "待出行"
                "11" -> "已出票"
                "21" -> "财务已结算"
                "27" -> "全退订"
                "30" -> "已退订"
                "31" -> "退款中"
                "33" -> "退款失败"
                "98" -> "失效"
                "99" -> "包含列表中所有订单状态"
                "101" -> "退款"
                else -> "未知"
            }

        // Travel orders always show "0" as the amount; ticket orders show orderInfo.amnt.
        findViewById<TextView>(R.id.ticketOrderDetail_money).text =
            if (isTravel) "0" else data.data.orderInfo.amnt.toString()
        // Only codes "00" and "02" configure the button. Every other code hides it with INVISIBLE,
        // so it keeps its space in the layout.
        when (if (isTravel) data.data.morder.pmcd else data.data.orderInfo.pmcd) {
            "00" -> {
                // The deadline is built from the order date and time moved forward 30 minutes by
                // timeAddMinute, so an order placed at 10:15 shows 10:45.
                findViewById<TextView>(R.id.expirationTxt).text =
                    R.string.order_expired_time.toResString(
                        this,
                        StringUtils.timeAddMinute(
                            if (isTravel) data.data.morder.orda else data.data.orderInfo.orda,
                            if (isTravel) data.data.morder.orti else data.data.orderInfo.orti,
                            30
                        )
                    )

                findViewById<TextView>(R.id.ticketOrderDetail_buy_btn).apply {
                    DrawableCompat.setTint(
                            DrawableCompat.wrap(background),
                            R.color.color_ff4b00.toResColor(context)
                    )
                    visibility= View.VISIBLE
                    text = getString(R.string.order_to_pay)
                    // bindBuyBtn runs on each refresh, so this listener replaces the earlier one.
                    // Each click starts a new pay-URL request and registers a new observer, and a
                    // PayUrlBean opens WebActivity.gotoPay as a TICKET payment carrying orid.
                    setOnClickListener {
                        service.getH5PayUrl(orid).observe(this@OrderDetailActivity) { response ->
                            ObserverView(arrayOf(WeakReference(this@OrderDetailActivity.findViewById<TextView>(R.id.ticketOrderDetail_buy_btn))), true).handleViewState(
                                response
                            )
                            if (response is PayUrlBean) {
                                WebActivity.gotoPay(
                                    this@OrderDetailActivity,
                                    response.data,
                                    WebPayActivity.PayObjection.TICKET,
                                    oridNo = orid
                                )
                            }
                        }
                    }
                }
            }
            "02" -> {
                findViewById<TextView>(R.id.ticketOrderDetail_buy_btn).apply {
                    // Travel orders in status "02" get the refund listener too, but the button
                    // stays invisible, so only ticket orders can trigger it.
                    visibility= if (isTravel) View.INVISIBLE else View.VISIBLE
                    DrawableCompat.setTint(
                            DrawableCompat.wrap(background),
                            R.color.color_ff4b00.toResColor(context)
                    )
                    text = this@OrderDetailActivity.getString(R.string.order_ticket_refund)
                    setOnClickListener {
                        refund()
                    }
                }
            }
            else -> {
                findViewById<TextView>(R.id.ticketOrderDetail_buy_btn).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds the rows as a header (type 0), product info (type 1), one type 2 row per traveller
     * numbered from 1, then a footer (type 3). For example, two tourists give types [0, 1, 2, 2,
     * 3] with touristIndex 1 and 2. A null or empty traveller list gives just three rows.
     */
    private fun createDataSet(data: OrderDetailBean): List<OrderItemEntity> {
        val headerItem = OrderItemEntity(0).apply {
            orderDetailBean = data
            isTravelOrder = isTravel
        }
        val productInfoItem = OrderItemEntity(1).apply {
            orderDetailBean = data
            isTravelOrder = isTravel
        }
        val list = mutableListOf(headerItem, productInfoItem)

        if (isTravel) {
            data.data.realnames?.also {
                if (it.isNotEmpty())
                    it.forEachIndexed { index, it2 ->
                        val namesItem = OrderItemEntity(2).apply {
                            realNamesItem = it2
                            touristIndex = index + 1
                            orderDetailBean = data
                            isTravelOrder = isTravel
                        }
                        list.add(namesItem)
                    }
            }
        } else {
            data.data.tourist?.also {
                if (it.isNotEmpty())
                    it.forEachIndexed { index, it2 ->
                        val touristItem = OrderItemEntity(2).apply {
                            tourist = it2
                            touristIndex = index + 1
                            orderDetailBean = data
                            isTravelOrder = isTravel
                        }
                        list.add(touristItem)
                    }
            }
        }

        val footerItem = OrderItemEntity(3).apply {
            orderDetailBean = data
            isTravelOrder = isTravel
        }
        list.add(footerItem)
        return list
    }

    /**
     * The back key only sets RESULT_OK and then defers to the default handling, which still closes
     * the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows a one-option confirmation dialog, and tapping that option sends the refund. Travel
     * orders use a GET to the tour card endpoint; ticket orders use putJson to backOrderAll. Both
     * carry usid, orid and iscenicid.
     */
    private fun refund() {
        NotifyDialog.Builder<String>(this)
            .setTitle(R.string.order_refund)
            .style(R.style.animDialog)
            .addData(R.string.order_refund_yes.toResString(applicationContext))
            .setItemClickListener(object : NotifyDialog.ItemClickListener<String> {
                override fun itemClick(data: String, position: Int) {
                    // This path is also passed to onlyCall alongside the builder, which was
                    // created with the same path.
                    val url = isTravel.run {
                        if (this) {
                            "/tourcard/tourcard/v1/tourCardOrderRefused"
                        } else {
                            "/ec/orderManage/v1/backOrderAll"
                        }
                    }
                    if (isTravel) {
                        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/tourCardOrderRefused")).get()
                    } else {
                        HttpUtils.Builder(HttpPath.getUrl("/ec/orderManage/v1/backOrderAll")).putJson()
                    }
                        .addUsid()
                        .addUrlParam("orid", orid)
                        .addUrlParam("iscenicid", scene_id)
                        .build().onlyCall(url, BaseBean.normal,
                        object:SimpleHttpCallBack<BaseBean<Map<String, Any>>>(context = this@OrderDetailActivity, needShowLoad = true){
                            override fun success(bean: BaseBean<Map<String, Any>>) {
                                if (bean.isSuccess()){
                                    // When the server reports success, the app moves to
                                    // MainActivity with these arguments and passes true. Any other
                                    // result shows the server's error message as a toast.
                                    MainActivity.goto_(this@OrderDetailActivity, 1, 3, true)
                                }else this@OrderDetailActivity.toast(bean.errorMsg())
                            }
                        })
                }
            })
            .build()
            .show()
    }

    companion object {
        /**
         * These keys are shared by goto, which writes the extras, and initView, which reads them.
         */
        const val orid_key = "orid_key"
        const val travel_key = "travel_key"

        /**
         * Starts the screen with startActivity, not for a result, so the RESULT_OK set on exit
         * reaches no caller through this path.
         */
        fun goto(context: Context, orid: String, isTravel: Boolean) {
            context.startActivity(
                Intent(context, OrderDetailActivity::class.java).putExtra(orid_key, orid)
                    .putExtra(travel_key, isTravel)
            )
        }
    }
}
