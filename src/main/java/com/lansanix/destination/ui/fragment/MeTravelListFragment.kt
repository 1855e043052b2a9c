/*
 * Shows the signed-in user's travel cards in a ListView with pull-to-refresh. initView connects
 * the refresh layout and a private adapter to the list. loadData requests all of the user's cards
 * with the usid added and passes the returned list to the adapter, or shows the server's error
 * message as a toast. Cards with status 2 are drawn in grey. Tapping a row opens
 * TravelCardDetailDialog for that row's card. BaseFragment calls initView before loadData, so the
 * lateinit adapter is set before the first request runs.
 */
package com.lansanix.destination.ui.fragment

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.MeTravelCardBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.adapter.ListBaseAdapter
import com.lansanix.destination.ui.view.dialog.TravelCardDetailDialog
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_lv.*

class MeTravelListFragment : BaseFragment() {
    // Stable item ids come from each card's id.
    private class TravelCarAdapter(context: Context, res: Int, lv: ListView) : ListBaseAdapter<MeTravelCardBean>(context, res, null, lv) {
        override fun getMyItemId(t: MeTravelCardBean, position: Int): Long {
            return t.id
        }

        override fun bindData(t: MeTravelCardBean, vh: BaseViewHolder<MeTravelCardBean>, position: Int) {
            // Saturation is set on every bind, 0 for status 2 and 1 otherwise, so a recycled row
            // never keeps the grey look of a previous card.
            setItemViewSaturation(if (t.status == 2) 0f else 1f, vh)
            // Both branches set both text colours for the same reason: rows are reused between
            // cards.
            if (t.status == 2) {
                vh.getTextView(R.id.fragment_travel_name).setTextColor(R.color.color_939699.toResColor(context))
                vh.getTextView(R.id.fragment_travel_money).setTextColor(R.color.color_939699.toResColor(context))
            } else {
                vh.getTextView(R.id.fragment_travel_money).setTextColor(R.color.txt_color_333.toResColor(context))
                vh.getTextView(R.id.fragment_travel_name).setTextColor(R.color.txt_color_333.toResColor(context))
            }
            vh.getTextView(R.id.fragment_travel_name).text = t.name
            // The money field shows the expiry text, filled in with periodEndDate.
            vh.getTextView(R.id.fragment_travel_money).text = R.string.travel_card_expired.toResString(context, t.periodEndDate)
            Picasso.with(context).load(t.imageAddr).placeholder(R.mipmap.empty_photo).into(vh.getImageView(R.id.fragment_travel_card_iv))
        }

        /**
         * A software layer painted through a ColorMatrix saturation filter renders the whole row,
         * image included, through that filter. A value of 0 gives greyscale and 1 leaves colours
         * unchanged.
         */
        private fun setItemViewSaturation(value: Float, vh: BaseViewHolder<MeTravelCardBean>) {
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(value)
            val colorMatrixColorFilter = ColorMatrixColorFilter(colorMatrix)
            paint.setColorFilter(colorMatrixColorFilter)
            vh.itemView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
        }
    }

    private lateinit var adapter: TravelCarAdapter

    override fun initView(savedInstanceState: Bundle) {
        // Pulling down runs the same request as the first load.
        fragment_normal_srl.setOnRefreshListener { loadData() }
        adapter = TravelCarAdapter(context!!, R.layout.item_travel_list, fragment_normal_lv)
        fragment_normal_lv.adapter = adapter


        fragment_normal_lv.setOnItemClickListener { _, _, position, _ ->
            TravelCardDetailDialog(context!!).myShow(adapter.getDataWithPosition(position))
        }
    }

    // Reloads only after the first load has happened, so it does not run before initView has set
    // up the adapter.
    override fun conditionRefresh() {
        super.conditionRefresh()
        if (load()) {
            loadData()
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_lv
    }

    override fun loadData() {
        super.loadData()
        // Sends a GET request with the user id added, and parses the body as a BaseBean wrapping a
        // list of MeTravelCardBean.
        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getUserAllTourCardDetails")).get().addUsid().build().call(
                BaseBean.getListType(MeTravelCardBean::class.java), object : SimpleHttpCallBack<BaseBean<ArrayList<MeTravelCardBean>>>(fragment_normal_srl, context = context) {
            override fun success(t: BaseBean<ArrayList<MeTravelCardBean>>) {
                // A successful response with null data leaves the list as it was.
                if (t.isSuccess) {
                    t.data?.let {
                        adapter.addAllAndNotify(it, true)
                    }
                } else {
                    context!!.toast(t.errorMsg())
                }
            }

        })
    }
}
