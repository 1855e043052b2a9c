/*
 * Shows the current user's tour cards in a refreshable list, loaded from a user-scoped endpoint. A
 * pull-to-refresh, or conditionRefresh when load() returns true, calls loadData. loadData runs the
 * base class's loadData, then sends a GET with the user id added. A successful response replaces
 * the whole list, and a failed one shows its error message as a toast. Tapping a row opens the
 * detail screen for that card's id.
 */
package com.lansanix.destination.ui.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ListView
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.TravelCardBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.TravelDetailActivity
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.utils.StringUtils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_lv.*

class TravelListFragment : BaseFragment() {


    private lateinit var adapter: TravelCarAdapter

    override fun initView(savedInstanceState: Bundle) {
        fragment_normal_srl.setOnRefreshListener { loadData() }
        adapter = TravelCarAdapter(context!!, R.layout.item_travel_list, fragment_normal_lv)
        fragment_normal_lv.adapter = adapter
        // The tapped position indexes straight into the adapter's data, and a null entry opens
        // nothing.
        fragment_normal_lv.setOnItemClickListener { _, _, position, _ ->

            adapter.data[position]?.let {
                TravelDetailActivity.goto_(context!!, it.id)
            }
        }

    }


    override fun conditionRefresh() {
        // Reloads only when the base class's load() check returns true.
        if (load()) loadData()
    }

    override fun loadData() {
        // Runs the base class's loading step before the request is sent.
        super.loadData()
        // addUsid adds the user id to the request, so the endpoint returns only that user's cards.
        addUsid(HttpUtils.Builder(
            HttpPath.getUrl("/tourcard/tourcard/v1/getTourCardListByUserId")
        ).get())
            .build()
            .call(
                BaseBean.getListType(TravelCardBean::class.java),
                object : SimpleHttpCallBack<BaseBean<ArrayList<TravelCardBean>?>>(
                    fragment_normal_srl,
                    context = context
                ) {
                    override fun success(t: BaseBean<ArrayList<TravelCardBean>?>) {

                        // A response can arrive yet still report failure; that case shows the
                        // server's error text instead of touching the list.
                        if (t.isSuccess) {
                            // Passing true makes each response replace the shown cards, and a null
                            // list changes nothing.
                            t.data?.let { adapter.addAllAndNotify(it, true) }
                        } else {
                            this@TravelListFragment.context!!.toast(t.errorMsg())
                        }

                    }

                }
            )
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_lv
    }


    private class TravelCarAdapter(context: Context, res: Int, lv: ListView) :
        ListBaseAdapter<TravelCardBean>(context, res, null, lv) {
        override fun getMyItemId(t: TravelCardBean, position: Int): Long {
            // Uses the card's own id as the item id, unlike the ticket list, which uses the
            // position.
            return t.id.toLong()
        }

        override fun bindData(
            t: TravelCardBean,
            vh: BaseViewHolder<TravelCardBean>,
            position: Int
        ) {
            vh.getTextView(R.id.fragment_travel_name).text = t.name
            // A bound card shows the bind label in dark text in place of a price.
            if (t.isbinding) {
                vh.getTextView(R.id.fragment_travel_money)
                    .setTextColor(R.color.txt_color_333.toResColor(context))
                vh.getTextView(R.id.fragment_travel_money).text =
                    R.string.travel_card_bind.toResString(context)
            } else {
                vh.getTextView(R.id.fragment_travel_money)
                    .setTextColor(R.color.price_red.toResColor(context))
                // An unbound card shows its price, formatted by StringUtils.floatToString, inside
                // the money-symbol string in red.
                vh.getTextView(R.id.fragment_travel_money).text =
                    R.string.money_symbol_params.toResString(context, StringUtils.floatToString(t.price))
            }
            Picasso.with(context)
                .load(t.imageurl)
                .placeholder(R.mipmap.empty_photo)
                .into(vh.getImageView(R.id.fragment_travel_card_iv))
        }

    }

}
