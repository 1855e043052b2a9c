/*
 * Handles a tap on one travel-card order row. If openingStatus is 4, or openingStatus is -1 with
 * payStatus 0, it requests an H5 pay URL for the order and opens the payment web page once the URL
 * arrives. If openingStatus is 3, it opens the card detail screen. The adapter's context supplies
 * the Application and must be a BaseActivity for observing, and the row's sceneDateBtn reflects
 * the request state.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.Item
import com.lansanix.destination.bean.PayUrlBean
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.destination.travelcard.TravelCardDetailActivity
import com.lansanix.destination.viewmodel.NetworkViewModel
import java.lang.ref.WeakReference

internal class TravelCardOrderClickListener(
    private val adapter: TravelCardOrderAdapter,
    private val item: Item,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other combination, such as openingStatus -1 with payStatus 1, falls through and the
        // tap does nothing.
        if (item.openingStatus == 4 || (item.openingStatus == -1 && item.payStatus == 0)) {
            val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(
                adapter.context.applicationContext as Application
            )
                .create(NetworkViewModel::class.java).getH5PayUrl(item.orderID)
            // Each tap creates a fresh view model and observer tied to the activity lifecycle, so
            // the cast fails if the adapter context is not a BaseActivity.
            viewModel.observe(adapter.context as BaseActivity) {
                // The button is passed through a WeakReference.
                ObserverView(arrayOf(WeakReference(holder.getView<View>(R.id.sceneDateBtn))))
                    .handleViewState(it)
                // Emissions that are not a PayUrlBean only change the button's view state.
                if (it is PayUrlBean) {
                    WebActivity.gotoPay(
                        adapter.context,
                        it.data,
                        WebPayActivity.PayObjection.TRAVELCARD
                    )
                }
            }
        } else if (item.openingStatus == 3) {
            TravelCardDetailActivity.launch(adapter.context, cardId = item.cardCode)
        }
    }
}
