/*
 * Builds one pager page per region: each page holds a vertical list whose first row is the region
 * itself, followed by its cities, bound through DestinationViewPagerItemAdapter.
 */
package com.lansanix.destination.ui.destination.choosedestination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.switchdestination.DestinationsBean

class DestinationViewPagerAdapter : BaseQuickAdapter<DestinationsBean, BaseViewHolder>(R.layout.item_destination_view_pager, null) {

    override fun convert(holder: BaseViewHolder, item: DestinationsBean) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            layoutManager = LinearLayoutManager(recyclerView.context)
            // The region is copied into a new bean from only its name and iregionalid, so it
            // appears as a selectable first row.
            val dataList = mutableListOf<DestinationsBean>(DestinationsBean(item.name, item.iregionalid))
            // A null or empty city list leaves the page with just that one row.
            if (item.city != null && item.city.isNotEmpty()) {
                dataList.addAll(item.city)
            }
            adapter = DestinationViewPagerItemAdapter().apply {
                setNewInstance(dataList)
            }
        }
    }
}
