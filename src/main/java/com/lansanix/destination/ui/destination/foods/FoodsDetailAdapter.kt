/*
 * Binds a restaurant detail screen as a multi-type list in which each FoodsDetailEntity row picks
 * its layout by item type: a header, group titles, a horizontal strip of recommended dishes, and
 * comment rows. convert switches on the holder's view type. It reads restaurant data from the
 * row's foodsData or a review from its commentItem, so whoever builds the rows must fill the field
 * that matches the type. Rows holding a nested RecyclerView get a fresh child adapter on each
 * bind. Collect state lives in the restaurant data's collectInfo list, and a change to it rebinds
 * position 0, where the header row is expected to sit.
 */
package com.lansanix.destination.ui.destination.foods

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.comment.CommentType
import com.lansanix.destination.bean.foods.Delifoodlist
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.ui.comment.CommentAdapter
import com.lansanix.destination.ui.comment.CommentEditActivity
import com.lansanix.destination.ui.view.JustifyTextView
import com.lansanix.destination.utils.Extension.catchException
import com.lansanix.destination.utils.Extension.collectManager
import com.lansanix.destination.utils.Extension.formatDate
import com.lansanix.destination.utils.Extension.showMoreAfterClick
import com.willy.ratingbar.ScaleRatingBar

import java.net.URLDecoder

/**
 * Created with a null list, so rows are supplied later through the base adapter's data methods;
 * load-more support comes from LoadMoreModule.
 */
