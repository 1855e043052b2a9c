/*
 * Shows the user's travel tickets in a pull-to-refresh list and opens a ticket's detail screen on
 * tap. initView wires the refresh gesture and creates the adapter and the click handler. loadData
 * then sends a GET request and hands a successful result to the adapter. The ListView item id,
 * taken from each ticket's ISCENICID, is the value passed to the detail screen, so the adapter and
 * the click handler share that key. initView must run before loadData, since loadData reads both
 * the adapter and the view.
 */
package com.lansanix.destination.ui.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.TravelTicketBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toStrikethroughSpan
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.TravelTicketDetailActivity
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.utils.BusinessUtils
import com.lansanix.destination.utils.StringUtils
import com.squareup.picasso.Picasso

class TravelTicketFragment : BaseFragment() {

    override fun layoutRes(): Int {
        return R.layout.fragment_travel_ticket;
    }

    override fun initView(savedInstanceState: Bundle) {
        // Each swipe runs loadData again, and the request's start callback turns the spinner back
        // on.
        view!!.findViewById<SwipeRefreshLayout>(R.id.show_travel_ticket_sfl).setOnRefreshListener({
            loadData()
        });
        adapter = TravelTicketAdapter(context!!, R.layout.item_travel_ticket, view!!.findViewById(R.id.show_travel_ticket_lv));
        view!!.findViewById<ListView>(R.id.show_travel_ticket_lv).adapter = adapter;
        // The id argument is what getMyItemId returned, ISCENICID widened to Long, so toInt
        // narrows it back to the scenic id.
        view!!.findViewById<ListView>(R.id.show_travel_ticket_lv).setOnItemClickListener { parent, v, position, id ->
            TravelTicketDetailActivity.goto(context!!, id.toInt());
        };
    }

    override fun loadData() {
        // The SwipeRefreshLayout is passed to the callback constructor, and start also sets it
        // refreshing.
        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/userTravelCardl"))
            .get().addUsid().build()
            .call(BaseBean.getBaseType(TravelTicketBean::class.java), object : SimpleHttpCallBack<BaseBean<TravelTicketBean>>(view!!.findViewById(R.id.show_travel_ticket_sfl)) {
                override fun start() {
                    super.start();
                    this@TravelTicketFragment.view!!.findViewById<SwipeRefreshLayout>(R.id.show_travel_ticket_sfl).isRefreshing = true;
                }

                override fun success(t: BaseBean<TravelTicketBean>) {
                    // Data reaches the adapter only when the response reports success and both the
                    // outer and inner data are non-null; otherwise the list keeps what it showed
                    // before.
                    if (t.isSuccess && null != t.data && null != t.data!!.data) {
                        adapter.addAllAndNotify(t.data!!.data!!, true);
                    }
                }

            });
    }

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TravelTicketAdapter;

    private class TravelTicketAdapter(ctx: Context, res: Int, lv: ListView) : ListBaseAdapter<TravelTicketBean.TravelTicket>(ctx, res, null, lv) {

        /**
         * Item ids come from the ticket's ISCENICID, so 1024 becomes 1024L, and they feed the
         * click handler.
         */
        override fun getMyItemId(t: TravelTicketBean.TravelTicket, position: Int): Long {
            return t.ISCENICID.toLong();
        }

        override fun bindData(t: TravelTicketBean.TravelTicket, vh: ListBaseAdapter.BaseViewHolder<TravelTicketBean.TravelTicket>, position: Int) {
            Picasso.with(context).load(t.UPADDER).into(vh.getImageView(R.id.showTravelTicket_img));
            vh.getTextView(R.id.showTravelTicket_ticket_name_tv).text = t.SZSCENICNAME;
            // getSceneLevelName maps SZGRADE to a string resource id, which toResString then
            // resolves against the context.
            vh.getTextView(R.id.showTravelTicket_level_tv).text = BusinessUtils.getSceneLevelName(t.SZGRADE).toResString(context);
            // The per_price label is prefixed to the formatted LISTINGPRICE, and the whole text is
            // drawn struck through.
            val price = R.string.per_price.toResString(context) + StringUtils.floatToString(t.LISTINGPRICE);
            vh.getTextView(R.id.showTravelTicket_price_tv).text = price.toStrikethroughSpan();
        }
    }
}
