/*
 * Hosts a ShowTicketFragment from the layout in search mode and passes the search box text to it
 * whenever the keyboard's search action fires, while the cancel button just closes the screen.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.lansanix.destination.R
import com.lansanix.destination.extension.string
import com.lansanix.destination.ui.fragment.ShowTicketFragment

class SearchActivity : BaseActivity() {

    private lateinit var fragment: ShowTicketFragment

    override fun layoutRes() = R.layout.activity_search

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is declared in the layout, so it already exists here, and the boolean flag
        // becomes its arguments before any search is run.
        val bundle = Bundle()
        bundle.putBoolean("search_key", true)
        fragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as ShowTicketFragment
        fragment.arguments = bundle
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            //点击搜索调用
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                fragment.searchLoad(findViewById<EditText>(R.id.et_search).string())
            }
            // Returning true only for the search action consumes it; other IME actions fall
            // through to the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    companion object {
        fun goto_(context: Context) =
                context.startActivity(Intent(context, SearchActivity::class.java))

    }
}
