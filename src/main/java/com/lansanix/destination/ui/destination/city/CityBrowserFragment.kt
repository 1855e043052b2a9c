/*
 * Shows one paged news category, chosen by the KEY_TYPE argument: CITY_BROSWER (1),
 * GUANYUAN_FEATURE (2) or CULTURAL (3). initItemView caches the type and registers two row
 * layouts. refresh fetches one page for that type and appends the matching section of the
 * response. bindAdapterView fills each row and opens a detail web page when the row is tapped.
 */
package com.lansanix.destination.ui.destination.city

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.MultiListFragment
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.bean.general.GeneralEntity
import com.lansanix.destination.bean.general.Item
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import java.lang.ref.WeakReference

class CityBrowserFragment : MultiListFragment<Item>() {

    /**
     * Cached by initItemView and used only to pick each item's view type.
     */
    private var pageType = 1L
    override fun initItemView(): Map<Int, Int> {
        // Throws only if arguments is null; a missing KEY_TYPE reads as 0L.
        pageType = arguments?.getLong(KEY_TYPE)!!
        // Key 2 is the left-image row and key 3 is the top-image row with comments; refresh tags
        // each item with one of these keys.
        return mapOf(
            Pair(2, R.layout.item_img_left_layout),
            Pair(3, R.layout.item_top_img_with_comment)
        )
    }

    override fun bindAdapterView(holder: BaseViewHolder, item: Item) {
        holder.getView<TextView>(R.id.titleTxt).text = item.amtopicf
        // The eye and date views are fetched with getViewOrNull, so a layout without them still
        // binds; a null count shows as 0.
        holder.getViewOrNull<TextView>(R.id.eyeNumTxt)?.text = "${item.browseNum ?: 0}"
        holder.getViewOrNull<TextView>(R.id.dateTxt)?.text = Extension.formatDate(item.dtmakedate)
        // commentNumTxt and Img use getView, so both row layouts must contain these ids.
        holder.getView<TextView>(R.id.commentNumTxt).text = "${item.commentsNum ?: 0}"
        holder.getView<ImageView>(R.id.Img).apply {
            Extension.catchException{
                Glide.with(this).load(item.amtopics)
                    .error(R.mipmap.new_applogo).centerCrop()
                    .into(this)
            }
        }
        // The detail page receives the category code and title from getType, plus the item's amid.
        holder.itemView.setOnClickListener {
            WebViewDetailActivity.launch(context!!,
                getType().first, getType().second,item.amid)
        }
    }

    /**
     * Maps KEY_TYPE to a code/title pair. For example, 3 gives "0003", and any value other than 2
     * or 3, including 1 or a missing 0, gives "0001".
     */
    private fun getType(): Pair<String, String> {
        val pair = when (arguments?.getLong(KEY_TYPE)) {
            GUANYUAN_FEATURE -> {
                Pair("0002", "城市特色")
            }
            CULTURAL -> {
                Pair("0003", "人文风情")
            }
            else -> {
                Pair("0001", "城市速览")
            }
        }
        return pair
    }

    override fun refresh() {
        LogUtils.logD("key_type:${arguments?.getLong(KEY_TYPE)}")
        // pageIndex and pageSize come from MultiListFragment; if arguments is null, the type falls
        // back to CITY_BROSWER.
        services.getHomeNews(type = arguments?.getLong(KEY_TYPE)?:CITY_BROSWER, pageIndex, pageSize).observe(this){
            // Only the first page passes its state to an ObserverView that holds the
            // SwipeRefreshLayout.
            if (pageIndex == 1){
                ObserverView(arrayOf(
                    WeakReference(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)),
                )).handleViewState(it)
            }
            LogUtils.logD(it.toString(),TAG)
            when(it){
                is GeneralEntity ->{
                    LogUtils.logD("OnChange-key_type:${arguments?.getLong(KEY_TYPE)}")
                    // Selects the response section with the same branches as getType, so the
                    // fetched list and the detail code match.
                    val entity = when (arguments?.getLong(KEY_TYPE)) {
                        GUANYUAN_FEATURE -> {
                            it.data.gySpecialty
                        }
                        CULTURAL -> {
                            it.data.humanities
                        }
                        else -> {
                            it.data.cityNews
                        }
                    }
                    LogUtils.logD("DataEntity:${entity}")
                    LogUtils.logD("City:${it.data.cityNews}")
                    LogUtils.logD("GY:${it.data.gySpecialty}")
                    LogUtils.logD("Hum:${it.data.humanities}")
                    // Appends rather than replaces; each item is tagged 3 when pageType is
                    // GUANYUAN_FEATURE and 2 otherwise.
                    adapter.addData(entity.items.map {item->
                        item.apply {
                            itemViewType = if (pageType == GUANYUAN_FEATURE) 3 else 2
                        }
                    })
                    if (adapter.loadMoreModule.isLoading){
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    // A short page ends paging: with a pageSize of 10, a page of 7 items calls
                    // loadMoreEnd, while a full 10 leaves more pages loadable.
                    if(entity.items.size < pageSize){
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
                // An error state reports a failed load-more through loadMoreFailed.
                LoadState.ERROR -> loadMoreFailed()
                else ->{}
            }
        }
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        return CityItemDecoration(context!!)
    }

    companion object {
        const val CITY_BROSWER = 1L
        const val GUANYUAN_FEATURE = 2L
        const val CULTURAL = 3L
        const val KEY_TYPE = "KEY_TYPE"
    }
}
