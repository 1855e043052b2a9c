/*
 * Builds the whole 综合 list from one home-news answer instead of from pages. refresh asks for
 * ALL_SECTIONS and replaces the adapter's data with a header row followed by three sections built
 * by addSection. Each row's itemType picks its layout through initItemView, and bindAdapterView
 * fills it. Article rows of either image layout fall through to the else branch.
 * CityItemDecoration spaces and rules the rows.
 */
package com.lansanix.destination.ui.destination.general

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.MultiListFragment
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.bean.general.DataEntity
import com.lansanix.destination.bean.general.GeneralEntity
import com.lansanix.destination.bean.general.Item
import com.lansanix.destination.bean.general.getType
import com.lansanix.destination.bean.general.getTypeName
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.container.ContainerActivity
import com.lansanix.destination.ui.destination.city.CityItemDecoration
import com.lansanix.destination.utils.Extension
import java.lang.ref.WeakReference

/**
 * 综合: the park entry, then the city overview, city features and culture articles, each under its
 * group title and followed by a row that opens the whole list.
 */
class GeneralFragment : MultiListFragment<Item>() {

    override fun initItemView(): Map<Int, Int> = mapOf(
        Item.HEADER_ITEM to R.layout.item_general_header_layout,
        Item.GROUP_ITEM to R.layout.item_group_layout,
        Item.ONE_IMG_LEFT_ITEM to R.layout.item_img_left_layout,
        Item.TOP_IMG_ITEM to R.layout.item_top_img_with_comment,
        Item.MORE_ITEM to R.layout.item_general_more_layout
    )

    /**
     * Every section comes whole in one answer, so the page is not paged.
     */
    override fun canLoadMore(): Boolean = false

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        when (item.itemType) {
            Item.HEADER_ITEM -> {
                // The header text is always the park tab title; only its click depends on the
                // answer.
                holder.getView<TextView>(R.id.titleTxt).text = R.string.tab_park.toResString(requireContext())
                holder.itemView.setOnClickListener {
                    // Without a parkUrl the click does nothing.
                    item.parkUrl?.let { url -> WebActivity.to(it.context, url, R.string.tab_park.toResString(it.context)) }
                }
            }
            Item.GROUP_ITEM -> {
                holder.getView<TextView>(R.id.groupTitle).text = groupTitle(item.groupType)
            }
            Item.MORE_ITEM -> {
                holder.getView<TextView>(R.id.moreTxt).text = groupTitle(item.groupType)
                holder.itemView.setOnClickListener {
                    ContainerActivity.launch(
                        it.context, when (item.groupType) {
                            Item.GROUP_FEATURES -> ContainerActivity.FEATURES
                            Item.GROUP_CULTURAL -> ContainerActivity.CULTURAL
                            else -> ContainerActivity.CITY
                        }
                    )
                }
            }
            else -> {
                holder.getView<TextView>(R.id.titleTxt).text = item.amtopicf
                // getViewOrNull lets a layout that lacks one of these fields skip it; a null count
                // is shown as 0.
                holder.getViewOrNull<TextView>(R.id.eyeNumTxt)?.text = "${item.browseNum ?: 0}"
                holder.getViewOrNull<TextView>(R.id.dateTxt)?.text = Extension.formatDate(item.dtmakedate)
                holder.getViewOrNull<TextView>(R.id.commentNumTxt)?.text = "${item.commentsNum ?: 0}"
                holder.getView<ImageView>(R.id.Img).apply {
                    Extension.catchException {
                        Glide.with(this).load(item.amtopics)
                            .error(R.mipmap.new_applogo).centerCrop()
                            .into(this)
                    }
                }
                holder.itemView.setOnClickListener {
                    WebViewDetailActivity.launch(it.context, item.getType(), item.getTypeName(), item.amid)
                }
            }
        }
    }

    /**
     * Maps a group to its title; any group other than features or cultural, GROUP_CITY included,
     * gets city_browser.
     */
    private fun groupTitle(groupType: Int): String = when (groupType) {
        Item.GROUP_FEATURES -> R.string.features
        Item.GROUP_CULTURAL -> R.string.cultural
        else -> R.string.city_browser
    }.toResString(requireContext())

    override fun refresh() {
        services.getHomeNews(ALL_SECTIONS, pageIndex, pageSize).observe(this, Observer {
            // Every answer, whether loading, success or failure, updates the refresh view, since
            // this page has no load more.
            ObserverView(arrayOf(WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))))
                .handleViewState(it)
            if (it is GeneralEntity) {
                // setNewInstance swaps in a new list, so a refresh replaces the rows instead of
                // adding to them.
                adapter.setNewInstance(mutableListOf<Item>().apply {
                    add(Item(Item.HEADER_ITEM).apply { parkUrl = it.data.parkUrl })
                    // Sections come in a fixed order. City and culture articles use the left-image
                    // layout and features use the top-image one, so 3 city news give a group row,
                    // 3 articles and a more row: 5 rows.
                    addSection(it.data.cityNews, Item.GROUP_CITY, Item.ONE_IMG_LEFT_ITEM)
                    addSection(it.data.gySpecialty, Item.GROUP_FEATURES, Item.TOP_IMG_ITEM)
                    addSection(it.data.humanities, Item.GROUP_CULTURAL, Item.ONE_IMG_LEFT_ITEM)
                })
            }
        })
    }

    /**
     * The articles keep their group, which picks the type code and name the detail screen is
     * opened with.
     */
    private fun MutableList<Item>.addSection(entity: DataEntity?, group: Int, viewType: Int) {
        // A null section adds nothing, not even its title, while an empty item list still adds the
        // title and the more row.
        val items = entity?.items ?: return
        add(Item(Item.GROUP_ITEM, group))
        items.forEach {
            // The answer's own items are changed in place so they carry the view type and the
            // group.
            it.itemViewType = viewType
            it.groupType = group
            add(it)
        }
        add(Item(Item.MORE_ITEM, group))
    }

    /**
     * Uses the article decoration, so only article rows get a rule.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration = CityItemDecoration(requireContext())

    companion object {
        /**
         * The lists of one section ask with its type (1 city overview, 2 city features, 3
         * culture); this page asks with 0 and reads all three sections of the answer.
         */
        const val ALL_SECTIONS = 0L
    }
}
