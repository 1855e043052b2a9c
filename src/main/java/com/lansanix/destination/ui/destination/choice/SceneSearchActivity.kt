/*
 * Shows the scene search screen by reusing the same title-plus-list layout as the hot scenes
 * screen. It swaps the normal title bar for a search bar with a cancel button, and fills the list
 * with SceneSearchAdapter rows that Flexbox lays out so tags flow left to right.
 */
package com.lansanix.destination.ui.destination.choice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity

class SceneSearchActivity : BaseActivity() {
    companion object{
        fun launch(context: Context){
            context.startActivity(Intent(context,SceneSearchActivity::class.java))
        }
    }
    override fun layoutRes()=R.layout.title_recycleview

    override fun initView(savedInstanceState: Bundle?) {
        // Both title views live in title_recycleview; hiding title_parent and showing titleLayout
        // turns the shared layout into a search header.
        val titleParent = findViewById<View>(R.id.title_parent)
        titleParent.visibility = View.GONE
        val titleLayout = findViewById<View>(R.id.titleLayout)
        titleLayout.visibility = View.VISIBLE
        val cancelBtn = findViewById<TextView>(R.id.cancelBtn)
        cancelBtn.setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            // Items are placed in rows from the left edge; SceneSearchAdapter then adjusts each
            // item's own flex params by view type.
            layoutManager = FlexboxLayoutManager(recyclerView.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = SceneSearchAdapter()
            addItemDecoration(SceneSearchItemDecoration(context))
        }
    }
}
