/*
 * Lists a signed-in user's travel card orders that are still awaiting payment or review, paging
 * them from the order list endpoint into OrderAdapter. Pull-to-refresh, the adapter's load-more
 * hook, login changes and conditionRefresh all lead into loadData, which either requests the
 * current page or clears the list when nobody is signed in. After each load, saveData copies the
 * rows, the completion flag, the next page and the user id into fragment fields. A recreated view
 * can then redraw from that snapshot in initView instead of refetching, provided the same user is
 * still signed in. Each row's chip text, colours and button action depend on openingStatus and
 * payStatus.
 */
package com.lansanix.destination.ui.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ListView

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.gson.JsonObject
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.Item
import com.lansanix.destination.bean.TravelCardOrderBean
import com.lansanix.destination.extension.addAccessToken
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.login.LoginManager
import com.lansanix.destination.ui.TravelCarListActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_order_detail.*

class NoPayTravelCardListFragment : BaseFragment(), LoginManager.LoginCallBack {

    private val loginManager = AppContext.get().loginManager

    // Next page number to request; set to 1 before a fresh load and incremented only after a
    // successful response.
    private var page = 1

    private lateinit var adapter: OrderAdapter
    // Value handed to the adapter with each batch; reset to 10 before each request and recomputed
    // from the response in success.
    private var pageSize = 10
    // Snapshot fields written only by saveData; they belong to the fragment rather than the view,
    // so they outlast onDestroyView and are read back in initView.
    private val cacheData = ArrayList<Item>()
    private var isComplete = false
    private var cachePage = 1
    // User id the snapshot was taken for, compared with the current user so cached rows are only
    // redrawn for the same account.
    private var usid = ""

    override fun layoutRes() = R.layout.fragment_order_detail

    // Called by loginManager on login changes; reloading lets loadData either fetch the new user's
    // orders or empty the list after logout.
    override fun login(isLogin: Boolean, any: Any?) {
        if (load()) {
            loadData()
        }
    }

    override fun initView(savedInstanceState: Bundle) {
        // The adapter is rebuilt with each view, so its rows come either from the cached snapshot
        // or from a new request.
        adapter =
            OrderAdapter(context!!, R.layout.item_travel_card, order_detail_lv).apply {
                listViewListener = object : ListBaseAdapter.LoadMoreListener {
                    override fun loadMore() {
                        LogUtils.logD("LoadMore-$page")
                        pageSize = 10
                        loadData()
                    }
                }
            }


        order_detail_srf.setOnRefreshListener {
            page = 1
            pageSize = 10
            loadData()
        }

        order_detail_lv.adapter = adapter
        // Registered here and removed in onDestroyView, so each view holds one registration.
        loginManager.addCallBack(this)

        if (load()) {
            val nowUsid = loginManager.getT()?.usid ?: ""
            // Resume from the next page recorded with the cached rows
            page = cachePage
            // Cache is reused only when signed in as the same user and either the list is complete
            // or at least one page loaded; e.g. cachePage 1 with isComplete false means nothing
            // was saved, so it refetches page 1.
            if (loginManager.isLogin() && nowUsid == usid && (isComplete || page > 1)) {
                adapter.notifyDataSetChanged(cacheData, isComplete)
            } else {
                page = 1
                pageSize = 10
                loadData()
            }
        }
    }

    /**
     * 保存缓存数据
     */
    private fun saveData() {
        // Copies the adapter's rows into the fragment's own list, since the adapter is replaced
        // when the view is recreated.
        cacheData.clear()
        cacheData.addAll(adapter.data)
        isComplete = adapter.isComplete
        // The caller has already advanced page, so this records the page to request next on
        // resume.
        cachePage = page
        usid = loginManager?.getT()?.usid ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loginManager.deleteCallBack(this@NoPayTravelCardListFragment)
    }

    override fun conditionRefresh() {
        super.conditionRefresh()
        if (load()) {
            page = 1
            pageSize = 10
            loadData()
        }
    }

    override fun loadData() {
        if (loginManager.isLogin()) {
            refresh()
        } else {
            // Signed out: the adapter gets a null batch flagged as the first page, the paging
            // counters are reset, and that empty state is cached.
            adapter.addAllAndNotify(null, pageSize, true)
            page = 1
            pageSize = 10
            saveData()
        }
    }

    fun refresh() {
        // Both status filters are sent as -99 and the user id comes from the current login;
        // narrowing by status happens on the client below.
        val obj = JsonObject().apply {
            addProperty("payStatus", "-99")
            addProperty("openingStatus", "-99")
            addProperty("userId", AppContext.get().loginManager.getT()?.usid)
        }

        // The filter goes in the JSON body while paging goes in URL parameters.
        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourCardOrder/v1/list"))
            .postJson(obj.toString(), false)
            .addUrlParam("page",page.toString())
            .addUrlParam("pageSize",pageSize.toString())
            .addAccessToken()
            .build()
            .call(TravelCardOrderBean::class.java,
                object : SimpleHttpCallBack<TravelCardOrderBean>(order_detail_srf, null, context) {
                    override fun success(t: TravelCardOrderBean) {
                        LogUtils.logD(t.data.items.size.toString(), "NoPay")
                        val needResultList = ArrayList<Item>()
                        t.data.items.forEach {
                            // Orders whose openingStatus is 1 or 3 are left out of this batch.
                            if (it.openingStatus != 1 && it.openingStatus != 3) {
                                needResultList.add(it)
                            }
                        }
                        // E.g. a full server page of 10 with 2 dropped gives pageSize 8, equal to
                        // the list size; a short page of 6 with 5 kept gives pageSize 10 against a
                        // list of 5.
                        pageSize = if ((t.data.items.size == 10)) needResultList.size else 10
                        LogUtils.logD("pageSize = $pageSize")
                        // The third argument is true only for the first page.
                        adapter.addAllAndNotify(needResultList, pageSize, page == 1)
                        // Advanced before saveData so the snapshot holds the page to request next.
                        page++
                        saveData()
                    }

                    override fun error(error: String?, isNetWork: Boolean) {
                        super.error(error, isNetWork)
                        // The adapter is told about the failure after the base callback handles
                        // it.
                        adapter.loadError()
                    }
                })

    }

