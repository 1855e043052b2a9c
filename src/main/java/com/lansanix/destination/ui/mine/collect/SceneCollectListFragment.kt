/*
 * Shows one category of the user's collected items as a paged list, with the category picked by
 * the constructor's page value. refresh asks services for a page of the collect list and passes
 * the result through createDataSet, which picks one section of the CollectBean and stamps each
 * item with page as its view type. bindAdapterView then sends each item to a binder for that type.
 * Each binder fills the row and sets a click listener that opens the matching detail screen.
 * itemDecoration adds the row spacing and draws a line under each row.
 */
package com.lansanix.destination.ui.mine.collect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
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
import com.lansanix.destination.bean.collect.CollectBean
import com.lansanix.destination.bean.collect.CollectItemDetail
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.destination.foods.FoodsDetailActivity
import com.lansanix.destination.ui.destination.product.ProductDetailActivity
import com.lansanix.destination.ui.destination.room.RoomDetailActivity
import com.lansanix.destination.ui.destination.traffic.TrafficDetailActivity
import com.lansanix.destination.ui.scene.SceneDetailActivity
import com.lansanix.destination.utils.Extension
import com.willy.ratingbar.ScaleRatingBar
import java.lang.ref.WeakReference
import androidx.lifecycle.Observer

/**
 * page picks which section of the response createDataSet reads and also becomes every item's view
 * type, so it should be one of the COLLECT_PAGE_ constants; the default of 0 shows the scene
 * section.
 */
class SceneCollectListFragment(val page: Int = 0) : MultiListFragment<CollectItemDetail>() {
    companion object {
        /**
         * These values serve both as page selectors in createDataSet and as view-type keys in
         * initItemView and bindAdapterView, so the three uses must stay in step.
         */
        const val COLLECT_PAGE_SCENE = 0
        const val COLLECT_PAGE_FOODS = 1
        const val COLLECT_PAGE_ROOM = 2
        const val COLLECT_PAGE_PRODUCT = 3
        const val COLLECT_PAGE_TRAFFIC = 4
        const val COLLECT_PAGE_OTHER = 5
    }

    /**
     * The foods and room types share one layout; bindFoodsPage and bindRoomPage fill and hide
     * different views within it.
     */
    override fun initItemView(): Map<Int, Int> = mapOf(
        COLLECT_PAGE_SCENE to R.layout.item_collect_scene_layout,
        COLLECT_PAGE_FOODS to R.layout.item_collect_foods_layout,
        COLLECT_PAGE_ROOM to R.layout.item_collect_foods_layout,
        COLLECT_PAGE_PRODUCT to R.layout.item_collect_product_layout,
        COLLECT_PAGE_OTHER to R.layout.item_collect_other_layout,
        COLLECT_PAGE_TRAFFIC to R.layout.item_scene_traffic_layout
    )

    override fun bindAdapterView(holder: BaseViewHolder, item: CollectItemDetail) {
        // An itemType outside the six constants matches no branch, and the row is left unbound.
        when (item.itemType) {
            COLLECT_PAGE_SCENE -> bindSceneCollectPage(holder, item)
            COLLECT_PAGE_FOODS -> bindFoodsPage(holder, item)
            COLLECT_PAGE_ROOM -> bindRoomPage(holder, item)
            COLLECT_PAGE_PRODUCT -> bindProductPage(holder, item)
            COLLECT_PAGE_TRAFFIC -> bindTraffic(holder, item)
            COLLECT_PAGE_OTHER -> bindOtherPage(holder, item)
        }
    }

