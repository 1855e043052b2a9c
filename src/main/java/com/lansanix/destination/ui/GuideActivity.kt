/*
 * Shows a full-screen guide of three swipeable images and opens the privacy dialog over it as soon
 * as the view is built. The pager adapter builds one ImageView per page through Picasso with a
 * matching placeholder, and keeps pages removed from the pager in a position-keyed cache so they
 * are re-attached rather than rebuilt. A click on the last page records that the first launch is
 * done, starts MainActivity and finishes this activity, while the back key is consumed.
 */
package com.lansanix.destination.ui

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lansanix.destination.R
import com.lansanix.destination.extension.noMemoryCache
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.ui.view.dialog.PrivacyDialog
import com.squareup.picasso.Picasso

/**
 * 功能:引导页
 */

class GuideActivity : BaseActivity() {
    override fun initWindow() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );//全屏
    }
    override fun layoutRes() = R.layout.activity_guide


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ViewPager>(R.id.guide_viewpager).adapter = GuideAdapter()
        PrivacyDialog().show(supportFragmentManager,"privacy")
    }


    fun toNextUi() {
        // Marks the first launch as done before moving on; finish() keeps the guide off the back
        // stack.
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }


    inner class GuideAdapter : PagerAdapter() {

        /**
         * Parallel to picResYs: the same position gives an image and its placeholder, and getCount
         * uses picRes, so both arrays must keep equal length.
         */
        private val picRes =
            arrayOf(R.mipmap.new_qidong1, R.mipmap.new_qidong2, R.mipmap.new_qidong3)
        private val picResYs =
            arrayOf(R.mipmap.new_qidong1_ys, R.mipmap.new_qidong2_ys, R.mipmap.new_qidong3_ys)

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getCount() = picRes.size

        private val imageCache = SparseArray<View>()

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as? View)?.let {
                container.removeView(it)
                // Keeping the removed view means a revisited page comes back with its loaded image
                // and click listener.
                imageCache.put(position, it)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            // A cached view is only re-attached; the Picasso load and listener setup run just on a
            // cache miss.
            var view = imageCache.get(position)
            if (view != null) {
                container.addView(view)
            }
            if (view == null) {
                view = ImageView(this@GuideActivity).apply {
                    Picasso.with(this@GuideActivity).load(picRes[position])
                        .placeholder(picResYs[position])
                        .noMemoryCache()
                        .into(this)

                }

                // With three images count - 1 is 2, so only the third page gets the click
                // listener.
                if (position == count - 1) {
                    view.setOnClickListener {
                        toNextUi()
                    }
                }

                container.addView(view)
            }
            return view
        }

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
