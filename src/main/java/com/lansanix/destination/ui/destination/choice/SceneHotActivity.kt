/*
 * Shows a two-column grid of scene cards, opened through launch with no extras; the left title
 * action closes the screen and the search icon on the right opens SceneSearchActivity.
 */
package com.lansanix.destination.ui.destination.choice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.SceneStateAdapter

class SceneHotActivity : BaseActivity() {
    companion object{
        fun launch(context:Context){
            context.startActivity(Intent(context,SceneHotActivity::class.java))
        }
    }
    override fun layoutRes()= R.layout.title_recycleview

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        setRightDrawable(R.drawable.icon_search){
            SceneSearchActivity.launch(this)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            layoutManager = GridLayoutManager(context,2)
            // Six fixed strings give six cards in three rows of two; the strings themselves never
            // reach the views, because SceneStateAdapter.convert binds nothing.
            adapter = SceneStateAdapter(arrayListOf("1","2","3","4","5","6"),R.layout.item_scene_hot_item)
            addItemDecoration(SceneItemDecoration())
        }
    }
}
