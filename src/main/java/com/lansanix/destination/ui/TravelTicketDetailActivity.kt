/*
 * Shows details of one scenic spot, fetched by id from getTicketInfo. load sends the request and
 * passes a successful reply to setDate. setDate stores the detail in travelTicket, fills the views
 * and only then installs the click handlers, so the buttons do nothing before data arrives. Failed
 * requests and unsuccessful replies show the empty layout with the message.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.TravelTicketDetailBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toStrikethroughSpan
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.utils.BusinessUtils
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.goToMapApp
import com.lansanix.destination.utils.goToPhone

import kotlinx.android.synthetic.main.activity_travel_ticket_detail.*

/**
 * 景点详情
 */
class TravelTicketDetailActivity: BaseActivity() {

    // Stays null until setDate runs; the phone and buy handlers read it.
    var travelTicket: TravelTicketDetailBean.TravelTicketDetail? = null

    override fun layoutRes(): Int? = R.layout.activity_travel_ticket_detail

    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }

        load()
    }

    private fun load(){
        // The scene id comes from scene_id_key; a missing extra sends 0.
        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getTicketInfo"))
            .get().addUsid().addUrlParam("scienid", intent.getIntExtra(scene_id_key, 0))
            .build().call(BaseBean.getBaseType(TravelTicketDetailBean::class.java),
            object : SimpleHttpCallBack<BaseBean<TravelTicketDetailBean>>(context = this@TravelTicketDetailActivity){
                override fun success(t: BaseBean<TravelTicketDetailBean>) {
                    if(t.isSuccess())
                        // A successful reply whose data or inner data is null leaves the screen
                        // unchanged and shows no empty layout.
                        t.data?.data?.run { setDate(this) }
                    else
                        showEmptyLayout(t.errorMsg())
                }

                override fun error(error: String?, isNetWork: Boolean) {
                    super.error(error, isNetWork)
                    showEmptyLayout(error)
                }
            })
    }

    private fun setDate(travelTicket: TravelTicketDetailBean.TravelTicketDetail){
        this.travelTicket = travelTicket
        travelTicketDetail_scene_tv.text = travelTicket.szscenicname
        travelTicketDetail_level_tv.text = BusinessUtils.getSceneLevelName(travelTicket.szgrade).toResString(this)
        travelTicketDetail_address_tv.text = travelTicket.szinnername
        travelTicketDetail_introduction_tv.text = travelTicket.szsimpleintroduction
        // Joins the ticket type name and cardType with no separator.
        travelTicketDetail_ticket_tv.text = "${travelTicket.sztickettypename}${travelTicket.cardType}"
        // Builds the per_price label followed by listingprice as text, then shows it struck
        // through.
        val price = R.string.per_price.toResString(this) + StringUtils.floatToString(travelTicket.listingprice)
        travelTicketDetail_price_tv.text = price.toStrikethroughSpan()

        initListener()
    }

    private fun initListener(){
        travelTicketDetail_address_tv.setOnClickListener {
            // Uses the address as displayed, which is szinnername.
            goToMapApp(this, travelTicketDetail_address_tv.string())
        }
        travelTicketDetail_phone_ib.setOnClickListener {
            goToPhone(this, travelTicket?.szphone)
        }
        travelTicketDetail_show_more_btn.setOnClickListener {
            // Lifts the line limit to show the full introduction, then hides the button because it
            // has done its job.
            travelTicketDetail_introduction_tv.maxLines = Integer.MAX_VALUE
            travelTicketDetail_show_more_btn.visibility = View.GONE
        }
        travelTicketDetail_buy_btn.setOnClickListener {
            // Opens the submit screen with the full detail; does nothing while travelTicket is
            // null.
            travelTicket?.run { TravelTicketSubmitActivity.goto(this@TravelTicketDetailActivity, this) }
        }
    }

    companion object{
        /**
         * Extra key that load reads the scene id from.
         */
        const val scene_id_key = "scene_id_key"

        fun goto(context: Context, sceneId: Int){
            context.apply {
                startActivity(Intent(this, TravelTicketDetailActivity::class.java)
                    .putExtra(scene_id_key, sceneId))
            }
        }
    }
}
