/*
 * Shows a scenic spot's ticket screen and starts a booking from it. initView builds the date
 * calendar and the ticket list, then loadData fetches the spot by the id in the launching intent.
 * A successful fetch wires the click listeners and fills the banner, text and ticket rows through
 * showDetail. A row's reserve button stores the chosen row in selectedTicket, requires a picked
 * date, and then either calls toNextUi or opens login. A result with request code 100 and
 * RESULT_OK runs toNextUi again. toNextUi posts a one-ticket booking and, on success, opens
 * TicketSubmitActivity.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BannerBean
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.SceneDetail
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.adapter.HomeViewPagerAdapter
import com.lansanix.destination.ui.adapter.MyBaseAdapter
import com.lansanix.destination.ui.login.LoginActivity
import com.lansanix.destination.ui.view.dialog.CalendarDialog
import com.lansanix.destination.ui.view.dialog.WebViewDialog
import com.lansanix.destination.utils.BusinessUtils
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.getNowDateString
import com.lansanix.destination.utils.goToMapApp
import kotlinx.android.synthetic.main.activity_scene_ticket_detail_collaps.*

class SceneTicketDetailActivity : BaseActivity() {
    // Holds the play date the user picked in selectBean, which both the reserve check and the
    // booking request read; showDetail limits its range through maxDate.
    lateinit var dialog: CalendarDialog
    // Created on the first tap of either the booking-notice label or a row's description, then
    // reused by both; its text is loaded only when it is created.
    var bookDialog: WebViewDialog? = null
    override fun layoutRes(): Int? = R.layout.activity_scene_ticket_detail_collaps
    var detail: SceneDetail? = null
    // Set before the date and login checks run, so toNextUi can still find the chosen row when it
    // is called again from onActivityResult after login.
    var selectedTicket: TicketAndPrice? = null

    private lateinit var adapter: SceneTicketAdapter
    // Emptied and refilled on each showDetail, with one banner entry per provider picture.
    private val pics = ArrayList<BannerBean.InnerBanner>()
    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }
        dialog = CalendarDialog(this)
        dialog.onCalendarSelect = object : CalendarDialog.OnCalendarSelect {
            override fun onSelect(date: CalendarDialog.DateBean): Boolean {
                // Shows the picked date string in the date field.
                scene_play_date_tv.text = date.time
                return false
            }

            override fun onAttention(date: CalendarDialog.DateBean) {
                toast(R.string.calendar_attention)
            }
        }
        val selectBean: CalendarDialog.DateBean? = dialog.selectBean
        // Shows today's date when nothing is picked yet, but reserving still needs a real
        // selectBean, so this default text is never booked.
        scene_play_date_tv.text = selectBean?.time ?: getNowDateString()

        // Rows are inflated straight into the scene_tickets_ll container rather than a recycling
        // list.
        adapter = SceneTicketAdapter(this, scene_tickets_ll, R.layout.scene_detail_ticket)
        adapter.setHaveDividerLine(false)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // A missing extra gives id 0, which is sent to the server unchanged.
        loadData(intent.getLongExtra(idKey, 0))
    }

    // Runs only after a successful load, so the address, date and booking-notice views do nothing
    // until data has arrived.
    private fun initListener() {
        scene_show_more_btn.setOnClickListener {
            // Expands the introduction to its full length and hides the button, so this works
            // once.
            scene_introduction.maxLines = Int.MAX_VALUE
            it.visibility = View.GONE
        }

        scene_address_tv.setOnClickListener {
            goToMapApp(this, scene_address_tv.text.toString())
        }

        scene_play_date_tv.setOnClickListener {
            dialog.show()
        }

        book_need_know.setOnClickListener {
            if (bookDialog == null) {
                bookDialog = WebViewDialog(this)
                bookDialog?.setTitle(R.string.book_rule)
                detail?.let {
                    bookDialog?.loadText(it.provider?.strbookdescription)
                }
            }
            bookDialog?.show()
        }
    }

    // Sends a GET for the scenic id. A successful body wires the listeners and renders the data; a
    // failed body or a network error shows the empty layout with its message.
    private fun loadData(iscenicid: Long) {
        HttpUtils.Builder(HttpPath.getUrl("/ec/book/getProviderIndex"))
            .get()
            .addUrl()
            .addUrlParam("iscenicid", iscenicid)
            .build()
            .call(BaseBean.getBaseType(SceneDetail::class.java),
                object : SimpleHttpCallBack<BaseBean<SceneDetail>>(context = this@SceneTicketDetailActivity) {
                    override fun success(result: BaseBean<SceneDetail>) {
                        if (result.isSuccess()) {
                            initListener()
                            showDetail(result.data)
                        } else {
                            showEmptyLayout(result.errorMsg())
                        }
                    }

                    override fun error(error: String?, isNetWork: Boolean) {
                        super.error(error, isNetWork)
                        showEmptyLayout(error)
                    }
                })
    }

    // A null detail closes the screen instead of showing a half-filled page.
    private fun showDetail(detail: SceneDetail?) {
        this.detail = detail
        if (detail != null) {
            // Caps the calendar at the provider's last bookable date.
            dialog.maxDate = detail.provider.imaxdata
            scene_name_tv.text = detail.provider.szscenicname
            scene_level_tv.setText(BusinessUtils.getSceneLevelName(detail.provider.szgrade))
            scene_address_tv.text = detail.provider.szaddress
            // Clears before refilling so a repeated load does not duplicate banner pictures.
            pics.clear()
            // The index becomes the banner id and the picture address fills both of the other
            // fields.
            detail.provider?.list?.forEachIndexed { index, it ->
                pics.add(BannerBean.InnerBanner(index, it.upadder, it.upadder))
            }
            val pagerAdapter = HomeViewPagerAdapter(applicationContext)
            pagerAdapter.setData(pics)
            viewPager.setDotParentView(dotParent)
            viewPager.adapter = pagerAdapter
            scene_introduction.text = detail.provider.szsimpleintroduction
            // Flattens tickets and prices into one row per pair: two tickets with three and one
            // prices give four rows.
            adapter.clear()
            detail.plist?.forEach {
                it?.priceList?.forEach { that ->
                    adapter.addData(TicketAndPrice(it, that))
                }
            }
            adapter.notifyDataSetChange()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the web-view dialog only if it was ever created.
        bookDialog?.release()
    }

    // An inner class, so rows can reach the activity's dialog, bookDialog, detail and
    // selectedTicket.
    inner class SceneTicketAdapter(context: Context, viewGroup: ViewGroup, res: Int) :
        MyBaseAdapter<TicketAndPrice>(context, viewGroup, res) {

        override fun initViewData(position: Int, t: TicketAndPrice, holder: BaseViewHolder<TicketAndPrice>) {
            holder.getTextView(R.id.tv_name).text = t.ticket.sztickettypename
            holder.getTextView(R.id.price_name).text = t.price.szcrowdkindname
            holder.getTextView(R.id.tv_price).text = StringUtils.floatToString(t.price.mactualsaleprice)
            // Opens the same shared booking-notice dialog as the page-level label.
            holder.getTextView(R.id.tv_desc).setOnClickListener {
                if (bookDialog == null) {
                    bookDialog = WebViewDialog(this@SceneTicketDetailActivity)
                    bookDialog?.setTitle(R.string.book_rule)
                    detail?.let {
                        bookDialog?.loadText(it.provider?.strbookdescription)
                    }
                }
                bookDialog?.show()
            }

        }

        override fun initListener(position: Int, holder: BaseViewHolder<TicketAndPrice>) {
            super.initListener(position, holder)
            holder.getView(R.id.btn_reserve_click).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The holder's tag is cast as this row's TicketAndPrice.
                    selectedTicket = holder.tag as TicketAndPrice
                    // The date is checked before login, so a missing date stops the booking even
                    // for a logged-in user.
                    if (dialog.selectBean == null) {
                        toast(R.string.please_select_play_time)
                        return
                    }
                    if (AppContext.get().loginManager.isLogin()) {
                        toNextUi()
                    } else {
                        LoginActivity.launch(this@SceneTicketDetailActivity)
                    }

                }
            })
        }

    }


    // Does nothing when no row is selected. It sends playtime and iscenicid both as URL parameters
    // and in the JSON body, and always books a quantity of "1".
    fun toNextUi() {
        selectedTicket?.let { ticketPrice ->
            HttpUtils.Builder(HttpPath.getUrl("/ec/book/v1/destine"))
                .postJson().addUrlParam("iscenicid", detail!!.iscenicid)
                .addUrlParam("playtime", dialog.selectBean.time)
                .addUsid()
                .addParam("playtime", dialog.selectBean.time)
                .addParam("itickettypeid", ticketPrice.ticket.itickettypeid.toString())
                .addParam("icrowdkindid", ticketPrice.price.icrowdkindid.toString())
                .addParam("icrowdkindpriceid", ticketPrice.price.icrowdkindpriceid.toString())
                .addParam("num", "1")
                .addParam("iscenicid", detail!!.iscenicid.toString())
                .build()
                .onlyCall("/ec/book/v1/destine", BaseBean.normal, object : SimpleHttpCallBack<BaseBean<Map<String, Any>>>(context = this@SceneTicketDetailActivity, needShowLoad = true) {
                    // Only a successful body moves on; any other result is left to the base
                    // callback.
                    override fun success(result: BaseBean<Map<String, Any>>) {
                        if (result.isSuccess()) {
                            // Passes the same ticket, price, date and scenic id on to the submit
                            // screen.
                            TicketSubmitActivity.goto(this@SceneTicketDetailActivity, ticketPrice.ticket, ticketPrice.price, dialog.selectBean.time, detail!!.iscenicid)
                        }
                    }
                })
        }
    }

    // One list row: a ticket type together with one of its crowd prices.
    data class TicketAndPrice(val ticket: SceneDetail.Ticket, val price: SceneDetail.TicketPrice)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * Retries the booking only for request code 100 when the result is RESULT_OK.
         */
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                toNextUi()
            }
        }
    }

    companion object {
        const val idKey = "id_key"

        /**
         * Starts the screen with the scenic id stored under idKey, which initView reads back.
         */
        fun to(context: Context, id: Long) {
            context.startActivity(Intent(context, SceneTicketDetailActivity::class.java).putExtra(idKey, id))
        }
    }
}
