/*
 * Shows a list of scenic-spot tickets fetched page by page from the ticket search endpoint, in
 * either a browse mode or a search mode chosen by a boolean fragment argument. In browse mode,
 * swipe-to-refresh and the adapter's list listener both call loadData, which sends an unfiltered
 * request. In search mode only searchLoad sends requests, filtered by scenic name. Both modes
 * share the page counter: request reads it, a successful response with items advances it, and
 * resetting it to 1 replaces the list instead of extending it.
 */
package com.lansanix.destination.ui.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ListView
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.SceneBean
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.SceneTicketDetailActivity
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.utils.BusinessUtils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_show_ticket.*

class ShowTicketFragment : BaseFragment() {

    override fun layoutRes(): Int {
        return R.layout.fragment_show_ticket
    }

    private var search = false

    override fun initView(savedInstanceState: Bundle) {

        // A missing argument bundle counts as browse mode.
        search = arguments?.getBoolean(search_key, false) ?: false
        adapter = TicketAdapter(context!!, R.layout.item_show_tickets, show_ticket_lv)
        show_ticket_lv.adapter = adapter

        if (search) {
            // Search mode turns off pull-to-refresh and asks for 30 results per request instead of
            // 10.
            show_ticket_sfl.isEnabled = false
            pageSize = 30
        } else {
            show_ticket_sfl.setOnRefreshListener {
                // Going back to page 1 makes the next successful response replace the shown items.
                page = 1
                loadData()
            }
            // Requests the next page using whatever page the last success left behind.
            adapter.setListViewListener {
                loadData()
            }
        }

    }

    override fun loadData() {
        // In search mode this does nothing, so results appear only after searchLoad.
        if (!search) request(hashMapOf())
    }

    private lateinit var adapter: TicketAdapter

    fun searchLoad(msg: String) {
        page = 1
        searchKey = msg
        // An empty query sends no request and leaves the current results on screen, though page is
        // still reset to 1.
        if (searchKey.isNotEmpty()) {
            request(
                hashMapOf(
                    "scenicname" to searchKey
                )
            )
        }
    }

    private var pageSize = 10
    private var page = 1

    private var searchKey = ""

    // The given parameters are sent together with the current page and pageSize; the callback is
    // also handed the swipe layout and context.
    private fun request(params: HashMap<String, String>) {
        addUrl(HttpUtils.Builder(HttpPath.getUrl("/ec/home/v1/wxTicketSearch")).get())
            .addUrlMap(params)
            .addUrlParam("page", page)
            .addUrlParam("pageSize", pageSize)
            .build().call(BaseBean.getBaseType(SceneBean::class.java),
                object : SimpleHttpCallBack<BaseBean<SceneBean?>>(
                    show_ticket_sfl,
                    context = context
                ) {
                    override fun success(t: BaseBean<SceneBean?>) {
                        t.data?.let {
                            // If data or the item list is null, nothing is added and page stays
                            // the same.
                            it.ticketList?.items?.let { list ->
                                adapter.addAllAndNotify(
                                    list,
                                    if (search) Int.MAX_VALUE else pageSize,
                                    page == 1
                                )
                                // Advances only after items arrive, so after page 1 loads the next
                                // call asks for page 2.
                                page += 1

                            }
                        }

                    }
                })
    }

    private class TicketAdapter(context: Context, res: Int, lv: ListView) :
        ListBaseAdapter<SceneBean.SceneRealBean>(context, res, null, lv) {
        override fun getMyItemId(t: SceneBean.SceneRealBean, position: Int): Long {
            // Uses the row position as the item id.
            return position.toLong()

        }

        override fun initListener(vh: BaseViewHolder<SceneBean.SceneRealBean>, position: Int) {
            vh.itemView.setOnClickListener {
                // Reads the bean that bindData stored on the detail button, so a click opens the
                // ticket currently bound to this row.
                val tag = vh.getView(R.id.showTicket_detail_btn).tag
                if (tag is SceneBean.SceneRealBean) {
                    //跳转
                    SceneTicketDetailActivity.to(context, tag.iscenicid)
                }
            }
        }

        override fun bindData(t: SceneBean.SceneRealBean, vh: BaseViewHolder<SceneBean.SceneRealBean>, position: Int) {
            Picasso.with(context).load(t.pic).placeholder(R.mipmap.empty_photo).into(vh.getImageView(R.id.showTicket_img))
            vh.getTextView(R.id.showTicket_scene_name_tv).text = t.szscenicname
            vh.getTextView(R.id.showTicket_introduction_tv).text = t.szsimpleintroduction
            vh.getTextView(R.id.showTicket_price_tv).text = t.price
            vh.getTextView(R.id.showTicket_level_tv).text = BusinessUtils.getSceneLevelName(t.szgrade).toResString(context)
            // Storing the bean here is what lets the click listener find the scenic id.
            vh.getView(R.id.showTicket_detail_btn).tag = t
        }

    }

    companion object {
        const val search_key = "search_key"
    }

}
