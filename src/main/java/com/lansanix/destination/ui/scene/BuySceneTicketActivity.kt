/*
 * Screen for filling in and paying for a scenic ticket order. `launch` packs an `OrderInfoParam`
 * and an optional real-name flag into the Intent, and `initView` reads them back, wires the
 * adapter and registers the quantity and pay listeners. `onStart` calls `refresh` until ticket
 * data has loaded. Type 8 loads an `OrderInfoBean` directly, while types 9 and 10 load a year-card
 * response and convert it into one, so later steps share one shape. Paying goes `buyNormalTicket`
 * → optional `checkLogin` → `buyTicket`, which fills `buyTicketParam` from the adapter, validates
 * it, submits it, then opens payment or shows an error dialog.
 */
package com.lansanix.destination.ui.scene

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.ContactItem
import com.lansanix.destination.bean.sceneticket.BuyTicketParam
import com.lansanix.destination.bean.sceneticket.CheckLoginParam
import com.lansanix.destination.bean.sceneticket.CheckLoginResponse
import com.lansanix.destination.bean.sceneticket.OrderInfoBean
import com.lansanix.destination.bean.sceneticket.ProductInfo
import com.lansanix.destination.bean.sceneticket.SaveSceneOrderBean
import com.lansanix.destination.bean.sceneticket.YearCardAndComposeTicketResponse
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.dialog.TipDialog
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.Extension.catchException
import com.lansanix.destination.utils.Extension.format
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.isIdCard
import com.lansanix.destination.utils.isPhone

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.title_recycleview.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * 门票购买页面
 */
class BuySceneTicketActivity : BaseActivity() {

    /**
     * Owns the list of `BuySceneTicketEntity` rows. The quantity listener and `onActivityResult`
     * edit that list by position, so its row order is a contract.
     */
    private lateinit var buySceneTicketAdapter: BuySceneTicketAdapter

    //保存上个页面传递的参数
    private lateinit var orderInfoParam: OrderInfoParam

    //票信息
    private lateinit var orderInfoBean: OrderInfoBean

    /**
     * Assigned only in the type 9/10 branch of `refresh`. For other types it stays uninitialized,
     * and `isRealName()` turns the resulting exception into false.
     */
    private lateinit var yearCardAndComposeTicketResponse: YearCardAndComposeTicketResponse

    //购买门票的参数
    private val buyTicketParam = BuyTicketParam(arrayListOf(), arrayListOf(), arrayListOf())

    //记录是否需要实名，"1"为需要实名
    private var isRealName: String? = null

    companion object {
        /**
         * `initView` reads `KEY_ORDER_PARAM` with `!!`, so every caller must pass a non-null
         * `orderInfoParam`. `isRealName` may be null, which counts as not real-name unless the
         * loaded ticket data says otherwise.
         */
        fun launch(
            context: Context,
            orderInfoParam: OrderInfoParam,
            isRealName: String? = null
        ) {
            context.startActivity(
                Intent(
                    context,
                    BuySceneTicketActivity::class.java
                ).putExtra(KEY_ORDER_PARAM, orderInfoParam)
                    .putExtra(KEY_REAL_NAME, isRealName)
            )
        }

        private const val KEY_ORDER_PARAM = "KEY_ORDER_PARAM"
        /**
         * Public so other screens can use the same key.
         */
        const val KEY_REAL_NAME = "KEY_REAL_NAME"

        /**
         * Matched in `onActivityResult`. The contact screen must return a `ContactItem` under
         * `KEY_CONTACT` with `RESULT_OK`.
         */
        const val REQUEST_GET_CONTACT = 1001
        const val KEY_CONTACT = "KEY_CONTACT"
    }


