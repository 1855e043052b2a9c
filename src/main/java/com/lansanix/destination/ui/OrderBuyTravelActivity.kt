/*
 * Shows the confirmation screen for buying a travel card and starts payment for it. The caller
 * uses goto to pack the order number, the card detail, a coupon flag and a coupon amount into the
 * Intent. initView reads those extras back and passes the detail to setDetail, which fills each
 * labelled row and the price after any coupon. setDetail also wires the buy button, which asks the
 * server for a payment URL for the order and opens the payment web page with it.
 */
package com.lansanix.destination.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.lansanix.destination.R
import com.lansanix.destination.bean.BaseBean
import com.lansanix.destination.bean.TravelDetailBean.TravelDetail
import com.lansanix.destination.extension.toResString
import com.lansanix.destination.extension.toast
import com.lansanix.destination.http.HttpPath
import com.lansanix.destination.http.HttpUtils
import com.lansanix.destination.http.SimpleHttpCallBack
import com.lansanix.destination.utils.StringUtils

class OrderBuyTravelActivity : BaseActivity() {

    companion object {
        /**
         * Keys for the extras that goto writes and initView and setDetail read back, so both sides
         * must use the same constants.
         */
        const val travel_order_no_key = "travel_order_no_key"
        const val travel_card_key = "travel_card_key"
        const val USE_COUPON = "use_coupon"
        const val COUPON_AMOUNT = "coupon_amount"
        /**
         * The order number is required, because initView reads it with a non-null assertion. The
         * coupon amount is subtracted only when useCoupon is true.
         */
        fun goto(
            context: Context,
            detail: TravelDetail,
            order_no: String,
            useCoupon: Boolean? = false,
            yhamnt: Double = 0.0
        ) {
            context.startActivity(Intent(context, OrderBuyTravelActivity::class.java)
                    .putExtra(travel_order_no_key, order_no)
                    .putExtra(travel_card_key, detail)
                    .putExtra(USE_COUPON, useCoupon)
                    .putExtra(COUPON_AMOUNT, yhamnt)
            )
        }
    }

    /**
     * Holds the detail once it has been read from the Intent.
     */
    private var travelDetail: TravelDetail? = null
    override fun layoutRes() = R.layout.activity_order_buy_travel

    override fun initView(savedInstanceState: Bundle?) {
        setLeft {
            finish()
        }
        // The order-number extra must be present, or the non-null assertion throws while the
        // screen is being built.
        findViewById<TextView>(R.id.order_travel_order_no).text =
            R.string.order_travel_order_no.toResString(this, intent.getStringExtra(travel_order_no_key)!!)
        // as? yields null if the extra is missing or is not a TravelDetail. In that case setDetail
        // is skipped, so no row is filled and the buy button gets no click listener.
        val detail = intent.getSerializableExtra(travel_card_key) as? TravelDetail
        if (detail != null) {
            travelDetail = detail
            setDetail(detail)
        }
    }

