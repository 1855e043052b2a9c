/*
 * Handles a tap on a travel card row by running AppContext's login check with the adapter's
 * context and passing it a block that opens TravelCardDetailActivity with the card's id as a
 * string.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.view.View
import com.lansanix.destination.AppContext
import com.lansanix.destination.bean.TravelCardListData

class TravelCardClickListener(private val adapter: TravelCardAdapter, private val item: TravelCardListData) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(AppContext) { AppContext.get().isLogin(adapter.context, true, true, null, "TravelCard_Login") {
            TravelCardDetailActivity.launch(adapter.context, item.id.toString())
        } }
    }
}
