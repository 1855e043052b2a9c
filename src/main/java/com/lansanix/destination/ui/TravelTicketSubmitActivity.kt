/*
 * Shows a confirmation screen for buying one scenic-area ticket and places the order for it. The
 * ticket arrives as a serializable intent extra; initView fills the labels, subscribes to the
 * shared real-name info manager, builds the date and travel-card dialogs, wires the listeners and
 * then fetches the user's cards for the ticket's scenic id. The buy button runs
 * submitTravelTicketOrder, which needs real-name info, a chosen play date and a chosen card before
 * it posts the order. The activity registers itself as an info callback in initView and removes
 * itself in onDestroy, so infoOver can redraw the person fields once the manager's info arrives.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.TravelTicketDetailBean
import com.lansanix.destination.bean.UseTravelCardBean
import com.lansanix.destination.extension.addChannelName
import com.lansanix.destination.extension.addOrderChannel
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toStrikethroughSpan
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.login.OtherUserInfoManager
import com.lansanix.destination.ui.view.dialog.CalendarDialog
import com.lansanix.destination.ui.view.dialog.SelectTravelCardDialog
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.getNowDateString

import java.util.ArrayList

/**
 * 景区票购买确认
 */
class TravelTicketSubmitActivity : BaseActivity(), OtherUserInfoManager.InfoCallBack {

    /**
     * Called by the shared info manager once it has info; passing false means a record that is
     * still missing does not start another load.
     */
    override fun infoOver() {
        showRealInfo(false)
    }

    /**
     * 将要购买的景区票
     */
    private var travelTicket: TravelTicketDetailBean.TravelTicketDetail? = null

    /**
     * 游玩时间选择
     */
    private lateinit var timeDialog: CalendarDialog

    /**
     * 旅游卡选择
     */
    private lateinit var travelCardDialog: SelectTravelCardDialog

