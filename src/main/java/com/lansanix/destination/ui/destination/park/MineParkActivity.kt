/*
 * Opens a titled list screen with a back action that finishes it, filled by a MineParkAdapter with
 * its default contents and spaced by MineParkItemDecoration.
 */
package com.lansanix.destination.ui.destination.park

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity

class MineParkActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MineParkActivity::class.java))
        }
    }

    override fun layoutRes(): Int? = R.layout.title_recycleview

    override fun initView(savedInstanceState: Bundle?) {
        setMyTitle(R.string.mine_park)

        setLeft { finish() }

        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv.apply {
            layoutManager = LinearLayoutManager(context)
            // Built with no arguments, the adapter shows its default nine entries.
            adapter = MineParkAdapter()
            addItemDecoration(MineParkItemDecoration())
        }
    }
}
