/*
 * Pages a banner list as ImageViews that Picasso fills from each banner's url, showing a
 * placeholder until the image arrives. Views removed in destroyItem go into a cache, and
 * instantiateItem takes from it before creating new ones. setData replaces the whole list and
 * tells the pager to reload.
 */
package com.lansanix.destination.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.lansanix.destination.R
import com.lansanix.destination.bean.BannerBean
import com.squareup.picasso.Picasso

class HomeViewPagerAdapter(val context:Context):PagerAdapter() {
    /**
     * A private copy, so later changes to the list passed to setData do not affect the pager.
     */
    private val dataSet = ArrayList<BannerBean.InnerBanner>()
    /**
     * ImageViews released by destroyItem, waiting for reuse; instantiateItem takes them from the
     * front.
     */
    private val imgCache = ArrayList<ImageView>()
    fun setData(dataSet: List<BannerBean.InnerBanner>){
        this.dataSet.clear()
        this.dataSet.addAll(dataSet)
        notifyDataSetChanged()
    }
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view===obj
    }

    override fun getCount(): Int = dataSet.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Reuse a cached ImageView when available, detaching it from its old parent first
        val view =  if(imgCache.isEmpty()) {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        }else {
            imgCache.removeAt(0).apply {
                parent?.let {
                    (it as? ViewGroup)?.removeView(this)
                }
            }
        }
        Picasso.with(context).load(dataSet[position].url).placeholder(R.mipmap.empty_photo).into(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? ImageView)?.let {
            container.removeView(it)
            imgCache.add(it)
        }
    }
}
