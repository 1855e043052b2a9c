/*
 * Shows one travel card fetched by id, together with a coupon offer, and drives the purchase flow
 * from the buy button. On start the card detail request and the current-coupon query run
 * independently: the detail reply fills the views and wires the buy button, while a successful
 * coupon reply shows the coupon panel and records couponType and couponId. Tapping buy checks a
 * real-name flag, then calls verifyIsGuangyuan, optionally looks up usable coupons, and then opens
 * authentication, asks whether to use the coupon, or goes straight to verifyIdCard, which opens
 * the order screen. couponType and couponId are read only behind isInitialized checks, since the
 * coupon reply may fail or arrive after the detail.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.CouponBean
import com.lansanix.destination.bean.ReceiveCouponBean
import com.lansanix.destination.bean.TravelDetailBean
import com.lansanix.destination.bean.VerifyBean
import com.lansanix.destination.extension.addUsid
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.ui.authentication.activity.AuthenticationActivity
import com.lansanix.destination.ui.authentication.bean.AuthBean
import com.lansanix.destination.utils.StringUtils
import com.lansanix.destination.viewmodel.NetworkViewModel
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Screen state lives in the fields below; network results come back through LiveData observers
 * bound to this activity's lifecycle.
 */
class TravelDetailActivity :BaseActivity() {
    companion object {
        const val car_id_key = "car_id_key"
        /**
         * Starts this screen with the card id stored under car_id_key; initView reads it back with
         * 0 as the default when the extra is missing.
         */
        fun goto_(context: Context, c_id: Int) {
            context.startActivity(
                Intent(context, TravelDetailActivity::class.java)
                    .putExtra(car_id_key, c_id)
            )
        }
    }
    /**
     * Card id sent with every request on this screen; stays 0 if the launch intent carried no id.
     */
    var c_id = 0
    /**
     * Set only when the current-coupon reply has code 200; handleCoupon and verifyIdCard check
     * isInitialized before reading it, and send an empty string when it is unset.
     */
    lateinit var couponId :String
    /**
     * Also set only on a code-200 coupon reply; handleVerifyResult treats its initialization as
     * the sign that a coupon offer exists and skips the coupon lookup otherwise.
     */
    lateinit var couponType :String
    /**
     * Assigned from a successful detail reply before setDetail wires the buy button, so the
     * purchase handlers that read it can only run after it is set.
     */
    private lateinit var detail: TravelDetailBean
    override fun layoutRes() = R.layout.activity_travel_detail

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        // Must run before loadData, since both requests built there read c_id.
        c_id = intent.getIntExtra(car_id_key, 0)
        loadData()
    }

    private fun loadData() {
        // GET request carrying the user id added by addUsid and cardId as a URL parameter, parsed
        // into BaseBean<TravelDetailBean>.
        HttpUtils.Builder(HttpPath.getUrl("/tourcard/tourcard/v1/getTourCard"))
            .get()
            .addUsid()
            .addUrlParam("cardId", c_id)
            .build()
            .call(BaseBean.getBaseType(TravelDetailBean::class.java),
                object : SimpleHttpCallBack<BaseBean<TravelDetailBean>>(null, null, this) {
                    override fun success(t: BaseBean<TravelDetailBean>) {
                        // On a failed reply only a toast is shown; on success with null data
                        // nothing happens. In both cases detail stays unset and the buy button
                        // gets no listener, so no purchase step can start.
                        if (t.isSuccess) {
                            t.data?.let {
                                detail = it
                                setDetail(it)
                            }
                        } else {
                            this@TravelDetailActivity.toast(t.errorMsg())
                        }
                    }
                })
        // AndroidViewModelFactory.create builds a new NetworkViewModel on each call instead of
        // returning one stored for this activity; every request below repeats this pattern.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
            NetworkViewModel::class.java
        ).apply {
            // Today's date in yyyy-MM-dd form, in the device's default time zone, is the third
            // argument of the coupon query.
            val format = SimpleDateFormat("yyyy-MM-dd")
            queryCurrentCoupons("http://coupons.example", "", format.format(Date())).observe(
                this@TravelDetailActivity, object : Observer<Any?> {
                    override fun onChanged(o: Any?) {
                        // Every emitted value first goes to ObserverView with the coupon panel
                        // held in a WeakReference, then is handled by type below.
                        ObserverView(
                            arrayOf(
                                WeakReference(findViewById<View>(R.id.couponLayout))
                            )
                        ).handleViewState(o)
                        // The panel is hidden while loading, on error and on any non-200 reply, so
                        // it appears only with a valid offer; values of other types leave its
                        // visibility unchanged.
                        when (o) {
                            LoadState.ERROR -> {
                                findViewById<View>(R.id.couponLayout).visibility = View.GONE
                            }
                            LoadState.START -> {
                                findViewById<View>(R.id.couponLayout).visibility = View.GONE
                            }
                            is CouponBean -> {
                                if (o.code != 200) {
                                    findViewById<View>(R.id.couponLayout).visibility = View.GONE
                                } else {
                                    // Recording these makes the coupon available to the purchase
                                    // flow; handleVerifyResult, handleCoupon and verifyIdCard read
                                    // them later.
                                    couponType = o.data.productType
                                    couponId = o.data.cid
                                    findViewById<View>(R.id.couponLayout).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.priceTxt).text =
                                        o.data.discountedPrice.toString()
                                    findViewById<TextView>(R.id.couponDescTxt).text =
                                        o.data.preferentialName
                                    // Hyphens in both receive times become dots, so a yyyy-MM-dd
                                    // value shows as yyyy.MM.dd, and the two times are joined by a
                                    // hyphen after the label.
                                    findViewById<TextView>(R.id.couponDeadDate).text =
                                        "有效期:${o.data.startReceiveTime.replace('-','.')}-${o.data.endReceiveTime?.replace('-','.')}"
                                    // Claims the shown coupon by its cid; the button text then
                                    // tracks the claim: the start text while loading, the failed
                                    // text on error, the success text on code 200 and the received
                                    // text for any other code.
                                    findViewById<TextView>(R.id.receiveBtn).setOnClickListener {
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                                            NetworkViewModel::class.java
                                        ).apply {
                                            collectCoupons(o.data.cid).observe(
                                                this@TravelDetailActivity,
                                                object : Observer<Any?> {
                                                    override fun onChanged(o: Any?) {
                                                        // Same ObserverView step as above, here wrapping the
                                                        // receive button.
                                                        ObserverView(
                                                            arrayOf(
                                                                WeakReference(
                                                                    findViewById<TextView>(R.id.receiveBtn)
                                                                )
                                                            )
                                                        ).handleViewState(o)
                                                        if (o == LoadState.START) {
                                                            findViewById<TextView>(R.id.receiveBtn).text =
                                                                getString(R.string.receive_start)
                                                        } else if (o == LoadState.ERROR) {
                                                            findViewById<TextView>(R.id.receiveBtn).text =
                                                                getString(R.string.receive_failed)
                                                        } else if (o is ReceiveCouponBean) {
                                                            // A non-200 claim reply is shown as already received
                                                            // rather than as a failure.
                                                            if (o.code == 200) {
                                                                findViewById<TextView>(R.id.receiveBtn).text =
                                                                    getString(R.string.receive_success)
                                                            } else {
                                                                findViewById<TextView>(R.id.receiveBtn).text =
                                                                    getString(R.string.received)
                                                            }

                                                        }
                                                    }

                                                })
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
        }
    }
    /**
     * Fills the detail views and installs the buy button's click handler; all of that sits inside
     * the run on detail.data, so a null data leaves the views unfilled and the button without a
     * listener.
     */
    private fun setDetail(detail: TravelDetailBean) {
        val buyBtn = findViewById<Button>(R.id.travel_detail_buy)
        // Enabled only when own is 0; own 1 shows the bound label, and any other value shows the
        // buy label on a disabled button.
        buyBtn.isEnabled = detail.own == 0
        //未购买时，可点击。
        if (detail.own == 1) {
            buyBtn.text =
                R.string.travel_card_detail_isbind.toResString(this)
        } else {
            buyBtn.text =
                R.string.travel_card_detail_buy.toResString(this)
        }
        val travelCardDetailData = detail.data
        travelCardDetailData?.run {
            findViewById<TextView>(R.id.travel_detail_name).text = name
            // The price is passed as the format argument of money_symbol_params.
            findViewById<TextView>(R.id.travel_detail_money).text =
                R.string.money_symbol_params.toResString(this@TravelDetailActivity, this.price.toString())
            // Picasso loads imageAddr asynchronously into the card image view.
            Picasso.with(this@TravelDetailActivity).load(this.imageAddr)
                .into(findViewById<ImageView>(R.id.travel_detail_img))
            // Each row below pairs a label with a value through StringUtils.ToStartBold, label
            // first; a null description becomes an empty value.
            findViewById<TextView>(R.id.travelDetail_right).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_right.toResString(this@TravelDetailActivity),
                    this.descpt ?: ""
                )


            // periodNumber is the format argument, so periodType 1 with periodNumber 3 shows
            // month_params formatted with 3; a type outside 0 to 2 leaves the row as laid out.
            when (this.periodType) { // 0按年  1按月  2按日
                0 -> {
                    findViewById<TextView>(R.id.travelDetail_valid_time).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_valid_time.toResString(this@TravelDetailActivity),
                            R.string.year_params.toResString(this@TravelDetailActivity, this.periodNumber)
                        )
                }
                1 -> {
                    findViewById<TextView>(R.id.travelDetail_valid_time).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_valid_time.toResString(this@TravelDetailActivity),
                            R.string.month_params.toResString(this@TravelDetailActivity, this.periodNumber)
                        )
                }
                2 -> {
                    findViewById<TextView>(R.id.travelDetail_valid_time).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_valid_time.toResString(this@TravelDetailActivity),
                            R.string.day_params.toResString(this@TravelDetailActivity, this.periodNumber)
                        )
                }
            }
            // Values other than -1, 0 and 1 leave the row as laid out.
            when (this.usePeriod) { //-1为不限时  0为周一至周五  1为非节假日
                -1 -> {
                    findViewById<TextView>(R.id.travelDetail_time).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_time.toResString(this@TravelDetailActivity),
                            R.string.normal_none.toResString(this@TravelDetailActivity)
                        )
                }
                0 -> {
                    findViewById<TextView>(R.id.travelDetail_time).text =
                        R.string.normal_time_not_week.toResString(this@TravelDetailActivity)
                            .run {
                                StringUtils.ToStartBold(
                                    R.string.travel_card_time.toResString(this@TravelDetailActivity),
                                    this
                                )
                            }
                }
                1 -> {
                    findViewById<TextView>(R.id.travelDetail_time).text =
                        R.string.normal_time_not_holiday.toResString(this@TravelDetailActivity)
                            .run {
                                StringUtils.ToStartBold(
                                    R.string.travel_card_time.toResString(this@TravelDetailActivity),
                                    this
                                )
                            }
                }
            }
            when (this.timesFlag) { //-1无限次数 0有限次数
                -1 -> {
                    findViewById<TextView>(R.id.travelDetail_use_times).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_use_times.toResString(this@TravelDetailActivity),
                            R.string.normal_none.toResString(this@TravelDetailActivity)
                        )
                }
                // With a limited count, effectiveTimes 5 shows "5次", while -1 here still shows
                // "不限".
                0 -> {
                    findViewById<TextView>(R.id.travelDetail_use_times).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_use_times.toResString(this@TravelDetailActivity),
                            if (this.effectiveTimes == -1) "不限" else ("${this.effectiveTimes}次")
                        )
                }
            }

            // Only -1 is handled; for any other flag the bank-card row keeps its layout text.
            when (this.bankCardFlag) {  // -1为不允许绑定
                -1 -> {
                    findViewById<TextView>(R.id.travelDetail_band_permission).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_band_permission.toResString(this@TravelDetailActivity),
                            R.string.normal_none.toResString(this@TravelDetailActivity)
                        )
                }
            }
            // For any flag other than -1 the row shows identityCardAreas, and stays unchanged when
            // that is null.
            when (this.identityCardFlag) { // -1为不允许
                -1 -> {
                    findViewById<TextView>(R.id.travelDetail_idCard_permission).text =
                        StringUtils.ToStartBold(
                            R.string.travel_card_idCard_permission.toResString(this@TravelDetailActivity),
                            R.string.normal_none.toResString(this@TravelDetailActivity)
                        )
                }
                else -> {
                    this.identityCardAreas?.run {
                        findViewById<TextView>(R.id.travelDetail_idCard_permission).text =
                            StringUtils.ToStartBold(
                                R.string.travel_card_idCard_permission.toResString(this@TravelDetailActivity),
                                this
                            )
                    }
                }

            }
            // A null scenics is shown as an empty value.
            findViewById<TextView>(R.id.travelDetail_about_scene).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_about_scene.toResString(this@TravelDetailActivity),
                    scenics ?: ""
                )
            // Users without the real-name flag get a dialog leading to BindBankCardActivity;
            // everyone else goes through verifyIsGuangyuan.
            findViewById<Button>(R.id.travel_detail_buy).setOnClickListener { view ->
                if (!AppContext.get().otherInfoManager.otherInfo.isRealName){
                    showLoadDialog("还未绑定银行卡\n\n即将进入绑卡页!",true){
                        BindBankCardActivity.goto(this@TravelDetailActivity,true)
                    }
                } else {
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                        NetworkViewModel::class.java
                    ).apply {
                        // Sends the card id; only AuthBean replies move on to handleVerifyResult,
                        // while other states only reach ObserverView with the clicked button.
                        verifyIsGuangyuan(c_id.toString()).observe(this@TravelDetailActivity,
                            object : Observer<Any?> {
                                override fun onChanged(o: Any?) {
                                    ObserverView(arrayOf(WeakReference(view))).handleViewState(o)
                                    when (o) {
                                        is AuthBean -> {
                                            handleVerifyResult(o)
                                        }
                                    }
                                }

                            })
                    }
                }
            }
        }
    }

    /**
     * Looks up usable coupons only when a coupon offer was recorded, otherwise continues at once
     * without one; for example, if the coupon query failed, couponType is unset and
     * handleCoupon(null, t) runs.
     */
    fun handleVerifyResult(t: AuthBean) {
        if (::couponType.isInitialized) {
            ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(
                NetworkViewModel::class.java
            ).apply {
                // Asks for coupons of the recorded product type at the card price as a string;
                // each ReceiveCouponBean reply calls handleCoupon, so the flow continues once per
                // such reply.
                viewAvailableCoupons(
                    couponType,
                    detail.data?.price.toString()
                ).observe(this@TravelDetailActivity, object : Observer<Any?> {
                    override fun onChanged(o: Any?) {
                        ObserverView(
                            arrayOf(
                                WeakReference(
                                    findViewById<Button>(
                                        R.id.travel_detail_buy
                                    )
                                )
                            )
                        ).handleViewState(o)
                        when (o) {
                            is ReceiveCouponBean -> {
                                handleCoupon(o, t)
                            }
                        }
                    }

                })
            }
        } else {
            handleCoupon(null, t)
        }
    }

    private fun handleCoupon(couponBean: ReceiveCouponBean?, t: AuthBean?) {
        // Code 400 with msg "nopass" sends the user to AuthenticationActivity with the card data
        // and id, plus couponId only when the lookup returned a valid coupon and couponId is set,
        // otherwise an empty string.
        if (t != null && t.code == 400 && "nopass" == t.msg) { //认证未通过，进入认证页
            AuthenticationActivity.start(this@TravelDetailActivity,detail.data,c_id.toString(),
                if(isValidCoupon(couponBean) and ::couponId.isInitialized) couponId else "")
        } else {
            // A valid coupon opens a dialog whose two buttons both continue to verifyIdCard, with
            // true or false; without a valid coupon the flow continues without one.
            if (isValidCoupon(couponBean)) {
                AlertDialog.Builder(this).setTitle(R.string.coupon).setMessage(R.string.coupon_tip)
                    .setPositiveButton(R.string.use) { dialog, _ ->
                        dialog.dismiss()
                        verifyIdCard(true)
                    }.setNegativeButton(R.string.no_use) { dialog, _ ->
                        dialog.dismiss()
                        verifyIdCard(false)
                    }.create().show()
            } else {
                verifyIdCard(false)
            }
        }
    }

    /**
     * Valid means a non-null reply with code 200 and non-null data; `and` evaluates both sides,
     * and the right side uses a safe call, so a null reply yields false.
     */
    private fun isValidCoupon(couponBean: ReceiveCouponBean?) =
        (couponBean != null && couponBean.code == 200) and (couponBean?.data != null)

    //使用优惠券
    private fun verifyIdCard(useCoupon: Boolean) {
        // Sends the card id and, only when useCoupon is true and couponId has been set, the coupon
        // id; otherwise an empty string.
        ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(NetworkViewModel::class
                .java).apply {
            verifyIdCard(
                c_id.toString(),
                if(::couponId.isInitialized and useCoupon) couponId else ""
            ).observe(this@TravelDetailActivity, object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    // Same ObserverView step, here wrapping the buy button.
                    ObserverView(
                            arrayOf(
                            WeakReference(
                                findViewById<Button>(
                                    R.id.travel_detail_buy
                                )
                            )
                        )
                    ).handleViewState(o)
                    when(o){
                        is VerifyBean -> {
                            // With data, opens OrderBuyTravelActivity with the card data, orderID,
                            // the coupon choice and yhamnt; without data, shows the reply's msg as
                            // a toast.
                            o.data?.let {
                                OrderBuyTravelActivity.goto(this@TravelDetailActivity,detail.data,it.orderID,useCoupon,it.yhamnt)
                            }?: this@TravelDetailActivity.toast(o.msg.toString())

                        }
                    }
                }

            })
        }

    }
}