    override fun layoutRes() = R.layout.title_recycleview

    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }
        // Pushes the title bar down by the status bar height so it is not drawn under it.
        title_parent.addMargin(0, StatusBarUtil.getStatusBarHeight(this@BuySceneTicketActivity), 0, 0, true)
        setMyTitle(R.string.buy_scene_ticket)

        isRealName = intent.getStringExtra(KEY_REAL_NAME)
        // Throws if the activity was started without the order parameter.
        orderInfoParam = intent.getParcelableExtra<OrderInfoParam>(KEY_ORDER_PARAM)!!

        buySceneTicketAdapter = BuySceneTicketAdapter(this@BuySceneTicketActivity, orderInfoParam)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = buySceneTicketAdapter

        }

        // The buy bar is shown, pull-to-refresh is disabled because loading is driven by
        // `onStart`, and the total starts at "0" until the adapter reports a quantity.
        buyLayout.visibility = View.VISIBLE
        swipeRefreshLayout.isEnabled = false
        buyLayout.findViewById<TextView>(com.lansanix.yilvbao.app.R.id.priceTxt).text = "0"

        //设置数量变化监听
        buySceneTicketAdapter.setBuyTicketNumChangeListener { buyTicketsNums: Int, buyTicketPrice: Double, isByUser: Boolean? ->
            LogUtils.logD("setBuyTicketNumChangeListener:" + buyTicketsNums + "\t" + buyTicketPrice + "\t" + isByUser + "\t" + isRealName())
            //更新总价
            buyLayout.findViewById<TextView>(com.lansanix.yilvbao.app.R.id.priceTxt).text =
                (buyTicketsNums * buyTicketPrice).toString()
            // Rows are only added or removed for real-name orders. That means either the loaded
            // data requires real names, or the launch flag is "1" on a type 8 ticket. Otherwise
            // only the price changes.
            if (!isRealName() && !(isRealName == "1" && orderInfoParam.ticketGroupType == 8)) return@setBuyTicketNumChangeListener
            val list = buySceneTicketAdapter.data
            //用户增加门票数量时添加入园人
            if (isByUser == true) {
                val insetItem = createEntrySceneItem(this.orderInfoBean, buyTicketsNums)
                // The list always ends with the ticket-collector row and the tip row, so `size -
                // 2` inserts just after the last entry-person row. Example: [title, entry1,
                // collector, tip] has size 4. Inserting at 2 gives size 5, and `size - 3` = 2 is
                // the position that is notified.
                list.add(list.size - 2, insetItem)
                buySceneTicketAdapter.notifyItemRangeInserted(
                    list.size - 3,
                    1
                )
            } else if (isByUser == false) {//用户操作删除Tourist数据
                // Removes the last entry-person row. Example: size 5 removes index 2 and leaves
                // size 4, so `size - 2` = 2 is the removed position. When `isByUser` is null,
                // neither branch runs.
                list.removeAt(list.size - 3)
                buySceneTicketAdapter.notifyItemRangeRemoved(
                    list.size - 2,
                    1
                )
            }
        }

        // Only ticket group types 8, 9 and 10 react to the pay button. Any other type does
        // nothing.
        payBtn.setOnClickListener {
            val ticketGroupType = orderInfoParam.ticketGroupType
            when (ticketGroupType) {
                8 -> {
                    buyNormalTicket()
                }
                9, 10 -> {
                    buyYearCardAndComposeTicket()
                }
            }
        }
    }

    /**
     * Year-card and combo tickets submit through the same path as normal tickets.
     */
    private fun buyYearCardAndComposeTicket() {
        buyNormalTicket()
    }

    private fun buyNormalTicket() {
        catchException {
            // A logged-in user goes straight to `buyTicket` with the stored usid. Otherwise the
            // form is sent to `checkLogin` first, and the usid from its response is used for the
            // order.
            if (AppContext.get().loginManager.isLogin())
                buyTicket()
            else {
                service.checkLogin(buySceneTicketAdapter.fillCheckLoginParam(CheckLoginParam()))
                    .observe(this@BuySceneTicketActivity, Observer {
                        ObserverView(arrayOf(WeakReference<View>(payBtn)), true).handleViewState(it)
                        if (it is CheckLoginResponse) {
                            buyTicket(it.data.custom.usid)
                        }
                    })
            }

        }
    }

    /**
     * The default usid is read when the call is made and may be null when no login data is held.
     */
    fun buyTicket(usid: String? = AppContext.get().loginManager.t?.usid) {
        // Uncaught exceptions from the launched coroutine are printed and logged here instead of
        // reaching the thread's default handler.
        val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            LogUtils.logD(throwable.toString())
        }
        lifecycleScope.launch(handler) {
            //获取取票人对象
            withContext(Dispatchers.IO) {
                buySceneTicketAdapter.fillGetTicketManInfo(
                    buyTicketParam.lprlist,
                    orderInfoParam.iscenicid
                )
                //获取入园人信息
                buySceneTicketAdapter.fillEntrySceneManInfo(
                    buyTicketParam.tourist,
                    orderInfoParam.iscenicid
                )
                //填充购票信息
                buySceneTicketAdapter.fillTicketInfo(buyTicketParam.list, orderInfoParam.iscenicid)
            }
            //验证证件号码，手机号等信息是否填充正确
            buyTicketParam.lprlist.forEach {
                // Validation stops at the first bad ticket collector with a toast, and nothing is
                // submitted. The collector's ID number is checked before the mobile number.
                if (!it.zjhm.isIdCard()) {
                    toast("请输入正确的证件号码!")
                    return@launch
                }
                if (!it.mobile.isPhone()) {
                    toast("请输入正确的手机号!")
                    return@launch
                }
            }
            // Entry persons are checked only for their ID number.
            buyTicketParam.tourist.forEach {
                if (!it.idNumber.isIdCard()) {
                    toast("请输入正确的证件号码!")
                    return@launch
                }
            }

            //提交订单
            service.submitTicketsOrder(buyTicketParam, usid)
                .observe(this@BuySceneTicketActivity, Observer {
                    ObserverView(arrayOf(WeakReference<View>(payBtn)), true).handleViewState(it)
                    if (it is SaveSceneOrderBean) {
                        // Payment opens only when the code is 200 and data is present. Any other
                        // response shows its `msg` in a tip dialog that closes on confirm.
                        if (it.code == 200 && it.data != null) {
                            it.data.apply {
                                //去支付
                                WebActivity.gotoPay(
                                    this@BuySceneTicketActivity,
                                    view,
                                    WebPayActivity.PayObjection.TICKET,
                                    returnUrl = Msg.returnUrl,
                                    oridNo = orid
                                )

                            }
                        } else {
                            TipDialog().apply {
                                title("提示")
                                contentText(it.msg)
                                sure("确定") {
                                    dismiss()
                                }
                            }.show(supportFragmentManager, "tip_dialog")
                        }
                    }


                })

        }

    }

    /**
     * Loads ticket data for the current group type and replaces the adapter's whole row list. This
     * resets anything already typed into the rows.
     */
    fun refresh() {
        when (orderInfoParam.ticketGroupType) {
            8 -> {
                service.getOrderTicketInfo(orderInfoParam)
                    .observe(this@BuySceneTicketActivity, Observer {
                        ObserverView(arrayOf<WeakReference<View>>(), true).handleViewState(it)
                        if (it is OrderInfoBean) {
                            catchException {
                                // `orderInfoBean` is set before the rows are built, because the
                                // quantity listener later passes it to `createEntrySceneItem`.
                                orderInfoBean = it
                                buySceneTicketAdapter.setNewInstance(createSceneDataSet(it))
                            }
                        }
                    })
            }
            9, 10 -> {
                // The request date is today's local date formatted as `yyyy-MM-dd`.
                val now =
                    System.currentTimeMillis().format(SimpleDateFormat("yyyy-MM-dd"))

                // The selected ticket is sent as a JSON array string holding a single object built
                // from the fields of `orderInfoParam`.
                service.getYearCardAndComposeTicketInfo(
                    orderInfoParam.iscenicid.toString(),
                    now,
                    JSONArray().put(JSONObject().apply {
                        put("playtime", orderInfoParam.playtime)
                        put("icrowdkindid", orderInfoParam.icrowdkindid)
                        put("icrowdkindpriceid", orderInfoParam.icrowdkindpriceid)
                        put("itickettypeid", orderInfoParam.itickettypeid)
                        put("iscenicid", orderInfoParam.iscenicid)
                        put("starttime", orderInfoParam.starttime)
                        put("endtime", orderInfoParam.endtime)
                        put("timeid", orderInfoParam.timeid)
                        put("num", orderInfoParam.num)
                    }).toString()
                ).observe(this@BuySceneTicketActivity, Observer {
                    ObserverView(arrayOf<WeakReference<View>>(), true).handleViewState(it)
                    if (it is YearCardAndComposeTicketResponse) {
                        // The converted bean lets the quantity listener and the row builders treat
                        // year-card tickets like type 8 tickets.
                        orderInfoBean = toOrderInfoBean(it)
                        yearCardAndComposeTicketResponse = it
                        buySceneTicketAdapter.setNewInstance(createYearCardDataSet(it))
                    }
                })
            }
        }

    }

    //判断是否需要实名
    private fun isRealName() = runCatching {
        // Type 8 is real-name when the first product's `ipeoplenumrange` equals 1. Types 9 and 10
        // use the first order entry's `realName`. Any exception, such as an unloaded lateinit
        // field or an empty list, and any other type, all yield false.
        when (orderInfoParam.ticketGroupType) {
            8 -> {
                return@runCatching orderInfoBean.data.productInfo?.get(0)?.ipeoplenumrange == 1L
            }

            9, 10 -> {
                return@runCatching yearCardAndComposeTicketResponse.data.orderInfo[0].realName
            }

            else -> false
        }
    }.getOrDefault(false)

    /**
     * 实名时候是带联系人
     */
    fun createSceneDataSet(orderInfoBean: OrderInfoBean): MutableList<BuySceneTicketEntity> {
        // The real-name layout is [title, entry person 1, ticket collector, tip]. The quantity
        // listener depends on the collector and tip rows staying last. Either the launch flag or
        // the loaded data can select this layout.
        return if (isRealName == "1" || isRealName()) {
            mutableListOf(
                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.TITLE_ITEM)
                    .title(orderInfoBean.data!!.productInfo?.get(0)?.sztickettypename ?: "")
                    .build().apply {
                        this.isRealName = "1"
                    },
                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.CONTENT_ITEM).group(BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN)
                    .title(applicationContext.getString(R.string.entry_scene_people) + "1")
                    .build(),
                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.CONTENT_ITEM)
                    .title(R.string.ticket_collector.toResString(applicationContext))
                    .group(BuySceneTicketEntity.GROUP_TYPE_GET_TICKET_MAN)
                    .build(),
                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.TIP_ITEM)
                    .build()
            )
        } else {
            // Without real names there are no entry-person rows, only [title, ticket collector,
            // tip].
            mutableListOf(

                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.TITLE_ITEM)
                    .title(orderInfoBean.data!!.productInfo?.get(0)?.sztickettypename ?: "")
                    .build().apply {
                        this.isRealName = "0"
                    },
                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.CONTENT_ITEM)
                    .title(R.string.ticket_collector.toResString(applicationContext))
                    .group(BuySceneTicketEntity.GROUP_TYPE_GET_TICKET_MAN)
                    .build(),
                BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.TIP_ITEM)
                    .build()
            )
        }
    }

    /**
     * Chooses the layout from the first order entry's `realName`. Because the inner check tests
     * the same value, the title row's flag is always "1" in the first branch and "0" in the
     * second. Each row is built with its own freshly converted bean.
     */
    private fun createYearCardDataSet(it: YearCardAndComposeTicketResponse): MutableList<BuySceneTicketEntity> {
        return (if (it.data.orderInfo[0].realName) {
            mutableListOf(
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.TITLE_ITEM)
                    .title(it.data!!.orderInfo[0].sztickettypename).build()
                    .apply {
                        this.isRealName =
                            if (it.data.orderInfo[0].realName) {
                                "1"
                            } else {
                                "0"
                            }
                    },
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.CONTENT_ITEM)
                    .group(BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN)
                    .title(applicationContext.getString(R.string.entry_scene_people) + "1")
                    .build(),
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.CONTENT_ITEM)
                    .title(R.string.ticket_collector.toResString(applicationContext))
                    .group(BuySceneTicketEntity.GROUP_TYPE_GET_TICKET_MAN)
                    .build(),
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.TIP_ITEM)
                    .build()
            )
        } else {
            mutableListOf(
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.TITLE_ITEM)
                    .title(it.data!!.orderInfo[0].sztickettypename).build()
                    .apply {
                        this.isRealName = if (it.data.orderInfo[0].realName) {
                            "1"
                        } else {
                            "0"
                        }
                    },
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.CONTENT_ITEM)
                    .title(R.string.ticket_collector.toResString(applicationContext))
                    .group(BuySceneTicketEntity.GROUP_TYPE_GET_TICKET_MAN)
                    .build(),
                BuySceneTicketEntity.Builder(toOrderInfoBean(it)).viewType(BuySceneTicketEntity.TIP_ITEM)
                    .build()
            )
        })
    }

    /**
     * Builds an `OrderInfoBean` whose single `ProductInfo` is taken from the first order entry,
     * with ids widened to `Long`. Every assignment goes through `data?.`, so fields are set only
     * when a new `OrderInfoBean` already holds a data object.
     */
    private fun toOrderInfoBean(it: YearCardAndComposeTicketResponse): OrderInfoBean {
        return OrderInfoBean().apply {
            data?.playTime = it.data.playtime
            data?.strbookdescription = it.data.strbookdescription
            data?.timeList = arrayListOf()
            data?.productInfo =
                mutableListOf(
                    ProductInfo(
                        it.data.orderInfo[0].szcrowdkindname,
                        it.data.orderInfo[0].icrowdkindid.toLong(),
                        it.data.orderInfo[0].icrowdkindpriceid.toLong(),
                        it.data.orderInfo[0].itickettypeid.toLong(),
                        it.data.orderInfo[0].price,
                        it.data.orderInfo[0].sztickettypename
                    )
                )
        }
    }

    /**
     * Data is loaded only while `orderInfoBean` is unset. Returning from the contact picker or
     * from payment therefore does not rebuild the rows and lose what the user entered.
     */
    override fun onStart() {
        super.onStart()
        if (!this::orderInfoBean.isInitialized)
            refresh()
    }


    /**
     * The title is the entry-person label followed by the new ticket count, so raising the
     * quantity to 3 adds a row ending in "3".
     */
    private fun createEntrySceneItem(orderInfoBean: OrderInfoBean, buyTicketsNums: Int) =
        BuySceneTicketEntity.Builder(orderInfoBean).viewType(BuySceneTicketEntity.CONTENT_ITEM)
            .group(BuySceneTicketEntity.GROUP_TYPE_ENTRY_SCENE_MAN)
            .title(applicationContext.getString(R.string.entry_scene_people) + buyTicketsNums)
            .build()
            .also { LogUtils.logD("createEntrySceneItem:${it.title}\t${it.idCardEditText?.text}\t${it.nameEditText?.text}") }

    /**
     * With `RESULT_OK`, a missing `ContactItem` extra throws because of `!!`. Any other result
     * only shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //接收联系人界面返回的数据
        if (requestCode == REQUEST_GET_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.logD(data?.getParcelableExtra<ContactItem>(KEY_CONTACT).toString())
                buySceneTicketAdapter.updateContact(data?.getParcelableExtra<ContactItem>(KEY_CONTACT)!!)
            } else {
                toast("未选择任何联系人!")
            }
            // `itemCount - 2` is the ticket-collector row, which is redrawn only for logged-in
            // users.
            if (AppContext.get().loginManager.isLogin())
                buySceneTicketAdapter.notifyItemChanged(buySceneTicketAdapter.itemCount - 2)
        }
    }
}
