/*
 * Full-screen image viewer started through launch. A non-zero drawable id shows that one resource
 * in a single ImageView and hides the pager views. Otherwise a non-empty URL list is paged in a
 * ViewPager2 whose pages load each URL with Glide, and a page callback is given the indicator text
 * view and the page count. The callback is only created on the paging path, so onDestroy
 * unregisters it only when it exists.
 */
package com.lansanix.destination.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.traffic.PageChangeCallback
import com.makeramen.roundedimageview.RoundedImageView

class BrowserImageActivity : BaseActivity() {

    companion object {
        /**
         * A null drawableId reads back as 0 in initView, which selects the URL path.
         */
        fun launch(context: Context, drawableId: Int? = null, uris: ArrayList<String>? = null, displayIndex: Int = 0) {
            context.startActivity(Intent(context, BrowserImageActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, uris)
                    .putExtra(KEY_DRAWABLE_ID, drawableId)
                    .putExtra(KEY_DISPLAY_INDEX, displayIndex))
        }

        private const val KEY_URLS = "KEY_URLS"
        private const val KEY_DRAWABLE_ID = "KEY_DRAWABLE"
        private const val KEY_DISPLAY_INDEX = "KEY_DISPLAY"
    }

    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    private var uris: ArrayList<String>? = null
    /**
     * The starting value is always replaced in initView before it is read.
     */
    private var drawableId: Int? = 0
    override fun layoutRes(): Int? {
        return R.layout.activity_browser_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        uris = intent?.getStringArrayListExtra(KEY_URLS)
        drawableId = intent.getIntExtra(KEY_DRAWABLE_ID, 0)
        // Here 0 means that no drawable was supplied, so the URL list decides what is shown.
        if(drawableId == 0){
            uris?.apply {
                // With a missing or empty list, no view's visibility is changed and no callback is
                // created.
                if(!this.isNullOrEmpty()){
                    // Assigning the callback here is what makes the isInitialized check in
                    // onDestroy true.
                    pageChangeCallback = PageChangeCallback(findViewById<TextView>(R.id.indicatorTxt), size)
                    findViewById<ImageView>(R.id.Img).visibility = View.GONE
                    findViewById<ViewPager2>(R.id.viewPager2).apply {
                        visibility = View.VISIBLE
                        this@BrowserImageActivity.findViewById<ImageView>(R.id.imgNumImg).visibility = View.VISIBLE
                        this@BrowserImageActivity.findViewById<TextView>(R.id.indicatorTxt).visibility = View.VISIBLE
                        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img_layout, uris) {
                            override fun convert(holder: BaseViewHolder, item: String) {
                                val img = holder.getView<RoundedImageView>(R.id.Img)
                                // The item layout's scaling and rounded corners are overridden so
                                // that each image shows whole and square-cornered.
                                img.scaleType = ImageView.ScaleType.FIT_CENTER
                                img.cornerRadius = 0.0f
                                Glide.with(holder.itemView).load(item).placeholder(R.mipmap.load).fitCenter().into(img)
                            }
                        }
                        // Registered before setCurrentItem, so the callback also sees the move to
                        // the starting page.
                        registerOnPageChangeCallback(pageChangeCallback)
                        // ViewPager2 clamps the index to the list range, so with 3 URLs a display
                        // index of 5 opens the last page (index 2).
                        setCurrentItem(intent.getIntExtra(KEY_DISPLAY_INDEX, 0), true)
                    }
                }
            }
        }else{
            // This is the single-image path, where Glide loads the resource id into the plain
            // ImageView.
            findViewById<ImageView>(R.id.Img).apply {
                visibility = View.VISIBLE
                Glide.with(this).load(drawableId).placeholder(R.mipmap.load).into(this)
            }

            findViewById<ViewPager2>(R.id.viewPager2).visibility = View.GONE
            findViewById<ImageView>(R.id.imgNumImg).visibility = View.GONE
            findViewById<TextView>(R.id.indicatorTxt).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because the callback exists only on the non-empty URL path, and
        // reading the lateinit field without it would throw.
        if(::pageChangeCallback.isInitialized){
            findViewById<ViewPager2>(R.id.viewPager2).unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }
}
