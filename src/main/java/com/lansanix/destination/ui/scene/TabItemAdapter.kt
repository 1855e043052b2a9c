/*
 * Turns one shared GroupTickets into a flat list of SceneDetailEntity rows for each tab code and
 * shows that list in a nested RecyclerView inside the tab's item view. convert gets the
 * code-specific rows from createTicketDateSet, appends the fixed rows from bottomListDataSet, and
 * passes the list and the code to SceneDetailAdapter. Codes 8, 9 and 10 each read a different list
 * from groupTickets.data. Any other code yields no ticket rows, so its tab shows only the four
 * bottom rows.
 */
package com.lansanix.destination.ui.scene

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.sceneticket.GroupTickets
import com.lansanix.destination.extension.toResString

class TabItemAdapter(list: List<Int>, private val mGroupTickets: GroupTickets) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_scene_tab_item_layout, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        with(holder.getView<RecyclerView>(R.id.recyclerView)) {
            // A new LinearLayoutManager and adapter are set on every bind, so a reused holder
            // rebuilds its inner list from scratch for the new item.
            layoutManager = LinearLayoutManager(context)
            val list = createTicketDateSet(item, mGroupTickets)
            list.addAll(bottomListDataSet(mGroupTickets))
            adapter = SceneDetailAdapter(list, item)
            // The decoration is added only when none exists; holders are reused, so adding it
            // unconditionally would stack one more decoration on each rebind.
            if (itemDecorationCount == 0) addItemDecoration(SceneDetailItemDecoration(context))
        }
    }

    private fun createTicketDateSet(item: Int, groupTickets: GroupTickets): MutableList<SceneDetailEntity> {
        val list = when (item) {
            8 -> {//门票
                val list = mutableListOf<SceneDetailEntity>()
                groupTickets.data.normalticket.forEach {
                    // Each normal ticket gives one type-1 row with its name, then one type-2 row
                    // per crowdkindinfo entry; for example, a ticket with 3 crowd kinds adds 4
                    // rows.
                    val e = SceneDetailEntity(1).apply {
                        titleName = it.name
                        pageType = 8
                    }
                    list.add(e)
                    it.crowdkindinfo.forEach {
                        list.add(SceneDetailEntity(2).apply {
                            groupTicketsData = groupTickets
                            crowdkindinfoItem = it
                            titleName = it.szcrowdkindname
                            price = it.minprice
                            productId = it.sztickettypecode
                            ticketTypeId = it.icrowdkindid
                            pageType = 8
                            // This branch sets realName to the fixed string "0", while codes 9 and
                            // 10 copy isrealname from the price entry.
                            realName = "0"
                        })
                    }
                }
                list
            }
            9 -> {//年卡
                val list = mutableListOf<SceneDetailEntity>()
                groupTickets.data.yearCardList.forEach { card ->
                    val yearCardList = SceneDetailEntity(1).apply {
                        titleName = card.sztickettypename
                        pageType = 9
                    }
                    list.add(yearCardList)
                    card.priceList.forEach {
                        list.add(SceneDetailEntity(2).apply {
                            titleName = it.szcrowdkindname
                            price = it.mactualsaleprice
                            groupTicketsData = groupTickets
                            productId = it.icrowdkindpriceid
                            // icrowdkindid is converted with toLong to fit ticketTypeId, and
                            // itickettypeid comes from the enclosing card rather than the price
                            // entry.
                            ticketTypeId = it.icrowdkindid.toLong()
                            itickettypeid = card.itickettypeid
                            pageType = 9
                            realName = it.isrealname
                        })
                    }
                }
                list
            }
            10 -> {//跟团
                val list = mutableListOf<SceneDetailEntity>()
                groupTickets.data.groupList.forEach { group ->
                    val yearCardList = SceneDetailEntity(1).apply {
                        titleName = group.sztickettypename
                        pageType = 10
                    }
                    list.add(yearCardList)
                    group.priceList.forEach {
                        list.add(SceneDetailEntity(2).apply {
                            titleName = it.szcrowdkindname
                            price = it.mactualsaleprice
                            groupTicketsData = groupTickets
                            productId = it.icrowdkindpriceid
                            ticketTypeId = it.icrowdkindid.toLong()
                            itickettypeid = group.itickettypeid
                            pageType = 10
                            realName = it.isrealname
                        })
                    }
                }
                list
            }
            else -> {
                mutableListOf()
            }
        }
        return list
    }

    private fun bottomListDataSet(mGroupTickets: GroupTickets): MutableList<SceneDetailEntity> {
        // These four rows come in a fixed order after the ticket rows: a titled row, a type-5 row
        // carrying GroupTickets, another titled row, and a type-4 row with no data set. The titles
        // are resolved from string resources with the adapter's context.
        val traffic = SceneDetailEntity(1).apply { titleName = R.string.traffic_guide.toResString(context) }
        val trafficGuide = SceneDetailEntity(5).apply { groupTicketsData = mGroupTickets }
        val hot = SceneDetailEntity(1).apply { titleName = R.string.hot_recommend.toResString(context) }
        val prompt = SceneDetailEntity(4)
        return mutableListOf(traffic, trafficGuide, hot, prompt)
    }
}
