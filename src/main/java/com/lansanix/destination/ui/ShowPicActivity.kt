/*
 * Shows a titled list of image URLs as a two-column staggered grid, where each cell's height
 * follows the aspect ratio of its loaded picture. toShowPicActivity writes the title and the URL
 * list as intent extras, and initView reads them back. Tapping a cell hands the whole list and the
 * tapped position to ShowPicViewPagerActivity for full-screen paging.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lansanix.destination.R
import com.lansanix.destination.ui.adapter.RecyclerBaseAdapter
import com.lansanix.destination.utils.DensityUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.ArrayList

class ShowPicActivity : BaseActivity() {

    private lateinit var adapter: ShowPicAdapter

    override fun layoutRes() = R.layout.activity_show_pic

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        setMyTitle(intent.getStringExtra(title_key))
        // A missing pics extra gives an empty grid rather than a crash.
        val list = intent.getStringArrayListExtra(pics_key) ?: ArrayList()
        adapter = ShowPicAdapter(this, R.layout.item_show_pic, list)
        findViewById<RecyclerView>(R.id.showPic_rv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.showPic_rv).adapter = adapter
    }


    private class ShowPicAdapter(context: Context, res: Int?, pics: ArrayList<String>? = null) :
            RecyclerBaseAdapter<String>(context, res, pics) {
        /**
         * Each of the two grid columns is half the screen width, and cells start square until
         * their bitmap arrives.
         */
        val defaultWidth = DensityUtils.getScreenWidth(context) / 2
        val defaultHeight = defaultWidth

        override fun initListener(viewType: Int, holder: BaseHolder<String>) {
            super.initListener(viewType, holder)
            // Only normal item types get the square starting height and the click handler.
            if (isNormalType(viewType)) {
                holder.getImageView(R.id.item_showPic_iv).layoutParams.height = defaultHeight
                holder.getImageView(R.id.item_showPic_iv).setOnClickListener {
                    ShowPicViewPagerActivity.goto_(context, getData()!!, holder.layoutPosition)
                }
            }

        }

        override fun initData(position: Int, holder: BaseHolder<String>, t: String) {

            Picasso.with(context).load(t).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (bitmap != null) {
                        // Example: a screen 1080 wide gives defaultWidth 540, and an 800x600
                        // bitmap gives tempHeight 540*600/800 = 405. minHeight is round(540/1.5) =
                        // 360, and a screen 1920 high gives maxHeight 960, so the cell becomes
                        // 405. Very wide images are raised to 360, and very tall ones are capped
                        // at half the screen height.
                        val tempHeight = defaultWidth * bitmap.height / bitmap.width
                        val maxHeight = DensityUtils.getScreenHeight(context) / 2
                        val minHeight = Math.round(defaultWidth / 1.5)
                        val safeHeight = Math.min(maxHeight, Math.max(tempHeight, minHeight.toInt())).toInt()
                        holder.getImageView(R.id.item_showPic_iv).layoutParams.height = safeHeight
                        holder.getImageView(R.id.item_showPic_iv).setImageBitmap(bitmap)
                    }

                }

                // Load start and failure leave the cell at its current height and image.
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                override fun onBitmapFailed(errorDrawable: Drawable?) {}
            })
        }

    }


    companion object {
        const val title_key = "title_key"
        const val pics_key = "pics_key"
        fun toShowPicActivity(context: Context, title: String, pics: ArrayList<String>, requestCode: Int? = null) {
            val intent = Intent(context, ShowPicActivity::class.java)
                    .putExtra(title_key, title)
                    .putStringArrayListExtra(pics_key, pics)
            // The request code is used only when the caller is an Activity; when it is null, or
            // the context is not an Activity, the screen starts without expecting a result.
            if (requestCode != null && context is Activity)
                context.startActivityForResult(intent, requestCode)
            else
                context.startActivity(intent)
        }
    }
}
