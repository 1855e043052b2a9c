/*
 * Binds a hotel room detail screen from RoomDetailEntity rows, choosing a layout for each itemType
 * registered in init and filling it in convert. The header row shows the hotel's name, counts,
 * tags, introduction, address, collect star and map link. Group title rows label the sections.
 * Room type rows show a photo, name and price, and open a bottom sheet built by createHouseDetail.
 * Info rows show text from createEquipmentContent, and comment rows show a rating, author, decoded
 * text and an image grid. initCollectInfo stores a collect list on each entity for the star
 * handler to share.
 */
package com.lansanix.destination.ui.destination.room

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.BottomListDialog
import com.lansanix.destination.base.BrowserImageActivity
import com.lansanix.destination.bean.comment.CommentType
import com.lansanix.destination.bean.traffic.CollectInfoItem
import com.lansanix.destination.extension.getActivity
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.ui.comment.CommentAdapter
import com.lansanix.destination.ui.comment.CommentEditActivity
import com.lansanix.destination.ui.destination.foods.TagAdapter
import com.lansanix.destination.ui.destination.foods.TagItemDecoration
import com.lansanix.destination.ui.view.JustifyTextView
import com.lansanix.destination.utils.Extension
import com.lansanix.yilvbao.app.R as AppR
import com.willy.ratingbar.ScaleRatingBar
import java.net.URLDecoder

/**
 * The item types registered here (ROOM_DETAIL_HEADER to ROOM_COMMENT) are the only values convert
 * handles, so every entity's itemType must be one of them.
 */
class RoomDetailAdapter(list:MutableList<RoomDetailEntity> = mutableListOf())  : BaseMultiItemQuickAdapter<RoomDetailEntity,BaseViewHolder> (list),LoadMoreModule {

    /**
     * Registers one layout per item type before any row is bound. Auto load-more makes the
     * load-more module fire its request when the list is scrolled near its end.
     */
    init {
        animationEnable = true
        loadMoreModule.isAutoLoadMore=true
        addItemType(RoomDetailEntity.ROOM_DETAIL_HEADER, R.layout.item_foods_header)
        addItemType(RoomDetailEntity.ROOM_GROUP_TITLE,R.layout.item_scene_group_layout)
        addItemType(RoomDetailEntity.ROOM_TYPE_ITEM,R.layout.item_room_type_layout)
        addItemType(RoomDetailEntity.ROOM_INFO_ITEM,R.layout.item_room_info_layout)
        addItemType(RoomDetailEntity.ROOM_COMMENT,R.layout.item_comment_layout)
    }


    /**
     * Returns the entity's collect list, and on the first call stores a new empty list when none
     * exists. Later calls return that same stored list, so changes made through it stay on the
     * entity across rebinds.
     */
    private fun initCollectInfo(item:RoomDetailEntity):List<CollectInfoItem>{
        return if(item.getCollectInfo() == null){
            item.setCollectInfo(mutableListOf())
            item.getCollectInfo()!!
        }else{
            item.getCollectInfo()!!
        }
    }