    override fun layoutRes() = R.layout.activity_travel_ticket_submit

    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }
        // The cast is unconditional; goto, shown below, is the entry point that puts this extra.
        travelTicket =
            intent.getSerializableExtra(travel_ticket_key) as TravelTicketDetailBean.TravelTicketDetail
        travelTicket?.apply {
            findViewById<TextView>(R.id.travelTicketSubmit_ticket_tv).apply {
                // The ticket type name and card type are joined with no separator.
                text = "$sztickettypename$cardType"
            }
            findViewById<TextView>(R.id.travelTicketSubmit_price_tv).apply {
                // The list price is shown struck through, prefixed with the per_price string.
                text =
                    "${R.string.per_price.toResString(this@TravelTicketSubmitActivity)}$listingprice".toStrikethroughSpan()
            }
            // Registration comes before showRealInfo(true) so that a load started there can report
            // back to this screen through infoOver.
            AppContext.get().otherInfoManager.addInfoCallBack(this@TravelTicketSubmitActivity)
            showRealInfo(true)
            timeDialog = CalendarDialog(this@TravelTicketSubmitActivity).apply {
                // imaxdata caps the last date the calendar lets the user pick.
                setMaxDate(imaxdata)
            }
            // With no selection yet the button shows today's date, but that label alone does not
            // count as a choice: submit checks timeDialog.selectBean, not this text.
            findViewById<Button>(R.id.travel_play_date_tv).text =
                timeDialog.selectBean?.time ?: getNowDateString()
            travelCardDialog = SelectTravelCardDialog(this@TravelTicketSubmitActivity)
            initListener()
            // Cards are loaded last because the response callback writes into travelCardDialog,
            // which must already exist.
            loadTravelCardInfo(this@apply.iscenicid)
        }
    }

    /**
     * Fills the name, masked phone and masked id number from the cached real-name record. If the
     * record is null and load is true, the manager is asked to load it, and the result comes back
     * through infoOver.
     */
    private fun showRealInfo(load: Boolean) {
        AppContext.get().otherInfoManager.otherInfo.realNameInfo
            ?.apply {
                findViewById<TextView>(R.id.travel_Ticket_PersonName_tv).apply {
                    text = realName
                }
                findViewById<TextView>(R.id.travel_Ticket_PersonPhone_tv).apply {
                    text = StringUtils.safePhone(phone)
                }
                findViewById<TextView>(R.id.travel_Ticket_IdCard_tv).apply {
                    text = StringUtils.safeIdCard(idNum)
                }
            } ?:
        if (load) {
            AppContext.get().otherInfoManager.loadRealInfo()
        }
    }

    private fun loadTravelCardInfo(iscenicid: Int) {
        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getUserCard"))
            .addUsid()
            .addUrlParam("iscenicid", iscenicid)
            .build()
            .onlyCall("/tourcard/tourcard/v1/getUserCard", BaseBean.getListType(
                UseTravelCardBean::class.java
            )
                , object : SimpleHttpCallBack<BaseBean<ArrayList<UseTravelCardBean>>>() {
                    override fun success(t: BaseBean<ArrayList<UseTravelCardBean>>) {
                        // A null data list leaves the dialog untouched. After setData, the button
                        // shows whichever card the dialog reports as selected, if any.
                        t.data?.apply {
                            travelCardDialog.setData(this)
                            travelCardDialog.selectCard?.apply {
                                findViewById<Button>(R.id.select_id_card).text = name
                            }
                        }
                    }

                }
            )
    }

    private fun initListener() {
        timeDialog.setOnCalendarSelect(object : CalendarDialog.OnCalendarSelect {
            override fun onSelect(date: CalendarDialog.DateBean): Boolean {
                // Only the label changes here; the order later reads the play time from
                // timeDialog.selectBean.
                findViewById<Button>(R.id.travel_play_date_tv).text = date.time
                return true
            }

            override fun onAttention(date: CalendarDialog.DateBean) {

                // Picking a date the calendar flags for attention only shows a notice toast.
                toast(R.string.calendar_attention)
            }
        })
        findViewById<Button>(R.id.travel_play_date_tv).setOnClickListener {
            timeDialog.show()
        }
        travelCardDialog.setCallBack(object : SelectTravelCardDialog.SelectTravelCardCallBack {
            override fun select(bean: UseTravelCardBean?): Boolean {
                bean?.apply {
                    // A null selection leaves the previous card name on the button.
                    findViewById<Button>(R.id.select_id_card).text = name
                }
                return true
            }

        })
        findViewById<Button>(R.id.select_id_card).setOnClickListener {
            travelCardDialog.show()
        }
        findViewById<Button>(R.id.travelTicketDetail_buy_btn).setOnClickListener {
            submitTravelTicketOrder()
        }

    }

    /**
     * With no ticket the activity finishes. Without real-name info it toasts and triggers a load.
     * Otherwise it returns early with a toast when the date or card is missing, and only then
     * posts the order.
     */
    private fun submitTravelTicketOrder() {
        travelTicket?.apply {
            if (AppContext.get().otherInfoManager.otherInfo.realNameInfo != null) {
                val realInfo = AppContext.get().otherInfoManager.otherInfo.realNameInfo!!
                if (timeDialog.selectBean == null) {
                    toast(R.string.please_select_play_time)
                    return
                }
                if (travelCardDialog.selectCard == null) {
                    toast(R.string.please_select_travel_card)
                    return
                }
                // The request carries the card number as a URL parameter and the real-name fields
                // in an "lpr" map, with zjlb fixed to "01". Ticket ids come from the loaded
                // ticket, the quantity is always 1, and the play time comes from the calendar
                // selection.
                HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/newSaveOrder"))
                    .postJson(null, true)
                    .addUsid()
                    .addOrderChannel()
                    .addChannelName()
                    .addUrlParam("tourCardNo", travelCardDialog.selectCard.cardNumber)
                    .addUrlMap("lpr", hashMapOf(
                        "daoyou" to realInfo.realName,
                        "mobile" to realInfo.phone,
                        "zjhm" to realInfo.idNum,
                        "zjlb" to "01",
                        "ornote1" to realInfo.realName
                        )
                    )
                    .addParam("iscenicid", this@apply.iscenicid.toString())
                    .addParam("itickettypeid", this@apply.itickettypeid.toString())
                    .addParam("icrowdkindid", this@apply.icrowdkindid.toString())
                    // 门票数量
                    .addParam("num", "1")
                    .addParam("playtime", timeDialog.selectBean.time)
                    .addParam("icrowdkindpriceid", this@apply.icrowdkindpriceid.toString())

                    .build()
                    .onlyCall("/tourcard/tourcard/v1/newSaveOrder", BaseBean.getNormal(),
                        object :SimpleHttpCallBack<BaseBean<Map<String,Any>>>(
                            view = findViewById(R.id.travelTicketDetail_buy_btn),
                            context = this@TravelTicketSubmitActivity,
                            needShowLoad = true
                        ){
                            override fun success(t: BaseBean<Map<String, Any>>) {
                                // A business-level success shows a toast and jumps to MainActivity
                                // with arguments 1, 0, true. Otherwise the server's error message
                                // is toasted when there is one.
                                if(t.isSuccess()){
                                    toast(R.string.buy_success)
                                    MainActivity.goto_(this@TravelTicketSubmitActivity, 1, 0, true)
                                }else{
                                    t.errorMsg()?.apply { toast(this) }
                                }
                            }

                        }
                    )
            } else {
                // Reached when the user passed goto's check but the detailed record is not cached
                // yet; this asks the manager to fetch it again.
                toast(R.string.unKonw_real_info)
                showRealInfo(true)
            }
        } ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the shared manager stops calling back into this destroyed activity.
        AppContext.get().otherInfoManager.deleteInfoCallBack(this)
    }

    companion object {
        const val travel_ticket_key = "travel_ticket_key"
        /**
         * Opens the screen only when the shared info marks the user as real-name verified;
         * otherwise it only shows a toast.
         */
        fun goto(context: Context, travelTicket: TravelTicketDetailBean.TravelTicketDetail) {
            if (AppContext.get().otherInfoManager.otherInfo.isRealName) {
                context.startActivity(
                    Intent(
                        context, TravelTicketSubmitActivity::class.java
                    ).putExtra(travel_ticket_key, travelTicket)
                )
            } else {
                context.toast(R.string.please_first_realName)
            }
        }
    }
}
