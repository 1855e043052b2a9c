/*
 * Shows a list of image URLs one per page in a ViewPager, opening at the index passed in the
 * intent and keeping a current/total counter in step as the user swipes. goto_ writes the index
 * and list extras that initView reads back. The pager adapter uses plain ImageViews as its page
 * objects. It keeps the views it removes in a cache keyed by position, so revisiting a page reuses
 * the same view.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lansanix.destination.R
import com.squareup.picasso.Picasso
import java.util.ArrayList

class ShowPicViewPagerActivity : BaseActivity() {
    companion object {
        fun goto_(context: Context, pics: ArrayList<String>, index: Int) {
            val i = Intent(context, ShowPicViewPagerActivity::class.java).putExtra(index_key, index).putStringArrayListExtra(pics_key, pics)
            context.startActivity(i)
        }

        const val index_key = "index_key"
        const val pics_key = "pics_key"
    }

    private var index = 0
    private var pics = ArrayList<String>()

    override fun layoutRes() = R.layout.activity_show_pic_viewpager

    override fun initView(savedInstanceState: Bundle?) {
        setLeft(R.mipmap.return_white) {
            finish()
        }
        setTitleBackColor(ContextCompat.getColor(this, R.color.black))
        setMyTitle("")
        index = intent.getIntExtra(index_key, 0)
        pics = intent.getStringArrayListExtra(pics_key)!!
        // The counter is one-based, so index 0 shows 1.
        findViewById<TextView>(R.id.tv_curr).text = (index + 1).toString()
        findViewById<TextView>(R.id.tv_count).text = pics.size.toString()
        findViewById<ViewPager>(R.id.showpicViewPager_vp).adapter = VGPicAdapter(this, pics)
        findViewById<ViewPager>(R.id.showpicViewPager_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_curr).text = (position + 1).toString()
            }

        })
        // Jumps to the start page once the adapter and listener are in place; with no index extra
        // this stays on the first page.
        findViewById<ViewPager>(R.id.showpicViewPager_vp).currentItem = index
    }

    private class VGPicAdapter(val context: Context, val pics: ArrayList<String>) : PagerAdapter() {
        /**
         * Holds page views detached in destroyItem, keyed by position, so instantiateItem can take
         * them back instead of creating a new ImageView.
         */
        private val imageCache = SparseArray<View>()
        /**
         * Each page's key object is the view itself, so an identity check matches a page to its
         * view.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun getCount() = pics.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var item = imageCache[position]
            if (item != null) {
                // A cached view gets its URL loaded again, showing the placeholder until the image
                // arrives, and is attached to the container again.
                Picasso.with(item.context).load(pics[position]).placeholder(R.mipmap.empty_photo).into((item as ImageView))
                container.addView(item)
            }
            if (item == null) {
                item = ImageView(context)
                Picasso.with(context).load(pics[position]).placeholder(R.mipmap.empty_photo).into(item)
                container.addView(item)
            }
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val imageView = `object` as? View
            if (imageView != null) container.removeView(imageView)
            // Only non-null views are detached and remembered for reuse at this position.
            if (imageView != null) imageCache.put(position, imageView)
        }


    }
}
