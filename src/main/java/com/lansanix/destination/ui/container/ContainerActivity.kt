/*
 * Shows one of several content fragments on a single titled screen, chosen by an integer target
 * code in the launching intent. launch puts the target and a page index into the intent. initView
 * reads the target back, adds the matching fragment to the container view and sets the title. The
 * order target passes the page index on to its fragment. The city, features and cultural targets
 * all reuse one browser fragment class, which a Long type argument tells what to show.
 */
package com.lansanix.destination.ui.container

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lansanix.destination.R
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.destination.city.CityBrowserFragment
import com.lansanix.destination.ui.fragment.OrderFragment
import com.lansanix.destination.utils.Extension.addMargin
import com.lansanix.destination.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_container.*

class ContainerActivity : BaseActivity() {

    override fun layoutRes(): Int? {
        return R.layout.activity_container
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Uses the status bar height as the top margin value for the title row, so the row clears
        // the status bar area.
        title_parent.addMargin(top = StatusBarUtil.getStatusBarHeight(this), isAdd = true)
        setLeft {
            finish()
        }

        // A missing extra reads as -1, which matches no branch, so an intent without a known
        // target shows only the title bar and back button, with no fragment and no title.
        when (intent.getIntExtra(TARGET_KEY, -1)) {
            ORDER -> {
                // commitAllowingStateLoss lets the add run even after state has been saved, but
                // the transaction can then be dropped if the activity is later restored.
                supportFragmentManager.beginTransaction()
                    .add(
                        com.lansanix.yilvbao.app.R.id.fragmentContainerView,
                        OrderFragment().apply {
                            arguments = Bundle().apply {
                                // Passes the page index on unchanged: launch(context, ORDER, 2)
                                // gives the order fragment 2, and the default 0 applies only when
                                // the extra is absent.
                                putInt(PAGE_INDEX, intent.getIntExtra(PAGE_INDEX, 0))
                            }
                        }
                    )
                    .commitAllowingStateLoss()
                setMyTitle(R.string.order)
            }
            CITY -> {
                setMyTitle(R.string.city_browser)
                supportFragmentManager.beginTransaction()
                    .add(
                        com.lansanix.yilvbao.app.R.id.fragmentContainerView,
                        CityBrowserFragment().apply {
                            arguments = Bundle().apply {
                                // Stored as Long, so the reader must use getLong.
                                putLong(CityBrowserFragment.KEY_TYPE, CityBrowserFragment.CITY_BROSWER)
                            }
                        }
                    )
                    .commitAllowingStateLoss()
            }
            FEATURES -> {
                setMyTitle(R.string.features)
                supportFragmentManager.beginTransaction()
                    .add(
                        com.lansanix.yilvbao.app.R.id.fragmentContainerView,
                        CityBrowserFragment().apply {
                            arguments = Bundle().apply {
                                putLong(CityBrowserFragment.KEY_TYPE, CityBrowserFragment.GUANYUAN_FEATURE)
                            }
                        }
                    )
                    .commitAllowingStateLoss()
            }
            CULTURAL -> {
                setMyTitle(R.string.cultural)
                supportFragmentManager.beginTransaction()
                    .add(
                        com.lansanix.yilvbao.app.R.id.fragmentContainerView,
                        CityBrowserFragment().apply {
                            arguments = Bundle().apply {
                                putLong(CityBrowserFragment.KEY_TYPE, CityBrowserFragment.CULTURAL)
                            }
                        }
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val TARGET_KEY = "TARGET_KEY"
        const val PAGE_INDEX = "KEY_PAGE_INDEX"

        fun launch(context: Context, target: Int, pageIndex: Int = 0) {
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(TARGET_KEY, target)
            intent.putExtra(PAGE_INDEX, pageIndex)
            context.startActivity(intent)
        }

        /**
         * initView reads these target codes, and a new code needs its own branch there or it ends
         * up in the empty case.
         */
        const val ORDER = 0
        const val CITY = 1
        const val FEATURES = 2
        const val CULTURAL = 3
    }

}
