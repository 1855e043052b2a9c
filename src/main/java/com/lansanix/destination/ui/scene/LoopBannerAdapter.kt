/*
 * Feeds a banner that appears to scroll without end. While data is non-empty it reports
 * Int.MAX_VALUE items and maps each position back onto the list with a modulo. Each row inflates
 * item_img_layout and loads its item into the image with Glide.
 */
package com.lansanix.destination.ui.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.utils.Extension.catchException

class LoopBannerAdapter<T>(val context: Context) : RecyclerView.Adapter<BaseViewHolder>(){

    private var data: List<T> = mutableListOf()

    fun setNewInstance(list: List<T>) {
        data = list
        notifyDataSetChanged()
    }

    /**
     * This is the actual list length, since getItemCount reports Int.MAX_VALUE.
     */
    fun getRealSize() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_img_layout, parent, false)
        )
    }

    /**
     * Example: with 3 items, position 7 maps to 7 % 3 = 1. This is only reached when data is
     * non-empty, because getItemCount returns 0 otherwise.
     */
    private fun getItem(position: Int) = data[(position % data.size)]

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        catchException {
            val imageView = holder.getView<ImageView>(com.lansanix.yilvbao.app.R.id.Img)
            Glide
                .with(imageView)
                .load(getItem(position))
                .error(R.mipmap.new_applogo)
                .centerCrop()
                .into(imageView)
        }
    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else Int.MAX_VALUE
    }
}
