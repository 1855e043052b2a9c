/*
 * Click listener whose onClick takes no action for any view.
 */
package com.lansanix.destination.ui.destination

import android.view.View

class ListMultiAdapterConvertClick6 : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
