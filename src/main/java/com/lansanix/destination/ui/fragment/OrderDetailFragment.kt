/*
 * Shows one tab of the order list as a paged ListView, fetching orders for the ddzt value in the
 * fragment arguments and keeping a copy of what was loaded so a recreated view can reuse it.
 * initView wires the pull-to-refresh, load-more and adapter, and then either rebinds the cached
 * orders or starts a fresh load. loadData requests the current page, and on success the adapter
 * appends the items, page advances and saveData copies the adapter state back into the fields.
 * Login changes, onResume and conditionRefresh all reset page to 1 and reload, but only when
 * load() allows it.
 */
package com.lansanix.destination.ui.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.OrderBean
import com.lansanix.destination.bean.OrderBean.OrderPageDetail
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toStrikethroughSpan
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.login.LoginManager
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.ui.adapter.ListBaseAdapter.BaseViewHolder
import com.lansanix.destination.ui.mine.order.OrderDetailActivity
import com.lansanix.destination.utils.NumberUtils
import com.lansanix.destination.utils.StringUtils

class OrderDetailFragment : BaseFragment(), LoginManager.LoginCallBack {
    /**
     * Copy of adapter.isComplete taken at the last saveData; initView uses it to decide whether
     * cached orders can be shown without a request.
     */
    private var isComplete = false
    private val loginManager: LoginManager<UserBean> = AppContext.get().loginManager
    private val orderData = ArrayList<OrderPageDetail>()
    /**
     * User id that orderData belongs to, or empty when no user was logged in; a different current
     * user makes initView discard the cache.
     */
    private var usid: String = ""
    /**
     * Next page to request, 1-based; it is incremented only after a successful page arrives.
     */
    private var page: Int = 1
    private lateinit var adapter: OrderAdapter
    /**
     * Both flag and t are ignored, so any login state change reloads whenever load() allows it,
     * and loadData then decides between a request and the not-logged-in message.
     */
    override fun login(flag: Boolean, t: Any?) {
        if (load()) {
            loadData()
        }
    }

