/*
 * Binds each row of a pager page. Its title records the row's iregionalid into AppContext and
 * closes the screen. When the bean has cities, they appear below in a three-column grid shown with
 * DestinationListAdapter in its plain, non-tab form.
 */
package com.lansanix.destination.ui.destination.choosedestination

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.switchdestination.DestinationsBean
import com.lansanix.destination.extension.getActivity

class DestinationViewPagerItemAdapter : BaseQuickAdapter<DestinationsBean, BaseViewHolder>(R.layout.item_desdination_view_pager_item_layout, null) {

    override fun convert(holder: BaseViewHolder, item: DestinationsBean) {
        val titleTxt = holder.getView<TextView>(R.id.titleTxt)
        titleTxt.text = item.name
        // The highlight comes from the shared AppContext.iregionalid, so on each bind the row
        // matching the current region is selected.
        titleTxt.isSelected = AppContext.iregionalid == item.iregionalid
        titleTxt.setOnClickListener {
            AppContext.iregionalid = item.iregionalid
            titleTxt.isSelected = true
            getActivity(it).finish()
        }

        // Only position 0, the region row added by DestinationViewPagerAdapter, shows the divider.
        holder.getView<View>(R.id.dividerLine).visibility = if (getItemPosition(item) == 0)View.VISIBLE else View.GONE
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)

        if (item.city == null || item.city.isEmpty()){
            recyclerView.visibility = View.GONE
        }else{
            recyclerView.visibility = View.VISIBLE
        }

        recyclerView.layoutManager = GridLayoutManager(recyclerView.context,3)
        // With default arguments the grid items show no indicator and no selection, and clicks on
        // them do nothing.
        recyclerView.adapter = DestinationListAdapter().apply {
            setNewInstance(item.city as MutableList<DestinationsBean>?)
        }

    }
}
