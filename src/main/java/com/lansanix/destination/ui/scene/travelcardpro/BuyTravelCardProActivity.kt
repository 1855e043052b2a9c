/*
 * Lets a user who has passed real-name checks order a scenic ticket paid for with a travel card.
 * The companion launch puts the card info into the intent, and onCreate reads it back. refresh
 * loads the buy info into a fixed four-row list. The header and card rows write the chosen date
 * and card number into activity fields. The pay button reads those fields when it builds the
 * order: lpr comes from the stored real-name info, and body from the date and card info.
 */
package com.lansanix.destination.ui.scene.travelcardpro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListActivity
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.sceneticket.Lprlist
import com.lansanix.destination.bean.travelcardpro.TravelCardProListBean
import com.lansanix.destination.bean.travelcardpro.TravelCardProOrderResponse
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.container.ContainerActivity
import com.lansanix.destination.ui.dialog.TipDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.JsonUtils
import com.lansanix.destination.utils.StatusBarUtil
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class BuyTravelCardProActivity : MultiListActivity<BuyTravelCardProItemEntity>() {

    // Item types: 1 header, 2 ticket info, 3 travel card list, 4 tip
    override fun initItemView(): Map<Int, Int> {
        return mapOf(
            1 to R.layout.item_buy_travelcardpro_header,
            2 to R.layout.item_buy_travelcardpro_buy_ticket_info,
            3 to R.layout.item_scene_group_layout,
            4 to R.layout.item_park_tip
        )
    }

    /**
     * Set in onCreate from the intent extra. The !! there throws if the activity starts without
     * KEY_CARD_INFO, which launch always supplies.
     */
    private lateinit var travelCardProInfo: TravelCardProInfo

    /**
     * Starts as today's date in yyyy-MM-dd form, so an order placed without using the header row
     * is for the current day. The header callback overwrites it.
     */
    private var selectTime: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
    /**
     * Stays null until the card row reports a choice, and buyTravelCardPro refuses to order while
     * it is null or empty.
     */
    private var selectCardNum: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit field is set before any base-class setup
        // runs.
        travelCardProInfo = intent?.getParcelableExtra<TravelCardProInfo>(KEY_CARD_INFO)!!
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.buyLayout).visibility = View.VISIBLE
        setLeft {
            finish()
        }
        with(Extension) {
            // Adds the status bar height to the title bar's top margin.
            findViewById<View>(R.id.title_parent).addMargin(
                top = StatusBarUtil.getStatusBarHeight(this@BuyTravelCardProActivity),
                isAdd = true
            )
        }
        setMyTitle(R.string.buy_scene_ticket)
        findViewById<TextView>(R.id.priceTxt).text = "0"
        findViewById<TextView>(R.id.payBtn).setOnClickListener {
            buyTravelCardPro()
        }
    }


    override fun bindAdapterView(holder: BaseViewHolder, item: BuyTravelCardProItemEntity) {
        when (item.itemType) {
            // The date string chosen in the header is later sent as playtime in body.
            1 -> item.bindHeader(holder) {
                selectTime = it
            }
            2 -> item.bindTicketInfo(holder)
            // Both card-row callbacks end in selectCardNum: one passes the number itself, and the
            // other passes a card whose cardNumber is taken.
            3 -> item.bindCard(holder, {
                selectCardNum = it
            }) {
                selectCardNum = it.cardNumber
            }
            4 -> {
                holder.getView<TextView>(R.id.tipTxt).apply {
                    setTextColor(R.color.color_939599.toResColor(context))
                    text = "温馨提示：请务必正确填写相关信息，否则将无法检票入园。"
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
        }
    }

    override fun refresh() {
        // On each emission, ObserverView first updates the refresh spinner. A list bean then
        // replaces the whole list and ends load-more with loadMoreEnd(true), since the rows form
        // one fixed page.
        service.getTravelCardProBuyInfo(travelCardProInfo.iscenicid.toString()).observe(this, Observer {
            ObserverView(arrayOf(
                WeakReference<SwipeRefreshLayout>(findViewById(R.id.swipeRefreshLayout)))
            ).handleViewState(it)
            if (it is TravelCardProListBean) {
                adapter.setNewInstance(createDataSet(it))
                if (adapter.loadMoreModule.isLoading) {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        })
    }

    /**
     * Always returns four rows, with types 1 to 4 in order. Only the header gets the card info,
     * and only the card row gets the fetched data.
     */
    private fun createDataSet(travelCardProListBean: TravelCardProListBean): MutableList<BuyTravelCardProItemEntity> {
        val list = mutableListOf<BuyTravelCardProItemEntity>()
        list.add(BuyTravelCardProItemEntity(1).apply {
            mTravelCardProInfo = travelCardProInfo
        })
        list.add(BuyTravelCardProItemEntity(2))
        list.add(BuyTravelCardProItemEntity(3).apply {
            travelCardProListItems = travelCardProListBean.data
        })
        list.add(BuyTravelCardProItemEntity(4))
        return list
    }

    private fun buyTravelCardPro() {
        if (selectCardNum.isNullOrEmpty()) {
            toast("请选择旅游卡！")
            return
        }
        // lpr and body are getters, so they are built now from the current selectTime and
        // real-name info.
        service.saveTravelCardProOrder(lpr, selectCardNum!!, body).observe(this, Observer {
            ObserverView(arrayOf(WeakReference<TextView>(findViewById(R.id.payBtn))), true)
                .handleViewState(it)
            if (it is TravelCardProOrderResponse) {
                // Code 200 counts as success, and confirming the dialog opens ContainerActivity.
                // Any other code shows the server's msg. A LoadState.ERROR emission only shows a
                // toast.
                if (it.code == 200) {
                    TipDialog().apply {
                        title("提示")
                        contentText("购买成功!")
                        sure("确定") {
                            dismiss()
                            ContainerActivity.launch(
                                this@BuyTravelCardProActivity,
                                0,
                                0
                            )
                        }
                    }.show(supportFragmentManager, "tip_dialog")
                }else{
                    TipDialog().apply {
                        title("提示")
                        contentText(it.msg)
                        sure("确定") {
                            dismiss()
                        }
                    }.show(supportFragmentManager, "tip_dialog")
                }
            } else if (it == LoadState.ERROR) {
                toast("购买失败!")
            }
        })
    }


    private val lpr: String
        get() {
            val otherInfo = AppContext.get().otherInfoManager.otherInfo
            // The !! throws if realNameInfo is absent. launch checks only isRealName, not this
            // object.
            val realNameInfo = otherInfo.realNameInfo!!
            // The fields are positional, and the real name fills both the first and last. The
            // empty string and "01" are fixed literals.
            return JsonUtils.gson.toJson(
                Lprlist(
                    realNameInfo.realName,
                    travelCardProInfo.iscenicid,
                    realNameInfo.phone,
                    "",
                    realNameInfo.idNum,
                    "01",
                    realNameInfo.realName
                )
            )
        }

    private val body: String
        get() {
            // The body is a JSON array holding a single ticket object, with num given as the
            // string "1".
            val jsonArray = JSONArray()
            jsonArray.put(JSONObject().apply {
                put("playtime", selectTime)
                put("icrowdkindid", travelCardProInfo.icrowdkindid)
                put("icrowdkindpriceid", travelCardProInfo.icrowdkindpriceid)
                put("itickettypeid", travelCardProInfo.itickettypeid)
                put("iscenicid", travelCardProInfo.iscenicid)
                put("num", "1")
            })
            return jsonArray.toString()
        }

    companion object {

        fun launch(context: Context, travelCardProInfo: TravelCardProInfo) {
            // Only verified users reach the screen. Others see a toast, and no activity starts.
            if (AppContext.get().otherInfoManager.otherInfo.isRealName) {
                context.startActivity(Intent(context, BuyTravelCardProActivity::class.java).apply {
                    putExtra(KEY_CARD_INFO, travelCardProInfo)
                })
            } else {
                context.toast(R.string.please_first_realName)
            }
        }

        /**
         * Shared by launch and onCreate, so the extra is written and read under the same key.
         */
        const val KEY_CARD_INFO = "KEY_ID"
    }
}