    override fun initView(savedInstanceState: Bundle) {
        // Registered here and removed in onDestroyView, so the callback is held only while the
        // view exists.
        loginManager.addCallBack(this)
        view!!.findViewById<SwipeRefreshLayout>(R.id.order_detail_srf)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    page = 1
                    loadData()
                }
            })
        adapter = OrderAdapter(context!!, R.layout.item_order,
                arguments!!.getString(ddzt_key)!!, view!!.findViewById<ListView>(R.id.order_detail_lv))
        view!!.findViewById<ListView>(R.id.order_detail_lv).adapter = adapter
        adapter.setListViewListener(object : ListBaseAdapter.LoadMoreListener {
            override fun loadMore() {
                loadData()
            }
        })
        if (load()) {
            // This local usid shadows the field, so the comparison below checks the current user
            // against the user saved with the cache.
            val usid = if (loginManager.t?.usid == null) ""
            else loginManager.t?.usid
            // Rebuilds the next page number from the cached item count. For example, 20 items give
            // 20 / 10 + 1 = 3, 15 items give 15 / 10 + 2 = 3, and 0 items give page 1.
            page = if (orderData.size % pageSize == 0) orderData.size / pageSize + 1 else orderData.size / pageSize + 2
            // Cache is reused only for the same logged-in user and only when it is either complete
            // or holds at least one page; otherwise the list restarts from page 1.
            if (loginManager.isLogin() && usid == this.usid && (isComplete || page > 1)) {
                adapter.notifyDataSetChanged(orderData, isComplete)
            } else {
                page = 1
                loadData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loginManager.deleteCallBack(this)
    }

    override fun onResume() {
        super.onResume()
        if (load()) {
            page = 1
            loadData()
        }
    }

    override fun conditionRefresh() {
        super.conditionRefresh()
        if (load()) {
            page = 1
            loadData()
        }
    }

    override fun loadData() {
        if (loginManager.isLogin()) {
            // ddzt "0" selects the unfiltered list path and every other value selects the
            // by-status path; the ddzt parameter is sent in both cases.
            HttpUtils.Builder(HttpPath.getUrl(
                    if ("0" == arguments?.getString(ddzt_key))
                        "/ec/orderManage/orderViewList"
                    else
                        "/ec/orderManage/orderViewListbyddzt"))
                    .get()
                    .addUrl()
                    .addUsid()
                    .addUrlParam("pageSize", pageSize)
                    .addUrlParam("page", page)
                    .addUrlParam("ddzt", arguments?.getString(ddzt_key))
                    .build()
                    .onlyCall("order:" + arguments?.getString(ddzt_key), BaseBean.getBaseType(OrderBean::class.java),
                            object : SimpleHttpCallBack<BaseBean<OrderBean>>(
                                    view!!.findViewById<SwipeRefreshLayout>(R.id.order_detail_srf),
                                    context = context) {
                                override fun success(t: BaseBean<OrderBean>) {
                                    if (t.isSuccess) {
                                        t.data?.PaginationSupport?.items?.let {
                                            // The last flag is true only for a page 1 request,
                                            // meaning after a refresh, resume or reset.
                                            adapter.addAllAndNotify(it, pageSize, page == 1)
                                            // Advanced only when items came back, so a success
                                            // with no items leaves page unchanged and the next
                                            // load asks for the same page.
                                            page++
                                            saveData()
                                        }
                                    } else {
                                        context!!.toast(t.errorMsg())
                                    }
                                }

                                override fun error(error: String?, isNetWork: Boolean) {
                                    super.error(error, isNetWork)
                                    // Lets the adapter show its load-error state after the base
                                    // callback has handled the refresh view and message.
                                    adapter.loadError()
                                }
                            })
        } else {
            // When logged out, the page is reset and the list is filled with no items and the
            // no_login message. saveData then records an empty cache with the current user id, or
            // an empty one if no user is set.
            page = 1
            view!!.findViewById<SwipeRefreshLayout>(R.id.order_detail_srf).isRefreshing = false
            adapter.addAllAndNotify(null, pageSize, true,
                    getString(R.string.no_login))
            saveData()
        }
    }

    private fun saveData() {
        // Replaces rather than appends, so orderData always mirrors the adapter's full list at the
        // time of saving.
        orderData.clear()
        orderData.addAll(adapter.data)
        isComplete = adapter.isComplete
        usid = loginManager.t?.usid ?: ""
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_order_detail
    }

    companion object {
        const val ddzt_key = "ddzt_key"
        const val pageSize = 10
    }

    internal inner class OrderAdapter(context: Context, layoutRes: Int, val ddzt: String, lv: ListView)
        : ListBaseAdapter<OrderPageDetail>(context, layoutRes, null, lv) {

        override fun bindData(t: OrderPageDetail, vh: BaseViewHolder<OrderPageDetail>, position: Int) {
            vh.getTextView(R.id.generateOrderTxt).text = "下单时间:" + t.orda
            vh.getTextView(R.id.order_status).text = t.strddzt
            vh.getTextView(R.id.order_scene_name).text = t.sztickettypename ?: ""
            // mont is divided by 1f and formatted as text after the currency symbol; travel orders
            // show this price struck through.
            var price = R.string.money_symbol.toResString(context) +
                    StringUtils.floatToString(NumberUtils.FloatDivide(t.mont, 1f))
            vh.getTextView(R.id.order_price_name).text =
                    if (t.isTravel()) price.toStrikethroughSpan() else price
            vh.getTextView(R.id.order_ticket_name).text = t.szcrowdkindname +
                    "\t x" + t.numb
            vh.getTextView(R.id.order_play_time).text =
                    R.string.order_play_time.toResString(context, " ", t.dtstartdate)
            // Every branch opens OrderDetailActivity with the same order id and travel flag; only
            // "00" labels the button with order_to_pay, and all other statuses use
            // order_to_detail.
            when (t.ddzt) {
                "00" -> {
                    vh.getTextView(R.id.actionBtn).text = getString(R.string.order_to_pay)
                    vh.getTextView(R.id.actionBtn).setOnClickListener {
                        OrderDetailActivity.goto(context, t.orid, t.isTravel())
                    }
                }
                "02", "11", "98" -> {
                    vh.getTextView(R.id.actionBtn).text = getString(R.string.order_to_detail)
                    vh.getTextView(R.id.actionBtn).setOnClickListener {
                        OrderDetailActivity.goto(context, t.orid, t.isTravel())
                    }
                }
                else -> {
                    vh.getTextView(R.id.actionBtn).text = getString(R.string.order_to_detail)
                    vh.getTextView(R.id.actionBtn).setOnClickListener {
                        OrderDetailActivity.goto(context, t.orid, t.isTravel())
                    }
                }
            }
        }


        override fun initListener(vh: BaseViewHolder<OrderPageDetail>, position: Int) {
            super.initListener(vh, position)
        }

        /**
         * Item ids are list positions, so they do not follow an order when the list contents
         * shift.
         */
        override fun getMyItemId(t: OrderPageDetail, position: Int): Long {
            return position.toLong()
        }

    }

}
