/*
 * Shows two tabs in one screen, the user's travel cards and their travel card orders, and switches
 * between them with a pair of radio buttons that swap a fragment into a shared container. The
 * selected tab index is written back into the activity's own intent, so each onResume re-checks
 * the matching button and shows that tab again. The launch helper sets the starting index through
 * the same extra.
 */
package com.lansanix.destination.ui.mine.travelcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.core.view.isVisible

import com.google.android.material.radiobutton.MaterialRadioButton
import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil

class MineTravelCardActivity : BaseActivity() {

    companion object {
        private const val KEY_PAGE_INDEX = "KEY_PAGE_INDEX"
        /**
         * pageIndex picks the starting tab: 0 shows the first tab and 1 the second; onResume
         * indexes tabFragmentArray with it, so it must be 0 or 1.
         */
        fun launch(context: Context, pageIndex: Int = 0) {
            val intent = Intent(context, MineTravelCardActivity::class.java)
            intent.putExtra(KEY_PAGE_INDEX, pageIndex)
            context.startActivity(intent)
        }
    }

    override fun layoutRes(): Int? {
        return R.layout.activity_scene
    }

    /**
     * Labels, radio buttons and tabFragmentArray all line up by position, so index i means the
     * same tab in all three.
     */
    private val tabArray = arrayListOf("我的旅游卡", "旅游卡订单")
    /**
     * Each fragment is created once per activity and reused on every tab switch instead of being
     * recreated.
     */
    val tabFragmentArray =
        arrayListOf<BaseFragment>(com.lansanix.destination.ui.mine.travelcard.MineTravelCardFragment(), TravelCardOrderFragment())

    override fun initView(savedInstanceState: Bundle?) {
        // The top margin of one status bar height keeps the title bar below the status bar.
        findViewById<View>(R.id.titleBackLayout).addMargin(0, StatusBarUtil.getStatusBarHeight(this), 0, 0, true)
        findViewById<View>(R.id.titleBackLayout).isVisible = true
        setLeft {
            finish()
        }
        setMyTitle(R.string.mine_travel_card)

        findViewById<RadioGroup>(R.id.titleLayout).addMargin(0, 0, 0, 0, true)
        // List order fixes the index: ticketRadioBtn is tab 0 and travelCardBtn is tab 1.
        mutableListOf(
            findViewById<MaterialRadioButton>(R.id.ticketRadioBtn),
            findViewById<MaterialRadioButton>(R.id.travelCardBtn)
        ).forEachIndexed { index, button ->
            button.text = tabArray[index]
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Storing the index in the intent is what lets onResume bring back the last
                    // chosen tab.
                    intent.putExtra(KEY_PAGE_INDEX, index)
                    supportFragmentManager.beginTransaction()
                        .replace(com.lansanix.yilvbao.app.R.id.fragmentContainerView, tabFragmentArray[index])
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null intent or a missing extra falls back to tab 0.
        val index = intent?.getIntExtra(KEY_PAGE_INDEX, 0) ?: 0
        // Changing a button's checked state here also fires the listener from initView, which
        // commits its own replace.
        mutableListOf(
            findViewById<MaterialRadioButton>(R.id.ticketRadioBtn),
            findViewById<MaterialRadioButton>(R.id.travelCardBtn)
        ).forEachIndexed { radioIndex, button ->
            button.isChecked = radioIndex == index
        }
        // This replace runs even when no button's state changed and no listener fired, so the
        // container is always filled.
        supportFragmentManager.beginTransaction()
            .replace(com.lansanix.yilvbao.app.R.id.fragmentContainerView, tabFragmentArray[index])
            .commitAllowingStateLoss()
    }

}