class FoodsDetailAdapter : BaseMultiItemQuickAdapter<FoodsDetailEntity, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Each addItemType call pairs a type constant from FoodsDetailEntity with the layout whose
     * view ids the matching branch of convert looks up.
     */
    init {
        animationEnable = true
        loadMoreModule.isAutoLoadMore = true
        addItemType(FoodsDetailEntity.FOODS_DETAIL_HEADER, R.layout.item_foods_header)
        addItemType(FoodsDetailEntity.FOODS_GROUP_TITLE, R.layout.item_scene_group_layout)
        addItemType(FoodsDetailEntity.FOODS_RECOMMEND_LIST, R.layout.recyclerview)
        addItemType(FoodsDetailEntity.FOODS_COMMENT, R.layout.item_comment_layout)
    }

    /**
     * Returns the collectInfo list of the row's data. When it is absent, an empty list is created
     * and stored first, so collectManager gets a mutable list and its changes stay on foodsData
     * across rebinds. foodsData must be non-null, otherwise the !! throws.
     */
    private fun initCollectInfo(item: FoodsDetailEntity): MutableList<CollectInfoItem> {
        val collectList: MutableList<CollectInfoItem>
        if (item.foodsData!!.collectInfo == null) {
            item.foodsData!!.collectInfo = ArrayList()
            collectList = item.foodsData!!.collectInfo!!
        } else {
            collectList = item.foodsData!!.collectInfo!!
        }
        return collectList
    }

    /**
     * Views are recycled between rows of the same type, so each branch sets its views' content and
     * visibility on every bind.
     */
    override fun convert(holder: BaseViewHolder, item: FoodsDetailEntity) {
        when (holder.itemViewType) {
            FoodsDetailEntity.FOODS_DETAIL_HEADER -> {
                holder.getView<TextView>(R.id.titleTxt).text = item.foodsData?.restaurant?.name
                holder.getView<TextView>(R.id.eyeNumTxt).text = item.foodsData?.restaurant?.browseNum.toString()
                holder.getView<TextView>(R.id.commentNumTxt).text = item.foodsData?.restaurant?.conmentNum.toString()
                holder.getView<RecyclerView>(R.id.tagListView).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val adapter = TagAdapter().also {
                        // Shows at most three tags from the comma-separated typeName, e.g.
                        // "a,b,c,d" gives a, b and c. An empty typeName still yields one empty
                        // tag, because split returns a single empty string.
                        it.setNewInstance(item.foodsData!!.restaurant.typeName.split(",").take(3).toMutableList())
                    }
                    this.adapter = adapter
                    // The holder's RecyclerView survives rebinds, so the decoration is added only
                    // while none is attached; without this check every bind would stack another
                    // decoration.
                    if(itemDecorationCount<1) addItemDecoration(TagItemDecoration())
                }
                holder.getView<JustifyTextView>(R.id.trafficDesc).apply {
                    // Line breaks are removed rather than replaced by spaces before trimming, so
                    // "a\nb" shows as "ab".
                    setText(item.foodsData?.restaurant?.introduce?.replace("\n","")?.trim())
                    showMoreAfterClick(this)
                }
                holder.getView<TextView>(R.id.telTxt).text =
                        toResString(R.string.telephone, context).plus("   ${item.foodsData?.restaurant?.mobileNo ?: ""}")
                holder.getView<TextView>(R.id.addressTxt).text =
                        toResString(R.string.address, context).plus("   ${item.foodsData?.restaurant?.address ?: ""}")
                // The star's collect handling is handed to collectManager with a fixed type code,
                // the restaurant's id and name, and the list from initCollectInfo.
                item.foodsData!!.restaurant!!.let {
                    // refresh the header once the collect state has changed
                    holder.getView<ImageView>(R.id.star).collectManager(
                        "0005",
                        "美食",
                        it.id,
                        it.name,
                        initCollectInfo(item)) { notifyItemChanged(0) }
                }
            }
            FoodsDetailEntity.FOODS_GROUP_TITLE -> {
                // Any groupType other than GROUP_RECOMMEND, including GROUP_NONE, gets the second
                // title.
                holder.getView<TextView>(R.id.titleTxt).text = if (item.groupType == FoodsDetailEntity.GROUP_RECOMMEND)
                    "推荐菜品" else
                    "评价"
                holder.getView<TextView>(R.id.actionTxt).run {
                    // Only the comment group shows the action. Visibility is set in both branches
                    // because a recycled title view may come from the other group.
                    if (item.groupType != FoodsDetailEntity.GROUP_COMMENT)
                        visibility = View.GONE
                    else {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            with(AppContext) {
                                get().isLogin(context, true, true, callbackKey = "foods_comment") {
                                    CommentEditActivity.launch(
                                        context,
                                        CommentType(
                                            "0005",
                                            "美食",
                                            item.foodsData!!.restaurant.id,
                                            item.foodsData!!.restaurant.name
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            FoodsDetailEntity.FOODS_RECOMMEND_LIST -> {
                holder.getView<RecyclerView>(R.id.recyclerView).apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // A new child adapter is built on every bind from a copy of delifoodlist, so
                    // later changes to the source list show only after this row is bound again.
                    adapter = object : BaseQuickAdapter<Delifoodlist, BaseViewHolder>(
                        R.layout.item_foods_recommend,
                        item.foodsData!!.delifoodlist.toMutableList()
                    ) {
                        override fun convert(holder: BaseViewHolder, item: Delifoodlist) {
                            holder.getView<ImageView>(R.id.Img).also {
                                // Only the first entry of imgList is used as the dish image, and
                                // the load runs inside catchException.
                                catchException { Glide.with(it).load(item.imgList[0].upadder).centerCrop().into(it) }
                            }
                            holder.getView<TextView>(R.id.titleTxt).text = item.foodName
                            holder.getView<TextView>(R.id.priceTxt).text = item.salePrice.toString()
                            holder.itemView.setOnClickListener {

                            }
                        }
                    }
                }
            }
            FoodsDetailEntity.FOODS_COMMENT -> {
                holder.getView<ScaleRatingBar>(R.id.ratingBar).apply {
                    visibility = View.VISIBLE
                    // szgrade is converted with toFloat, so a grade of 4 sets the bar's rating to
                    // 4.0.
                    rating = item.commentItem!!.szgrade.toFloat()
                }
                holder.getView<ImageView>(R.id.Img).also {
                    catchException {
                        // photoUrl passes through HttpPath.getUrl before Glide loads it.
                        Glide.with(it).load(HttpPath.getUrl(item.commentItem!!.photoUrl)).centerCrop().into(it)
                    }
                }
                holder.getView<TextView>(R.id.titleTxt).text = item.commentItem!!.creatorName
                holder.getView<TextView>(R.id.commentContentTxt).also {
                    // The stored content is URL-encoded, so decoding as UTF-8 turns "a+b%21" into
                    // "a b!".
                    it.text = URLDecoder.decode(item.commentItem!!.content, "UTF-8")
                }
                holder.getView<TextView>(R.id.dateTxt).text = item.commentItem!!.createTime.formatDate()
                holder.getView<RecyclerView>(R.id.imgRecyclerView).run {
                    visibility = View.VISIBLE
                    // four images are laid out two per row, otherwise three per row
                    val spanCount = if (item.commentItem!!.imgList?.size == 4) 2 else 3
                    layoutManager = GridLayoutManager(context, spanCount)
                    val adapter = CommentAdapter().also {
                        // A null imgList fails the size check and gets three columns, then reaches
                        // the adapter as null. Five images in three columns fill rows of 3 and 2.
                        it.setNewInstance(item.commentItem!!.imgList?.toMutableList())
                    }
                    this.adapter = adapter
                }
            }
        }
    }
}
