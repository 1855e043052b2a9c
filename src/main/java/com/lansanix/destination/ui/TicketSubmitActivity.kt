/*
 * Collects purchase details for one ticket and price chosen on another screen, validates them, and
 * posts an order. goto packs the ticket, price, play time and scene id into the Intent, and
 * initView reads them back and sets the quantity cap. initData then fills the labels, builds the
 * real-name adapter when the price needs it, and sets the quantity to one. showNum keeps num, the
 * total, the +/- buttons and the adapter's row count in step. The buy button validates traveller
 * and buyer fields before submit serialises everything into one JSON order and acts on the server
 * reply.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.SceneDetail
import com.lansanix.destination.extension.asMapGet
import com.lansanix.destination.extension.addChannelName
import com.lansanix.destination.extension.addOrderChannel
import com.lansanix.destination.extension.addSimpleTextChange
import com.lansanix.destination.extension.addUrl
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.string
import com.lansanix.destination.extension.toast
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.adapter.MyBaseAdapter
import com.lansanix.destination.utils.NumberUtils
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.utils.isIdCard
import com.lansanix.destination.utils.isPhone

import org.json.JSONArray
import org.json.JSONObject

class TicketSubmitActivity : BaseActivity(){

    private var ticket: SceneDetail.Ticket? = null
    private  var price: SceneDetail.TicketPrice? = null
    /**
     * Current ticket quantity. It starts at 0 and is set only in showNum, which clamps it to
     * 1..ticketMax.
     */
    private var num = 0
    private var scene_id = 0

    /**
     * Upper bound on num. initView sets it to maxNum for real-name prices and to Int.MAX_VALUE
     * otherwise.
     */
    var ticketMax = maxNum

    /**
     * Non-null only when the price needs real names, because only dealRealName creates it.
     */
    private var adapter: RealNameAdapter? = null

    companion object {

        const val maxNum = 5

        const val ticket_key = "ticket_key"
        const val price_key = "price_key"
        const val play_time_key = "play_time_key"
        const val scene_key = "scene_key"

        /**
         * Starts this screen with every extra that initView reads back. The ticket and price are
         * read with getSerializableExtra casts, so they must arrive as Serializable extras.
         */
        fun goto(context: Context, ticket: SceneDetail.Ticket,
                 price: SceneDetail.TicketPrice, time: String, scene_id: Int) {
            context.startActivity(Intent(context, TicketSubmitActivity::class.java)
                        .putExtra(ticket_key, ticket)
                        .putExtra(price_key, price)
                        .putExtra(play_time_key, time)
                        .putExtra(scene_key, scene_id)
                    )
        }
    }

    override fun layoutRes() = R.layout.activity_ticket_submit

    override fun initView(savedInstanceState: Bundle?) {
        setLeft { finish() }
        // These reads must come before initData, since isRealName, showNum and submit all use
        // price, and submit sends scene_id (0 when the extra is absent).
        scene_id = intent.getIntExtra(scene_key, 0)
        ticket = intent.getSerializableExtra(ticket_key) as SceneDetail.Ticket
        price = intent.getSerializableExtra(price_key) as SceneDetail.TicketPrice

        // Real-name prices cap the order at maxNum and show that number in the hint. Other prices
        // have no practical cap.
        if(isRealName()) {
            ticketMax = maxNum
            findViewById<TextView>(R.id.ticketOrderNumAttention).text = toResString(
                    R.string.buy_num_realName, this, ticketMax)
        }else {
            ticketMax = Int.MAX_VALUE
            findViewById<TextView>(R.id.ticketOrderNumAttention).text = toResString(
                    R.string.buy_num, this)
        }

        initData()
    }

    private fun initData() {
        // If either extra is missing, the screen closes without filling or wiring any views.
        if(ticket == null || price == null) finish()
        else{
            findViewById<TextView>(R.id.ticketOrder_ticket_name).text = ticket!!.sztickettypename
            findViewById<TextView>(R.id.ticketOrder_ticket_type).text =
                    "${price!!.szcrowdkindname} ${toResString(R.string.money_symbol, this)} ${StringUtils
                            .floatToString(price!!.mactualsaleprice)}"

            findViewById<TextView>(R.id.ticketOrder_enter_time).text = intent.getStringExtra(play_time_key)

            // dealRealName must run before showNum(1) so the new adapter is sized to one traveller
            // row. Starting from num 0, showNum(1) gives max(min(1, ticketMax), 1) = 1.
            dealRealName()

            showNum(1)

            initListener()
        }
    }

    private fun initListener() {

        findViewById<ImageButton>(R.id.ticketNumRed).setOnClickListener {
            showNum(-1)
        }

        findViewById<ImageButton>(R.id.ticketNumAdd).setOnClickListener {
            showNum(1)
        }

        // Checks run in order and stop at the first failure with a toast: traveller rows
        // (real-name prices only), then buyer name, phone, and ID card.
        findViewById<Button>(R.id.ticketOrder_buy_btn).setOnClickListener {
            //检查出行人信息
            if(adapter != null){
                if(!adapter!!.checkOver()) return@setOnClickListener
            }

            if(findViewById<EditText>(R.id.buy_name).string().isEmpty()) {
                toast(R.string.please_enter_buy_per_name)
                return@setOnClickListener
            }
            if(!findViewById<EditText>(R.id.buy_phone).string().isPhone()) {
                toast(R.string.please_enter_buy_per_phone)
                return@setOnClickListener
            }
            if(!findViewById<EditText>(R.id.buy_idCard).string().isIdCard()) {
                toast(R.string.please_enter_buy_per_idCard)
                return@setOnClickListener
            }

            submit()
        }
    }

    /**
     * Builds one JSONObject with a tourist array from the adapter when present, lprlist holding
     * the buyer, and list holding the order line. The whole object is sent as the orderInfo URL
     * parameter.
     */
    private fun submit(){
        val json = JSONObject()

        if(adapter != null) {
            adapter!!.inputInfo(json)
        }

        //购票人信息
        val lprlist = JSONArray()
        val lprinfo = JSONObject()
        lprinfo.put("zjlb", "01")
        lprinfo.put("daoyou", findViewById<EditText>(R.id.buy_name).string())
        lprinfo.put("zjhm", findViewById<EditText>(R.id.buy_idCard).string())
        lprinfo.put("mobile", findViewById<EditText>(R.id.buy_phone).string())
        lprinfo.put("rzti", intent.getStringExtra(play_time_key))
        lprinfo.put("iscenicid", scene_id)
        lprlist.put(lprinfo)
        json.put("lprlist", lprlist)

        //其他各种信息
        val list = JSONArray()
        val orderinfo = JSONObject()
        orderinfo.put("itickettypeid", ticket!!.itickettypeid)
        orderinfo.put("isenough", true.toString())
        // numb and totalnum both carry the clamped quantity, while distributePrice is the unit
        // price rather than the total.
        orderinfo.put("numb", num)
        orderinfo.put("ipeoplenumrange", price!!.isrealname)
        orderinfo.put("distributePrice", price!!.mactualsaleprice)
        orderinfo.put("freenum", 0)
        orderinfo.put("yearpoint", "")
        orderinfo.put("usid", "YOUR_DISTRIBUTOR_ID")
        orderinfo.put("issale", 0)
        orderinfo.put("icrowdkindid", price!!.icrowdkindid)
        orderinfo.put("monthpoint", "0")
        orderinfo.put("icrowdkindpriceid", price!!.icrowdkindpriceid)
        orderinfo.put("basnum", 0)
        orderinfo.put("iscenicid", scene_id)
        orderinfo.put("point", "0")
        orderinfo.put("scheme", 0)
        orderinfo.put("scnum", 0)
        orderinfo.put("totalnum", num)
        list.put(orderinfo)
        json.put("list", list)

        // The same path given to HttpPath.getUrl is passed again to onlyCall.
        HttpUtils.Builder(HttpPath.getUrl("/ec/distributorShop/v1/saveOrderForTourists"))
                .postJson()
                .addUsid()
                .addUrl()
                .addChannelName()
                .addOrderChannel()
                .addUrlParam("fxid", "YOUR_DISTRIBUTOR_ID")
                .addUrlParam("remark", "Android目的地订单", true)
                .addUrlParam("orderInfo", json.toString(), true)
                .addUrlParam("returnUrl", "http://shop.example/#/my-personalUser/MyOrderDetailsPage?", true)
                .build()
                .onlyCall("/ec/distributorShop/v1/saveOrderForTourists",
                        BaseBean.normal, object: SimpleHttpCallBack<BaseBean<Map<String, Any?>?>>(null,
                        findViewById<Button>(R.id.ticketOrder_buy_btn), this@TicketSubmitActivity, true){
                    override fun success(t: BaseBean<Map<String, Any?>?>) {
                        // On a failed result the server's error message is toasted and the user
                        // stays on this screen.
                        if(t.isSuccess){
                            // A data map with a view key sends payment to a web page. returnUrl is
                            // read from data["Msg"] as a map, falling back to an empty string, and
                            // orid is passed on when present.
                            if(t.data != null && t.data!!.containsKey("view")){
                                //需要用H5页面去支付
                                var returnUrl = t.data!!["Msg"]?.asMapGet("returnUrl")?.toString() ?: ""

                                WebActivity.gotoPay(this@TicketSubmitActivity,
                                        t.data!!["view"].toString(),
                                        WebPayActivity.PayObjection.TICKET,
                                        returnUrl = returnUrl,
                                        oridNo = t.data!!["orid"]?.toString()
                                )
                            }else{
                                // Without a view key the order needs no web payment step, so the
                                // app returns to MainActivity.
                                MainActivity.goto_(this@TicketSubmitActivity, 1, 0)
                            }
                        }else toast(t.errorMsg())
                    }
                })
    }

    private fun showNum(add: Int){
        // Clamps to 1..ticketMax. For example, with ticketMax 5, num 5 and add 1 give min(6, 5) =
        // 5; num 1 and add -1 give max(0, 1) = 1.
        var n = Math.max(Math.min(num + add, ticketMax), 1)
        findViewById<TextView>(R.id.ticketNum).text = "$n"

        // Disables the button that would push past a bound. If ticketMax is 1, this first branch
        // wins, so add stays enabled, but pressing it cannot raise n.
        if(n <= 1) {
            findViewById<ImageButton>(R.id.ticketNumRed).isEnabled = false
            findViewById<ImageButton>(R.id.ticketNumAdd).isEnabled = true
            findViewById<ImageButton>(R.id.ticketNumRed).setColorFilter(Color.parseColor("#999999"))
            findViewById<ImageButton>(R.id.ticketNumAdd).setColorFilter(Color.parseColor("#54a0f8"))
        } else if(n >= ticketMax) {
            findViewById<ImageButton>(R.id.ticketNumRed).isEnabled = true
            findViewById<ImageButton>(R.id.ticketNumAdd).isEnabled = false
            findViewById<ImageButton>(R.id.ticketNumRed).setColorFilter(Color.parseColor("#54a0f8"))
            findViewById<ImageButton>(R.id.ticketNumAdd).setColorFilter(Color.parseColor("#999999"))
        } else {
            findViewById<ImageButton>(R.id.ticketNumRed).isEnabled = true
            findViewById<ImageButton>(R.id.ticketNumAdd).isEnabled = true
            findViewById<ImageButton>(R.id.ticketNumRed).setColorFilter(Color.parseColor("#54a0f8"))
            findViewById<ImageButton>(R.id.ticketNumAdd).setColorFilter(Color.parseColor("#54a0f8"))
        }

        // num is stored only after clamping, so the total and the adapter below both see the
        // bounded value.
        num = n

        // The total is the unit price multiplied by num through NumberUtils.FloatMultiply, then
        // formatted with StringUtils.floatToString.
        findViewById<TextView>(R.id.ticketOrder_money).text = StringUtils.floatToString(
                NumberUtils.FloatMultiply(price!!.mactualsaleprice, num.toFloat()))

        // Resizes the traveller rows to num and refreshes them. Both calls are skipped when
        // adapter is null.
        adapter?.addToNum(num)
        adapter?.notifyDataSetChange()
    }

    /**
     * Throws if price was never set, so every caller depends on initView having read the extra
     * first.
     */
    private fun isRealName(): Boolean = price!!.realName()

    private fun dealRealName(){
        if(isRealName()) {
            findViewById<LinearLayout>(R.id.ticketOrder_real_name).visibility = View.VISIBLE
            //出游人
            adapter = RealNameAdapter(this, findViewById<LinearLayout>(R.id.ticketOrder_chu_ll),
                    R.layout.item_ticket_order_chu)
            adapter?.apply {
                haveDividerLine = true
                line_height = 8f
            }
        }else {
            findViewById<LinearLayout>(R.id.ticketOrder_real_name).visibility = View.GONE
        }
    }

    /**
     * An inner class, so inputInfo can read the activity's price and scene_id. Each row shows a
     * numbered label and two fields whose edits are written back into the row's RealName.
     */
    private inner class RealNameAdapter(val context: Context, viewGroup: ViewGroup, res: Int): MyBaseAdapter<RealName>(
            context, viewGroup, res){

        override fun initViewData(position: Int, t: RealName, holder: BaseViewHolder<RealName>) {
            // Labels are 1-based: position 0 shows person 1.
            holder.getTextView(R.id.chu_num).text = context.resources.getString(R.string.chu_person1, position + 1)
            holder.getEditText(R.id.item_name).setText(t.name)
            holder.getEditText(R.id.item_idCard).setText(t.idCard)
        }

        override fun initListener(position: Int, holder: BaseViewHolder<RealName>) {
            super.initListener(position, holder)

            holder.getEditText(R.id.item_name).addSimpleTextChange {
                // Edits go into holder.tag when it is set, so checkOver and inputInfo read the
                // latest text from data without touching the views.
                holder.tag?.name = it.toString()
            }
            holder.getEditText(R.id.item_idCard).addSimpleTextChange {
                holder.tag?.idCard = it.toString()
            }
        }

        /**
         * Keeps the first num existing rows and pads with blank ones, so typed entries survive
         * quantity changes. With 3 rows, num 2 keeps rows 1–2, and num 4 keeps all 3 and adds one
         * blank row.
         */
        fun addToNum(num: Int){
            val list = arrayListOf<RealName>()
            //防止数量超出
            data?.forEach {
                if(list.size < num) list.add(it)
            }

            while(list.size < num){
                list.add(RealName("", ""))
            }

            addDataAndClear(list)
        }

        /**
         * Stops at the first row with an empty name or an ID that fails isIdCard, and toasts the
         * matching message. Null data counts as passing.
         */
        fun checkOver(): Boolean {
            data?.forEach {
                if(it.name.isEmpty()) {
                    context.toast(R.string.please_enter_chu_per_info)
                    return false
                }
                if(!it.idCard.isIdCard()) {
                    context.toast(R.string.please_enter_chu_per_idCard)
                    return false
                }
            }
            return true
        }

        /**
         * Writes one tourist entry per row, each with the same price id, scene id and idType 1.
         * When data is null, an empty tourist array is added.
         */
        fun inputInfo(orderInfo: JSONObject){
            val list = JSONArray()
            data?.forEach {
                val tour = JSONObject()
                tour.put("icrowdkindPriceId", price!!.icrowdkindpriceid)
                tour.put("scenicId", scene_id)
                tour.put("idType", 1)
                tour.put("tourName", it.name)
                tour.put("idNumber", it.idCard)
                list.put(tour)
            }
            orderInfo.put("tourist", list)
        }
    }

    /**
     * The fields are mutable so the row text watchers can update them in place.
     */
    private class RealName(var name: String, var idCard: String){
        fun isValid(): Boolean = name.isNotEmpty() and idCard.isIdCard()
    }
}
