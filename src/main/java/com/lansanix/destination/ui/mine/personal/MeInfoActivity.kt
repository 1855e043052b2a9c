/*
 * Shows the signed-in user's profile as a list of tappable rows and writes edits back through the
 * service. Each resume and each pull-to-refresh calls refresh, which fetches the profile with
 * service.getCustom and turns a CustomBean into a UserInfo. bindData then rebuilds the whole
 * adapter list and keeps that UserInfo in a field that the birthday picker reads later. Some rows
 * open ModifyNikeNameActivity. The gender and birthday rows save straight away through
 * saveCustomNew and rebind only when the response code is 200. The last row logs out, deletes the
 * stored user on the IO dispatcher and then returns to MainActivity.
 */
package com.lansanix.destination.ui.mine.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.TimeNext
import com.lansanix.destination.bean.mine.CustomBean
import com.lansanix.destination.bean.mine.SaveCustomResponse
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.bean.mine.toUserInfo
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.ModifyNikeNameActivity
import com.lansanix.destination.ui.view.dialog.NotifyDialog
import com.lansanix.destination.ui.view.dialog.WheelDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.StatusBarUtil
import com.lansanix.destination.utils.StringUtils
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeInfoActivity : BaseActivity() {

    companion object {
        /**
         * Key for the UserInfo extra put by launch; nothing in this class reads it back, since the
         * profile is reloaded by refresh.
         */
        private const val KEY_AVATAR_URL = "KEY_AVATAR"
        fun launch(
            context: Context,
            userInfo: UserInfo
        ){
            // putExtra can take the UserInfo only because UserInfo is Parcelable or Serializable.
            context.startActivity(
                Intent(context, MeInfoActivity::class.java)
                    .putExtra(KEY_AVATAR_URL, userInfo)
            )
        }
    }
    /**
     * Refreshing on every resume makes edits made in ModifyNikeNameActivity show when the user
     * comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }
    private lateinit var mineAdapter: MineInfoAdapter
    private lateinit var userInfo: UserInfo

    override fun layoutRes() = R.layout.title_recycleview
    private fun refresh(){
        // ObserverView updates the swipe-refresh view for every emitted state, but only a
        // CustomBean rebuilds the list, so other states leave the rows as they were.
        service.getCustom().observe(this, Observer {
            ObserverView(
                arrayOf(WeakReference(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)))
            ).handleViewState(it)
            if (it is CustomBean){
                bindData(it.toUserInfo())
            }
        })
    }
    override fun initView(savedInstanceState: Bundle?) {
        val title = findViewById<RelativeLayout>(R.id.title_parent)
        with(Extension) {
            // Adds the status bar height as top margin so the title bar sits below the status bar.
            title.addMargin(top = StatusBarUtil.getStatusBarHeight(this@MeInfoActivity))
        }
        mineAdapter = MineInfoAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mineAdapter
            it.addItemDecoration(MineInfoItemDecoration(it.context))
        }

        setLeft {
            finish()
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).also {
            it.setOnRefreshListener {
                refresh()
            }
        }
    }
    /**
     * Replaces all rows on each call. The save callbacks change this same UserInfo object before
     * the server answers, so after a failed save the local value stays changed until the next
     * refresh.
     */
    fun bindData(userInfo: UserInfo){
        this.userInfo = userInfo

        mineAdapter.setNewInstance(
            mutableListOf(
                MineInfoEntity.Builder().viewType(0).groupType(2).title(R.string.mine_header_img.toResString(applicationContext)).img(R.mipmap.icon_head_img_default).userInfo(userInfo).build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.me_info_nike.toResString(applicationContext)).desc(userInfo.note6).click {
                                    // The rows that open ModifyNikeNameActivity differ only by the
                                    // trailing number passed (none, 4, 2, 3).
                                    ModifyNikeNameActivity.launch(this,userInfo)
                }.build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.mine_real_name.toResString(applicationContext)).desc(userInfo.lname).click {
                    ModifyNikeNameActivity.launch(this,userInfo,4)
                }.build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.me_info_phone.toResString(applicationContext)).groupType(3).desc(userInfo.mobile).click {

                }.build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.mine_email.toResString(applicationContext)).desc(userInfo.email).click {
                    ModifyNikeNameActivity.launch(this,userInfo,2)
                }.build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.me_info_sex.toResString(applicationContext)).desc(when(userInfo.inote3){
                    // inote3 uses 1 and 2 for the two genders; any other value shows an empty
                    // description.
                    1 -> R.string.me_info_male.toResString(this)
                    2 -> R.string.me_info_female.toResString(this)
                    else -> ""
                }).click {
                    // Each item carries "1" or "2" as its data, which the click parses with toInt
                    // into inote3, the same codes the description above maps back.
                    NotifyDialog.Builder<String>(this)
                        .style(R.style.animDialog)
                        .addData(R.string.me_info_male.toResString(this),"1")
                        .addData(R.string.me_info_female.toResString(this),"2")
                        .setItemClickListener { t, position ->
                            service.saveCustomNew(userInfo.also {
                                it.inote3 = t.toInt()
                            }).observe(this,{
                                // Only a SaveCustomResponse with code 200 rebuilds the list.
                                if (it is SaveCustomResponse && it.code == 200){
                                    bindData(userInfo)
                                }
                            })
                        }.build().show()
                }.build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.me_info_birthday.toResString(applicationContext)).desc(userInfo.note7).click {
                                       birthDayClick.invoke()
                }.build(),
                MineInfoEntity.Builder().viewType(0).title(R.string.me_info_address.toResString(applicationContext)).desc(userInfo.addr).click {
                    ModifyNikeNameActivity.launch(this,userInfo,3)
                }.build(),
                MineInfoEntity.Builder().viewType(1).title(R.string.mine_quite_account.toResString(applicationContext)).click {
                    // Clears the login state first. The stored user is deleted off the main
                    // thread, and MainActivity opens only after that delete finishes. If database
                    // is null, nothing navigates and the screen stays open.
                    val appContext = AppContext.get()
                    appContext.loginManager.unLoginAndDeleteUser()
                    val database =  AppContext.database
                    if (database != null) {
                       lifecycleScope.launch {
                            withContext(Dispatchers.IO){
                                database.loginDao().deleteUser()
                            }
                            MainActivity.launch(this@MeInfoActivity, 0)
                             finish()
                        }
                    }
                }.build()
            )
        )
    }
    /**
     * Builds a year, month and day tree for the wheel, with years 1900 up to and including the
     * current year (until year+1). It then finds the wheel indices of the saved birthday, falling
     * back to today's date when note7 does not split into ints. Each index stays 0 when nothing
     * matches, so a year before 1900 lands on 1900.
     */
    private val birthDayClick = {
        val next = TimeNext("all_year",time = 0, type = TimeNext.TimeType.NONE)
        for (i in 1900 until (Calendar.getInstance()[Calendar.YEAR]+1)){
            next.addNex(TimeNext(i.toString(), i, TimeNext.TimeType.YEAR))
        }
        val userInfoTime = userInfo.note7
        val string = StringUtils.splitToInt(userInfoTime) ?: arrayOf(Calendar.getInstance()[Calendar.YEAR],(Calendar.getInstance()[Calendar.MONTH]+1),Calendar.getInstance()[Calendar.DAY_OF_MONTH])
        var yearIndex = 0
        var monthIndex = 0
        var dayIndex = 0
        for ((index,item) in string.withIndex()){
            if (index == 0){
                // With the years starting at 1900, a saved 1990 matches at yearIndex 90.
                next.calculationNexts().withIndex().forEach {  nxt->
                    if (nxt.value is TimeNext && (nxt.value as TimeNext).time == item){
                        yearIndex = nxt.index
                    }
                }
            }else if (index == 1){
                // Relies on the year being handled first, because it reads the months under
                // yearIndex. Month nodes hold zero-based months, so a saved month 5 matches the
                // node whose time is 4.
                next.calculationNexts()[yearIndex].calculationNexts().withIndex().forEach {  nxt->
                    if (nxt.value is TimeNext && (nxt.value as TimeNext).time+1 == item){
                        monthIndex = nxt.index
                    }
                }
            }else if (index == 2){
                // Day nodes hold the plain day number and sit under the chosen year and month, so
                // the days offered depend on both.
                next.calculationNexts()[yearIndex].calculationNexts()[monthIndex].calculationNexts().withIndex().forEach {  nxt->
                    if (nxt.value is TimeNext && (nxt.value as TimeNext).time == item){
                        dayIndex = nxt.index
                    }
                }
            }
        }

        WheelDialog(this,next)
            .setCurrent(yearIndex,monthIndex,dayIndex)
            .setSelect { year, month, date ->
                service.saveCustomNew(userInfo.also {
                    // Rewrites note7 from the names of the picked nodes. Like the gender save, it
                    // changes userInfo before the response arrives.
                    it.note7 = StringUtils.spliceTime(year.name,month.name,date.name)
                }).observe(this,{
                    if (it is SaveCustomResponse && it.code == 200){
                        bindData(userInfo)
                    }
                })
            }.show()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