    inner class OrderAdapter(context: Context, res: Int, lv: ListView) :
        ListBaseAdapter<Item>(context, res, null, lv) {
        override fun initListener(vh: BaseViewHolder<Item>, position: Int) {
            super.initListener(vh, position)
        }

        /**
         * Rows are recycled, so every bind resets button visibility, tint and chip colours before
         * the status branches override them.
         */
        override fun bindData(t: Item, vh: BaseViewHolder<Item>, position: Int) {
            vh.getTextView(R.id.scene_name).text = t.cardName

            vh.getView(R.id.order_to_pay).visibility = View.VISIBLE
            vh.getView(R.id.order_to_pay, MaterialButton::class.java).backgroundTintList =
                ColorStateList.valueOf(R.color.color_ff4b00.toResColor(context))

            vh.getView(R.id.payStatus, Chip::class.java).apply {
                chipStrokeColor =
                    ColorStateList.valueOf(R.color.color_ff7372.toResColor(context))
                setTextColor(R.color.color_ff7372.toResColor(context))
            }
            vh.getView(R.id.payStatus, Chip::class.java).apply {
                // -1 shows the pending-payment label only when payStatus is 0; 4 always shows it;
                // 3 marks a failed review and tints the button blue; any other value shows under
                // review in blue with the button hidden.
                when (t.openingStatus) {
                    -1 -> {
                        text = if (t.payStatus == 0) "待支付" else ""
                    }
                    4 -> {
                        text = "待支付";
                    }
                    3 -> {
                        vh.getView(R.id.order_to_pay, MaterialButton::class.java).backgroundTintList =
                            ColorStateList.valueOf(
                                R.color.color_3e74ff.toResColor(this@OrderAdapter.context)
                            )
                        text = "审核失败";
                    }
                    else -> {
                        chipStrokeColor =
                            ColorStateList.valueOf(R.color.color_628eff.toResColor(context))
                        setTextColor(R.color.color_628eff.toResColor(context))
                        vh.getView(R.id.order_to_pay).visibility = View.INVISIBLE
                        text = "审核中";
                    }
                }
            }
            vh.getTextView(R.id.date).text = "提交日期:${with(Extension) { t.createDate.format() }}"
            val fullText = "金额：¥${t.price}"
            vh.getTextView(R.id.money).text = SpannableStringBuilder(fullText).apply {
                // Index 4 skips the four-character prefix 金额：¥, so for price 99 only "99" is drawn
                // at 18dp.
                setSpan(
                    AbsoluteSizeSpan(18, true), 4, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            Picasso.with(context).load(t.imageAddr).placeholder(R.mipmap.new_applogo)
                .into(vh.getImageView(R.id.scene_img))
            // Same conditions as the pending-payment label; the click asks the server for a
            // payment URL for this order and opens it in the pay web page.
            when {
                (t.openingStatus == 4 || (t.openingStatus == -1 && t.payStatus == 0)) -> {
                    vh.getView(R.id.order_to_pay).setOnClickListener {
                        LogUtils.logD("t.orderID = ${t.orderID}", "YLT")
                        HttpUtils.Builder(HttpPath.getUrl("/ec/book/getReturnUrlForApp"))
                            .addUrlParam("orid", t.orderID)
                            .build()
                            .onlyCall("/ec/book/getReturnUrlForApp",
                                BaseBean.getBaseType(String::class.java),
                                object : SimpleHttpCallBack<BaseBean<String>>(
                                    null, vh.getView(R.id.order_to_pay),
                                    this@NoPayTravelCardListFragment.context, true
                                ) {
                                    override fun success(t: BaseBean<String>) {
                                        if (t.isSuccess) {
                                            t.data?.let {
                                                LogUtils.logD("t.data = ${t.data}", "YLT")
                                                WebActivity.gotoPay(
                                                    this@NoPayTravelCardListFragment.context!!,
                                                    it,
                                                    WebPayActivity.PayObjection.TRAVELCARD
                                                )
                                            }
                                        } else {
                                            // A non-success response only shows the server's error
                                            // message.
                                            this@NoPayTravelCardListFragment.context!!.toast(t.errorMsg())
                                        }
                                    }
                                })
                    }
                }
                t.openingStatus == 3 -> {
                    vh.getView(R.id.order_to_pay).setOnClickListener {
                        // Failed review opens the travel card list with argument 0.
                        TravelCarListActivity.goto(context!!,0)
                    }
                }
                else -> {
                    // An empty listener replaces any listener left over from a recycled row.
                    vh.getView(R.id.order_to_pay).setOnClickListener {
                    }
                }
            }

        }

        /**
         * Ids are positional, so a given order's id changes whenever rows shift.
         */
        override fun getMyItemId(t: Item, position: Int): Long {
            return position.toLong()
        }

    }
}