    /**
     * Builds the three labelled lines for the room detail bottom sheet. Each span bolds only the
     * label: "床型" is 2 characters, so the range is 0 to 2, and "房型介绍" and "房间设施" are 4, so the
     * range is 0 to 4. A null value leaves just the label and the two spaces.
     */
    fun createHouseDetail(item:RoomDetailEntity): MutableList<CharSequence> {
         val itemList= mutableListOf<CharSequence>()
         val type=item.house.bedType
        val type1=SpannableStringBuilder("床型:  ${type.orEmpty()}")
        type1.setSpan(
            TextAppearanceSpan(context,R.style.TextBold),0,2,Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        itemList.add(type1)
        val type2=SpannableStringBuilder("房型介绍:  ${item.house.introduce.orEmpty()}")
        type2.setSpan(
            TextAppearanceSpan(context,R.style.TextBold),0,4,Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        itemList.add(type2)
        val type3=SpannableStringBuilder("房间设施:  ${item.house.facilities.orEmpty()}")
        type3.setSpan(
            TextAppearanceSpan(context,R.style.TextBold),0,4,Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        itemList.add(type3)
        return itemList
    }

    /**
     * Yields two lines: the hotel's added instructions, then the names of the room's facilities. A
     * facility is listed when its value is found in getFacilitiesNos, and names keep the order of
     * item.facilities. With null or empty numbers the second line is empty.
     */
    private fun createEquipmentContent(item:RoomDetailEntity): String {
        val equipmentContent = if(item.getFacilitiesNos().isNullOrEmpty()){
            ""
        }else{
            val equipment=StringBuilder()
            val equipmentList=item.facilities.filter { item.getFacilitiesNos()!!.contains(it.value) }.map {it.labelname}
            equipmentList.forEachIndexed { index, value ->
             equipment.append(value)
                // The separator goes only between names, so facilities labelled A and B give "A、B"
                // with no trailing mark.
                if(index!=equipmentList.size-1){
                    equipment.append("、")
                }
            }
         equipment.toString()
        }
        return "补充说明:  ${item.hotel.addedInstructions.orEmpty()}\n${equipmentContent}"
    }

    /**
     * Any itemType not handled here leaves the recycled row showing its previous content.
     */
    override fun convert(holder: BaseViewHolder, item: RoomDetailEntity) {
        when(item.itemType){
            RoomDetailEntity.ROOM_DETAIL_HEADER->{
                holder.getView<TextView>(AppR.id.titleTxt).text=item.hotel.name
                holder.getView<TextView>(AppR.id.commentNumTxt).text="${ item.hotel.commentsNum }"
                holder.getView<TextView>(AppR.id.eyeNumTxt).text="${ item.hotel.browseNum }"
                holder.getView<RecyclerView>(R.id.tagListView).apply {
                    layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                    // Each bind makes a new TagAdapter from the comma-split typeName. An empty
                    // typeName still yields one empty tag, because splitting "" gives a single
                    // empty string.
                    val adapter = TagAdapter().apply { setNewInstance(item.hotel.typeName.split(",").toMutableList()) }
                    this.adapter=adapter
                    // Recycled views keep their decorations, so the check stops the tag spacing
                    // from stacking on every rebind.
                    if(itemDecorationCount==0){
                        addItemDecoration(TagItemDecoration())
                    }
                }
                holder.getView<JustifyTextView>(R.id.trafficDesc).apply {
                    Extension.showMoreAfterClick(this)
                    // Line breaks are removed from the introduction before it is trimmed, so it
                    // shows as one run of text.
                    this.text=item.hotel.introduce.replace("\n","").trim()
                }
                holder.getView<TextView>(AppR.id.telTxt).apply {
                    visibility=View.GONE
                    text="${ R.string.telephone.toResString(this@RoomDetailAdapter.context) }  ${item.hotel.mobileNo}"
                }
                holder.getView<TextView>(AppR.id.addressTxt).text="${R.string.address.toResString(context)}  ${ item.hotel.address }"
                //星星收藏管理
                holder.getView<ImageView>(AppR.id.star).apply {
                    // Uses the same type code and label as the CommentType built for this hotel's
                    // comments. The callback rebinds adapter position 0, where the header row is
                    // expected to sit, so the star redraws.
                    Extension.collectManager(this,"0007","住宿",item.hotel.id,item.hotel.name,initCollectInfo(item)){
                        notifyItemChanged(0)
                    }
                }
                //定位功能
                holder.getView<TextView>(R.id.openMapTxt).apply {
                    movementMethod=LinkMovementMethod.getInstance()
                    visibility=View.VISIBLE
                    setOnClickListener {
                        // Passes the hotel's longitude, latitude and address, with the activity
                        // that hosts the clicked view.
                        Extension.openBaiDuMap(it.getActivity(),item.hotel.longitude,item.hotel.latitude,item.hotel.address)
                    }
                }
            }
            RoomDetailEntity.ROOM_GROUP_TITLE->{
                // groupType picks the section title. Only GROUP_COMMENT shows the action button,
                // which opens the editor after the login check.
                if(item.groupType==RoomDetailEntity.GROUP_COMMENT){
                    holder.getView<TextView>(AppR.id.titleTxt).text=R.string.comments.toResString(context)
                    holder.getView<TextView>(R.id.actionTxt).apply {
                        visibility=View.VISIBLE
                        setOnClickListener {
                            // Opens the comment editor once the user is logged in
                            with(AppContext) { AppContext.get().isLogin(context,true,true,null,"Room_Comment"){
                                CommentEditActivity.launch(context, CommentType("0007", "住宿",item.hotel.id, item.hotel.name))
                            } }
                        }
                    }
                }else if(item.groupType==RoomDetailEntity.GROUP_ROOM_TYPE){
                    holder.getView<TextView>(AppR.id.titleTxt).text=R.string.room_type.toResString(context)
                    holder.getView<TextView>(R.id.actionTxt).apply {
                        visibility=View.GONE
                    }

                }else if(item.groupType==RoomDetailEntity.GROUP_BASE_INFO){
                    holder.getView<TextView>(AppR.id.titleTxt).text=R.string.equipment.toResString(context)
                    holder.getView<TextView>(R.id.actionTxt).apply {
                        visibility=View.GONE
                    }
                }
            }
            RoomDetailEntity.ROOM_TYPE_ITEM->{
                item.house.apply {
                   // Both the image and the count are inside this block. With an empty imgList,
                   // imgList[0] throws, so nothing after it in the block runs.
                   Extension.catchException {
                       holder.getView<ImageView>(AppR.id.Img).apply {
                           Glide.with(this).load(item.house.imgList[0].upadder).into(this)
                           setOnClickListener {
                               // Opens the image browser at index 0 with every image URL of the
                               // room.
                               BrowserImageActivity.launch(it.context,0,ArrayList(item.house.imgList.map { it.upadder }))
                           }
                       }
                       holder.getView<TextView>(R.id.imgNumTxt).text="${item.house.imgList.size}张"

                   }
                    holder.getView<TextView>(R.id.nameTxt).text=item.house.name
                    holder.getView<TextView>(R.id.detailTxt).apply {
                        setOnClickListener {view->
                            val adapter=HouseDetailAdapter().apply {
                                setNewInstance(createHouseDetail(item))
                            }
                            // The dialog is shown with the hosting activity's support fragment
                            // manager under the tag "detail".
                            BottomListDialog(adapter, LinearLayoutManager(view.context), HouseDetailItemDecoration()).show(view.getActivity().supportFragmentManager, "detail")
                        }
                        text=R.string.order_to_detail.toResString(this@RoomDetailAdapter.context)
                    }
                    // salePrice is shown as it is, with no formatting or currency sign.
                    holder.getView<TextView>(AppR.id.priceTxt).text="${item.house.salePrice}"
                }
            }
            RoomDetailEntity.ROOM_INFO_ITEM->{
               // Info rows show only the combined text. The hotel equipment heading and content
               // views in this layout are hidden.
               holder.getView<TextView>(R.id.baseInfoTxt).text=createEquipmentContent(item)
               holder.getView<View>(R.id.hotelEquipmentTxt).visibility=View.GONE
               holder.getView<TextView>(R.id.hotelEquipmentContentTxt).visibility=View.GONE
            }
            RoomDetailEntity.ROOM_COMMENT->{
                holder.getView<ScaleRatingBar>(AppR.id.ratingBar).apply {
                    visibility=View.VISIBLE
                    // ROOM_COMMENT rows require a non-null commentItem. Every access here uses !!
                    // and throws without it.
                    rating= item.getCommentItem()!!.szgrade.toFloat()
                    // The bar only displays the commenter's grade and ignores clicks.
                    isClickable=false
                }
                holder.getView<ImageView>(AppR.id.Img).apply {
                    Extension.catchException {
                        // photoUrl goes through HttpPath.getUrl before loading, and the image is
                        // center-cropped into the avatar view.
                        Glide.with(this).load(HttpPath.getUrl(item.getCommentItem()!!.photoUrl)).centerCrop().into(this)
                    }
                }
                holder.getView<TextView>(AppR.id.titleTxt).text=item.getCommentItem()!!.creatorName
                // Content arrives URL-encoded. Decoding as UTF-8 turns "+" into a space, and a
                // malformed "%" sequence makes URLDecoder throw IllegalArgumentException.
                holder.getView<TextView>(R.id.commentContentTxt).text=URLDecoder.decode(item.getCommentItem()!!.content,"UTF-8")
                holder.getView<TextView>(AppR.id.dateTxt).text=Extension.formatDate(item.getCommentItem()!!.createTime)
                holder.getView<RecyclerView>(R.id.imgRecyclerView).apply {
                    visibility=View.VISIBLE
                    // Exactly four images give 2 columns, a 2 by 2 block. Any other count gives 3
                    // columns, so 5 images show as rows of 3 and 2.
                    layoutManager=GridLayoutManager(this.context,if(item.getCommentItem()!!.imgList!=null && item.getCommentItem()!!.imgList.size==4) 2 else 3)
                    adapter= CommentAdapter().apply {
                        // A null imgList is handed to setNewInstance as null rather than as an
                        // empty list.
                        setNewInstance(item.getCommentItem()!!.imgList?.toMutableList())
                    }
                }
            }
        }
    }
}
