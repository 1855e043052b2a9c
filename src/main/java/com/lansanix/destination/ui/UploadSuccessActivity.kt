/*
 * Shows an upload-success screen whose title bar is pushed down below the status bar. Both back
 * controls finish the activity, and the order button opens the travel-card list with argument 1.
 */
package com.lansanix.destination.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lansanix.destination.R
import com.lansanix.destination.ui.mine.travelcard.MineTravelCardActivity
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil

class UploadSuccessActivity :BaseActivity(){

    override fun layoutRes() = R.layout.activity_upload_success

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.titleLayout).apply {
            // A top margin equal to the status bar height keeps the title layout clear of the
            // status bar.
            addMargin(0,StatusBarUtil.getStatusBarHeight(this@UploadSuccessActivity),0,0,true)
        }
        findViewById<TextView>(R.id.backBtn).setOnClickListener {
            finish()
        }
        setLeft {
            finish()
        }
        setTitle(R.string.app_name)
        findViewById<TextView>(R.id.orderBtn).setOnClickListener {
            MineTravelCardActivity.launch(this@UploadSuccessActivity,1)
        }
    }



}
