package com.lansanix.destination.ui.scene

import android.view.View
import com.tencent.smtt.sdk.WebView
import com.lansanix.destination.utils.Extension

/**
 * Loads the map image for the scenic spot, or hides the view when there is no address or coordinate.
 */
internal class SceneDetailMapAction(private val webView: WebView, private val item: SceneDetailEntity): ()-> Unit {

    /**
     * The map loads only when both address and longitude are present. Longitude holds both
     * coordinates joined by a comma, e.g. "120.1,30.2" gives 120.1 then 30.2.
     */
    override fun invoke() {
        if (!item.groupTicketsData!!.data.provider.szaddress.isNullOrEmpty()
            && !item.groupTicketsData!!.data.provider.longitude.isNullOrEmpty()) {

            val split = item.groupTicketsData!!.data.provider.longitude?.split(",")

            with(Extension) {
                webView.loadMapImg(
                    item.groupTicketsData!!.data.provider.szaddress,
                    split?.get(0)?.toDouble(),
                    split?.get(1)?.toDouble()
                )
            }
        } else {
            webView.visibility = View.GONE
        }
    }

}