    override fun refresh() {
        services.getCollectList(pageIndex, pageSize).observe(this, Observer {
            // Only the first page drives the swipe-refresh view state, so loading more pages does
            // not show the pull-to-refresh spinner.
            if (pageIndex == 1) {
                ObserverView(arrayOf(WeakReference(view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))).handleViewState(it)
            }

            if (it is CollectBean) {
                val collectList = createDataSet(it)

                // An empty page stops further loading without showing the end footer
                // (loadMoreEnd(false)) and shows the empty layout; the pending load-more is
                // completed first so the footer leaves its loading state.
                if (collectList.isEmpty()) {
                    if (adapter.loadMoreModule.isLoading) {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    adapter.loadMoreModule.loadMoreEnd(false)
                    adapter.setEmptyView(R.layout.empty_layout)
                } else {
                    // The page is appended rather than replacing earlier data, so earlier pages
                    // stay in the list.
                    adapter.addData(collectList)
                    if (adapter.loadMoreModule.isLoading) {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    // A short page is taken as the last one: with pageSize 10, a page of 7 items
                    // ends load-more, while a full page of 10 leaves it open for another request.
                    if (collectList.size < pageSize) {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
            } else if (it == LoadState.ERROR) {
                loadMoreFailed()
            }
        })
    }

    private fun createDataSet(data: CollectBean): MutableList<CollectItemDetail> {
        // The page value maps to a response section in the same order as the constants: 0 scenic,
        // 1 restaurant, 2 hotel, 3 specialty, 4 traffic, 5 other. Any other value, or a section
        // whose items are null, yields an empty list, which refresh treats as the end of the data.
        val list = when (page) {
            0 -> data.data.scenic.items
            1 -> data.data.restaurant.items
            2 -> data.data.hotel.items
            3 -> data.data.specialty.items
            4 -> data.data.traffic.items
            5 -> data.data.other.items
            else -> null
        } ?: return mutableListOf()

        list.forEach {
            // Every item gets the fragment's page as its view type, so all rows in one fragment
            // use the same layout.
            it.itemViewType = page
        }

        return list.toMutableList()
    }

    private fun bindSceneCollectPage(holder: BaseViewHolder, item: CollectItemDetail) {
        // imglist[0] throws on an empty list, so the image load runs inside
        // Extension.catchException.
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imglist[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }

        holder.getView<TextView>(R.id.nameTxt).text = item.titlename
        holder.getView<TextView>(R.id.sceneLevelTxt).text = item.szgrade
        holder.getView<TextView>(R.id.addressTxt).text = item.szaddress
        holder.getView<TextView>(R.id.priceTxt).text = item.price

        holder.itemView.setOnClickListener {
            SceneDetailActivity.launch(context!!, "${item.iscenicid}")
        }
    }

    private fun bindFoodsPage(holder: BaseViewHolder, item: CollectItemDetail) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imglist[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }

        holder.getView<TextView>(R.id.nameTxt).text = item.titlename
        holder.getView<TextView>(R.id.recipeTxt).text = item.typename

        // The price view is made visible here because the row shares its layout with the room
        // binder.
        holder.getView<TextView>(R.id.priceTxt).apply {
            visibility = View.VISIBLE
            text = "${item.minprice} 起"
        }

        // The tag list shows at most the first three comma-separated parts of typename, so
        // "a,b,c,d" gives the tags a, b and c; a typename with no comma gives one tag.
        Extension.toTagView(
            holder.getView<RecyclerView>(R.id.tagListView),
            item.typename.split(",").take(3).toMutableList()
        )

        // These price views belong to the room row in the shared layout and are hidden for
        // restaurants, which show "minprice 起" in priceTxt instead.
        listOf<View>(
            holder.getView(R.id.priceUnitTxt),
            holder.getView(R.id.totalPriceTxt),
            holder.getView(R.id.priceBeginTxt)
        ).forEach {
            it.visibility = View.GONE
        }

        holder.getView<TextView>(R.id.addressTxt).text = item.address

        holder.itemView.setOnClickListener {
            FoodsDetailActivity.launch(context!!, "${item.restaurantid}")
        }
    }

    private fun bindRoomPage(holder: BaseViewHolder, item: CollectItemDetail) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imglist[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        holder.getView<TextView>(R.id.nameTxt).text = item.titlename

        Extension.toTagView(
            holder.getView<RecyclerView>(R.id.tagListView),
            item.typename.split(",").take(3).toMutableList()
        )

        holder.getView<TextView>(R.id.recipeTxt).text = item.typename
        // Unlike the foods row, the room row writes minprice into totalPriceTxt. It does not
        // change the visibility of priceTxt or the hidden price views, so what shows comes from
        // the layout.
        holder.getView<TextView>(R.id.totalPriceTxt).apply {
            text = "${item.minprice}"
        }
        holder.getView<TextView>(R.id.addressTxt).text = item.address

        holder.itemView.setOnClickListener {
            RoomDetailActivity.launch(context!!, "${item.hotelid}")
        }
    }

    private fun bindProductPage(holder: BaseViewHolder, item: CollectItemDetail) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imglist[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }

        holder.getView<TextView>(R.id.nameTxt).text = item.titlename
        holder.getView<TextView>(R.id.descTxt).text = item.describetion

        holder.itemView.setOnClickListener {
            // This launcher takes the id first and the context second, the reverse of the other
            // detail launchers here.
            ProductDetailActivity.launch("${item.specialtyid}", context!!)
        }
    }

    private fun bindOtherPage(holder: BaseViewHolder, item: CollectItemDetail) {
        Extension.catchException {
            // Rows of this type load their image from amtopics instead of the first imglist entry,
            // so they do not index into imglist.
            Glide.with(holder.itemView).load(item.amtopics).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }

        holder.getView<TextView>(R.id.nameTxt).text = item.titlename
        holder.getView<TextView>(R.id.dateTxt).text = "${Extension.formatDate(item.dtmakedate)}"
        holder.itemView.setOnClickListener {
            // The activity is taken from the clicked view rather than from the fragment's context,
            // and the topic id and name are passed along with amid.
            WebViewDetailActivity.launch(it.getActivity(), item.topicid, item.topicname, "${item.amid}")
        }
    }

    private fun bindTraffic(holder: BaseViewHolder, item: CollectItemDetail) {
        Extension.catchException {
            Glide.with(holder.itemView).load(item.imglist[0].upadder).centerCrop()
                .error(R.mipmap.new_applogo).into(holder.getView<ImageView>(R.id.Img))
        }
        // The collect icon is made visible because this binder uses the shared traffic layout
        // rather than a collect-specific one.
        holder.getView<View>(R.id.imgCollect).visibility = View.VISIBLE
        holder.getView<TextView>(R.id.nameTxt).text = item.titlename
        holder.getView<ScaleRatingBar>(R.id.starLevel).apply {
            // score is turned into a Float for the rating bar.
            rating = item.score.toFloat()
        }

        holder.getView<TextView>(R.id.addressTxt).text = item.address
        holder.itemView.setOnClickListener {
            TrafficDetailActivity.launch(context!!, "${item.trafficid}")
        }
    }

    /**
     * 自定义item分隔线
     * */
    override fun itemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            /**
             * The paint is built once, when itemDecoration is called, so the fragment must have a
             * context at that point.
             */
            private val linePaint = Paint().apply {
                color = R.color.color_939599.toResColor(context!!)
                isAntiAlias = true
                isDither = true
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The first row gets a 12dp top inset and every later row 24dp. With the 16dp
                // bottom inset on every row, rows end up 40dp apart, and all rows keep 12dp on
                // each side.
                when ((view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition) {
                    0 -> outRect.set(
                        Extension.getDp(12).toInt(),
                        Extension.getDp(12).toInt(),
                        Extension.getDp(12).toInt(),
                        Extension.getDp(16).toInt()
                    )
                    else -> outRect.set(
                        Extension.getDp(12).toInt(),
                        Extension.getDp(24).toInt(),
                        Extension.getDp(12).toInt(),
                        Extension.getDp(16).toInt()
                    )
                }
            }

            override fun onDraw(
                c: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.onDraw(c, parent, state)
                parent.let {
                    repeat(it.childCount) { index ->
                        val child = it.getChildAt(index)
                        // Each line is drawn 16dp below the row's bottom, at the edge of that
                        // row's bottom inset, so it sits between the rows. It is inset 12dp from
                        // each side to match the row margins.
                        c.drawLine(
                            parent.left + Extension.getDp(12),
                            child.bottom + Extension.getDp(16),
                            parent.right - Extension.getDp(12),
                            child.bottom + Extension.getDp(16),
                            linePaint
                        )
                    }
                }

            }
        }
    }
}
