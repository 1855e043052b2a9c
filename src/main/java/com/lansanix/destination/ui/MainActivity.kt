/*
 * Hosts four tab fragments in a ViewPager2 that is switched only by four checkable bottom tabs,
 * whose checked state is reset by hand on every switch. The last tab first goes through
 * AppContext's login check and switches only inside the callback given to it. onNewIntent reads
 * the extras written by launch or goto_ to pick a tab, hands that fragment its sub-page or title
 * index as arguments, then overwrites the extra with 0. Back is consumed with a toast whenever
 * timeBound.enable() returns true.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.CheckedTextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.extension.toast
import com.lansanix.destination.login.LoginManager
import com.lansanix.destination.ui.destination.DestinationFragment
import com.lansanix.destination.ui.discover.DiscoverFragment
import com.lansanix.destination.ui.fragment.BaseFragment
import com.lansanix.destination.ui.mine.MeFragment
import com.lansanix.destination.ui.scene.SceneTicketFragment
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.TimeBound
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), LoginManager.LoginCallBack {
    // On a successful check this screen unregisters itself from the login manager's callbacks.
    override fun login(check: Boolean, data: Any?) {
       if (check){
           AppContext.get().loginManager.deleteCallBack(this)
       }
    }


    // Created once and returned by createFragment, so positions 0 to 3 must stay in the same order
    // as drawableIds and the tab views destination, celebration, discover, mine.
    private val fragmentArray =
        arrayListOf<BaseFragment>(DestinationFragment(), SceneTicketFragment(), DiscoverFragment(), MeFragment())
    private var checkedTextViews: List<CheckedTextView>? = null
    private val drawableIds = arrayListOf(
        R.drawable.tab_destination,
        R.drawable.tab_celebration,
        R.drawable.tab_discover,
        R.drawable.tab_mine
    )


    override fun layoutRes(): Int {
        return R.layout.activity_main;
    }


    override fun initView(savedInstanceState: Bundle?) {
        // With four pages a limit of 4 keeps every created page alive; with user input off, only
        // the setCurrentItem calls here change pages.
        viewPager.offscreenPageLimit = 4
        viewPager.isUserInputEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragmentArray.size
            override fun createFragment(position: Int) = fragmentArray[position]
        }

        val layouts = arrayListOf<AppCompatCheckedTextView>(
            destination, celebration, discover, mine
        )

        layouts.forEachIndexed { index, appCompatCheckedTextView ->
            appCompatCheckedTextView.apply {
                // Replaces each tab's top drawable with drawableIds[index] at 28 dp by 28 dp.
                Extension.resizeTopCompoundDrawable(
                    appCompatCheckedTextView,
                    drawableIds[index],
                    Extension.getDp(28).toInt(),
                    Extension.getDp(28).toInt()
                )
                setOnClickListener {
                    //最后一个需要登录才能跳转
                    if (index == layouts.size - 1) {
                        //登录
                        with(AppContext) { AppContext.get().isLogin(
                            applicationContext,
                            true,
                            callbackKey = "Main_Login"
                        ) {
                            //登录之后直接跳转过去
                            AppContext.getMainHandler().post {
                                // Runs only through the isLogin callback, posted to the main
                                // handler, and then does the same switch and single check as the
                                // other tabs.
                                viewPager.setCurrentItem(index, true)
                                layouts.forEach {
                                    it.isChecked = false
                                }
                                appCompatCheckedTextView.isChecked = true
                            }
                        } }
                    } else {
                        // Unchecking every tab before checking the clicked one leaves exactly one
                        // tab checked.
                        viewPager.setCurrentItem(index, true)
                        layouts.forEach {
                            it.isChecked = false
                        }
                        appCompatCheckedTextView.isChecked = true
                    }
                }
            }
        }
        checkedTextViews = layouts
        // Matches the first page the pager shows.
        destination.isChecked = true
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.logD("MAIN_PAGE:${intent?.getIntExtra(KEY_SUB_PAGE_INDEX, 0)}")
        // Title-page branch: always returns to tab 0 and gives the first fragment its title index,
        // ignoring PAGE_INDEX.
        if (intent?.getBooleanExtra(KEY_PAGE_CHANGE_FLAG, false) == true) {
            val index = intent?.getIntExtra(TITLE_PAGE_INDEX, 0) ?: 0
            val fragment = fragmentArray[0]
            val bundle = Bundle()
            bundle.putInt(TITLE_PAGE_INDEX, index)
            // Replaces the fragment's earlier arguments with a Bundle holding only this index.
            fragment.arguments = bundle
            viewPager.setCurrentItem(0, true)
            arrayListOf<AppCompatCheckedTextView>(destination, celebration, discover, mine)
                .forEachIndexed { index, appCompatCheckedTextView ->
                    appCompatCheckedTextView.isChecked = false
                    if (index == 0) {
                        appCompatCheckedTextView.isChecked = true
                    }
                }
            // Resets the title index in the delivered intent to 0 once it has been passed on.
            intent?.putExtra(TITLE_PAGE_INDEX, 0)
        } else {
            // For example launch(ctx, pageIndex = 2, subPageIndex = 1) selects tab 2 and gives
            // DiscoverFragment a Bundle with KEY_SUB_PAGE_INDEX = 1. The index is not
            // range-checked, so a value outside 0..3 makes fragmentArray[index] throw.
            val index = intent?.getIntExtra(PAGE_INDEX, 0) ?: 0
            val fragment = fragmentArray[index]
            val bundle = Bundle()
            bundle.putInt(KEY_SUB_PAGE_INDEX, intent?.getIntExtra(KEY_SUB_PAGE_INDEX, 0) ?: 0)
            fragment.arguments = bundle
            viewPager.setCurrentItem(index, true)
            arrayListOf<AppCompatCheckedTextView>(destination, celebration, discover, mine)
                .forEachIndexed { i, view ->
                    view.isChecked = false
                    if (i == index) {
                        view.isChecked = true
                    }
                }

            intent?.putExtra(KEY_SUB_PAGE_INDEX, 0)
        }


    }

    private val timeBound = TimeBound(2000)
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When enable() is true the press only shows the toast; otherwise back falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && timeBound.enable()) {
            toast(R.string.click_next_to_close)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    companion object {
        /**
         * Always writes all four extras, with defaults of 0 and false, so onNewIntent takes the
         * PAGE_INDEX branch unless isTitlePageChange is true.
         */
        fun launch(
            context: Context,
            pageIndex: Int = 0,
            subPageIndex: Int = 0,
            titlePageIndex: Int = 0,
            isTitlePageChange: Boolean = false
        ) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .putExtra(PAGE_INDEX, pageIndex)
                    .putExtra(KEY_SUB_PAGE_INDEX, subPageIndex)
                    .putExtra(TITLE_PAGE_INDEX, titlePageIndex)
                    .putExtra(KEY_PAGE_CHANGE_FLAG, isTitlePageChange)
            )
        }

        const val PAGE_INDEX = "PAGE_INDEX"
        const val TITLE_PAGE_INDEX = "title_page_index"
        const val KEY_PAGE_CHANGE_FLAG = "KEY_PAGE_CHANGE_FLAG"
        /**
         * The stored key text differs from the constant's name, so senders must use the constant
         * rather than retype the string.
         */
        const val KEY_SUB_PAGE_INDEX = "KEY__SUB_PAGE_INDEX"

        const val page_key = "page_key"
        const val sub_page_key = "sub_page_key"
        const val sub_page_refresh = "sub_page_refresh"
        const val orid_key = "orid_key"
        const val travel_orid_key = "travel_orid_key"


        /**
         * NEW_TASK lets this start the activity from a non-activity context, and CLEAR_TOP clears
         * activities above an existing MainActivity. It sets no KEY_PAGE_CHANGE_FLAG, so
         * onNewIntent uses page and subPage through its PAGE_INDEX branch.
         */
        fun goto_(
            context: Context,
            page: Int = 0,
            subPage: Int = 0,
            refresh: Boolean = false,
            orid: String? = null,
            travelOrder: Boolean = false
        ) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(PAGE_INDEX, page)
                putExtra(KEY_SUB_PAGE_INDEX, subPage)
                putExtra(sub_page_refresh, refresh)
                putExtra(orid_key, orid)
                putExtra(travel_orid_key, travelOrder)

            })
        }
    }
}
