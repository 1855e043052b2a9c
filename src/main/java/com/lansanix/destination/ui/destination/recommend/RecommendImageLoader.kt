/*
 * Loads the first image of a recommendation item into the holder's ImageView with Glide,
 * center-cropped, showing the app logo on error; the load runs when invoked.
 */
package com.lansanix.destination.ui.destination.recommend

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.bean.recommend.RecommendItem

internal class RecommendImageLoader(private val helper: BaseViewHolder, private val item: RecommendItem) :
    () -> Unit {
    override fun invoke() {
        val view = helper.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img)
        Glide.with(view).load(item.imgList?.get(0)?.upadder)
            .error(R.mipmap.new_applogo)
            .centerCrop()
            .into(view)
    }
}