    /**
     * Each row is built with StringUtils.ToStartBold from a label string and a value. A when with
     * no matching branch, or a flag that is not -1, leaves that row's text as the layout set it.
     */
    private fun setDetail(detail: TravelDetail) {
        findViewById<TextView>(R.id.order_travel_name).text = detail.name

        findViewById<TextView>(R.id.travelDetail_right).text =
            StringUtils.ToStartBold(R.string.travel_card_right.toResString(this), detail.descpt ?: "")

        // periodNumber is formatted with the year, month or day string for periodType 0, 1 or 2.
        when (detail.periodType) {
            0 -> findViewById<TextView>(R.id.travelOrder_valid_time).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_valid_time.toResString(this),
                    R.string.year_params.toResString(this, detail.periodNumber)
                )
            1 -> findViewById<TextView>(R.id.travelOrder_valid_time).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_valid_time.toResString(this),
                    R.string.month_params.toResString(this, detail.periodNumber)
                )
            2 -> findViewById<TextView>(R.id.travelOrder_valid_time).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_valid_time.toResString(this),
                    R.string.day_params.toResString(this, detail.periodNumber)
                )
        }

        when (detail.usePeriod) {
            -1 -> findViewById<TextView>(R.id.travelOrder_time).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_time.toResString(this),
                    R.string.normal_none.toResString(this)
                )
            0 -> findViewById<TextView>(R.id.travelOrder_time).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_time.toResString(this),
                    R.string.normal_time_not_week.toResString(this)
                )
            1 -> findViewById<TextView>(R.id.travelOrder_time).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_time.toResString(this),
                    R.string.normal_time_not_holiday.toResString(this)
                )
        }

        when (detail.timesFlag) {
            -1 -> findViewById<TextView>(R.id.travelOrder_use_times).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_use_times.toResString(this),
                    R.string.normal_none.toResString(this)
                )
            // When timesFlag is 0, effectiveTimes must be non-null, or the assertion throws.
            0 -> findViewById<TextView>(R.id.travelOrder_use_times).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_use_times.toResString(this),
                    R.string.times_params.toResString(this, detail.effectiveTimes!!)
                )
        }

        // Only the -1 case sets this row, to the "none" string.
        if (detail.bankCardFlag == -1) {
            findViewById<TextView>(R.id.travelOrder_band_permission).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_band_permission.toResString(this),
                    R.string.normal_none.toResString(this)
                )
        }

        if (detail.identityCardFlag == -1) {
            findViewById<TextView>(R.id.travelOrder_idCard_permission).text =
                StringUtils.ToStartBold(
                    R.string.travel_card_idCard_permission.toResString(this),
                    R.string.normal_none.toResString(this)
                )
        } else {
            // When identityCardFlag is not -1 and identityCardAreas is null, this row is left
            // unchanged.
            detail.identityCardAreas?.let {
                findViewById<TextView>(R.id.travelOrder_idCard_permission).text =
                    StringUtils.ToStartBold(
                        R.string.travel_card_idCard_permission.toResString(this),
                        it
                    )
            }
        }

        findViewById<TextView>(R.id.travelOrder_about_scene).text = StringUtils.ToStartBold(
            R.string.travel_card_about_scene.toResString(this)
            , detail.scenics ?: ""
        )
        // The coupon amount is subtracted only when the coupon flag is set. For example, a price
        // of 99.5 with a coupon of 10.0 gives 89.5, which is shown as "89.50" through "%.2f".
        val price = detail.price - if (intent.getBooleanExtra(USE_COUPON, false)) {
            intent.getDoubleExtra(COUPON_AMOUNT, 0.0)
        } else 0.0
        findViewById<TextView>(R.id.travelOrder_money).text =
            R.string.money_symbol_params.toResString(this, String.format("%.2f", price))
        // Uses the same coupon flag as the price, so the coupon row and the shown total always
        // agree.
        findViewById<TextView>(R.id.couponText).text =
            StringUtils.ToStartBold(
                getString(R.string.coupon) + ":", getString(
                    if (intent.getBooleanExtra(USE_COUPON, false)) {
                        R.string.used
                    } else R.string.no_used
                )
            )
        findViewById<Button>(R.id.travelOrder_buy_btn).setOnClickListener {
            // Sends the order number as the "orid" URL parameter and expects a BaseBean whose data
            // is a String. The button and needShowLoad are handed to SimpleHttpCallBack.
            HttpUtils.Builder(HttpPath.getUrl("/ec/book/getReturnUrlForApp"))
                .addUrlParam("orid", intent.getStringExtra(travel_order_no_key))
                .build()
                .onlyCall("/ec/book/getReturnUrlForApp", BaseBean.getBaseType(String::class.java), object :
                    SimpleHttpCallBack<BaseBean<String>>(
                        view = findViewById<Button>(R.id.travelOrder_buy_btn),
                        context = this,
                        needShowLoad = true
                    ) {
                    override fun success(t: BaseBean<String>) {
                        if (t.isSuccess()) {
                            // The returned string is passed to WebActivity.gotoPay as the payment
                            // target for a travel card. If data is null, nothing happens.
                            t.data?.run {
                                WebActivity.gotoPay(
                                    this@OrderBuyTravelActivity,
                                    this,
                                    WebPayActivity.PayObjection.TRAVELCARD
                                )

                            }
                        } else {
                            // A response the server marks as failed shows its error message as a
                            // toast instead.
                            toast(t.errorMsg())
                        }
                    }
                })
        }
    }
}
