/*
 * Shows a titled screen with a back action whose vertical list is a ParkMultiAdapter, which
 * supplies its own fixed rows.
 */
package com.lansanix.destination.ui.destination.park

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity

class ParkActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ParkActivity::class.java))
        }
    }

    override fun layoutRes(): Int? = R.layout.title_recycleview

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        setMyTitle(R.string.tab_park)

        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            // No data is passed in, so the adapter's five built-in entries appear: one tip, three
            // content rows and one next row.
            it.adapter = ParkMultiAdapter()
        }
    }

}
