/*
 * Shows a static about screen: it fills in the version line and wires four rows to outside
 * actions, namely a phone dial, this app's store listing and two pages opened through WebActivity.
 * Nothing is loaded or kept; each tap only starts another activity.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.lansanix.destination.R
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast

class AboutUsActivity : BaseActivity() {
    override fun layoutRes(): Int? {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }

        // The version text is a fixed literal formatted into a string resource, not read from the
        // installed package.
        findViewById<TextView>(R.id.about_app_version).text =
                toResString(R.string.about_us_platform, this, "2.3.0")

        findViewById<TextView>(R.id.about_contact).setOnClickListener {
            //联系我们
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000")))
        }

        findViewById<TextView>(R.id.about_evaluation).setOnClickListener {
            //评论
            try {
                // The market scheme only resolves when a store app is installed; otherwise
                // startActivity throws, and the catch shows a toast instead of crashing.
                val cp=  Uri.parse("market://details?id=" + packageName)
                val intent=Intent(Intent.ACTION_VIEW,cp)
                // The store page is opened in its own task, apart from this app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }catch (e:Exception){
                toast(R.string.about_us_app_factory)
                e.printStackTrace()
            }

        }

        findViewById<TextView>(R.id.about_protocol).setOnClickListener {
            //软件协议
            WebActivity.to(this,"file:///android_asset/user_register_protocol.html")
        }

        findViewById<TextView>(R.id.about_privacy).setOnClickListener {
            //隐私政策
            WebActivity.to(this,"http://privacy.example/webchat/?wxName=undefined#/protocol")
        }
    }

    companion object {
        fun goto(context:Context) {
            context.startActivity(Intent(context,AboutUsActivity::class.java))

        }
    }
}
