/*
 * Shows one travel card's details as a list of rows in a RecyclerView and runs the purchase flow
 * from the buy button. On every resume, refresh loads the card for today's date and builds the
 * rows with createDateSet; a later coupon result updates the header row in place. A tap on the buy
 * button calls buyTravelCard. That step either asks the user to register their real name, which
 * returns through onActivityResult and retries, or chains identity verification, an optional
 * coupon choice, ID-card verification and a pay-URL request into the web payment screen. cardId
 * and the adapter's row 0 are shared by all these steps, so the detail must be loaded before a
 * purchase starts.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.ObserverView
import com.lansanix.destination.bean.CouponBean
import com.lansanix.destination.bean.PayUrlBean
import com.lansanix.destination.bean.ReceiveCouponBean
import com.lansanix.destination.bean.VerifyBean
import com.lansanix.destination.bean.isValidCoupon
import com.lansanix.destination.bean.travelcard.TravelCardDetailBean
import com.lansanix.destination.bean.travelcard.toTravelDetail
import com.lansanix.destination.extension.toResColor
import com.lansanix.destination.ui.BaseActivity
import com.lansanix.destination.ui.BindBankCardActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.authentication.activity.AuthenticationActivity
import com.lansanix.destination.ui.authentication.bean.AuthBean
import com.lansanix.destination.ui.dialog.OperateDialog
import com.lansanix.destination.utils.Extension
import com.lansanix.destination.utils.LogUtils
import com.lansanix.destination.utils.StatusBarUtil

import kotlinx.android.synthetic.main.title_recycleview.*

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 旅游卡详情，商品基本详情信息
 */
class TravelCardDetailActivity : BaseActivity() {
    /**
     * Read from the intent in initView, with an empty string when the extra is missing, and sent
     * with every service call below.
     */
    private lateinit var cardId: String
    /**
     * Its data[0] is the header row, whose travelCardItem and couponBean are read by
     * handleVerifyResult, handleCoupon and getCouponId.
     */
    private lateinit var travelCardDetailAdapter: TravelCardDetailAdapter

    companion object {
        const val CARD_ID_KEY = "CARD_ID"
        /**
         * Request code for the real-name screen. onActivityResult checks neither it nor the result
         * code, only the KEY_IS_REAL_NAME extra.
         */
        const val AUTH_RESULT_CODE = 1001
        const val KEY_IS_REAL_NAME = "KEY_IS_REAL_NAME"

        /**
         * Starts this screen with the card id under CARD_ID_KEY; initView reads it back under the
         * same key.
         */
        fun launch(context: Context, cardId: String) {
            context.startActivity(
                Intent(context, TravelCardDetailActivity::class.java).putExtra(
                    CARD_ID_KEY, cardId
                )
            )
        }
    }

    override fun layoutRes() = R.layout.title_recycleview
    override fun initView(savedInstanceState: Bundle?) {
        with(Extension) {
            // Pushes the title bar down by the status bar height so the title is not drawn under
            // it.
            title_parent.addMargin(0, StatusBarUtil.getStatusBarHeight(this@TravelCardDetailActivity), 0, 0, true)
        }
        setLeft {
            finish()
        }
        setMyTitle(R.string.travel_card_title)
        travelCardDetailAdapter = TravelCardDetailAdapter()
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = travelCardDetailAdapter
            addItemDecoration(TravelCardDetailItemDecoration(context))
        }

        swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
        cardId = intent.getStringExtra(CARD_ID_KEY) ?: ""
        // The button is styled as "not owned" and then hidden. It only appears once the first
        // detail response calls initBuyBtn again, which sets it VISIBLE.
        initBuyBtn(false)
        buyBtn.run {
            visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume reloads the ownership state after the user returns from
        // payment or authentication.
        refresh()
    }

    /**
     * With hasCard true the button is tinted grey, disabled and labelled as purchased. Otherwise
     * it gets the theme blue tint, is enabled and is labelled for buying. Both branches attach the
     * same buyTravelCard listener.
     */
    private fun initBuyBtn(hasCard: Boolean) {
        if (hasCard) {
            buyBtn.run {
                visibility = View.VISIBLE
                DrawableCompat.setTint(DrawableCompat.wrap(buyBtn.background), Color.GRAY)
                isEnabled = false
                setOnClickListener {
                    buyTravelCard()
                }
                text = "已购买"
            }
        } else {
            buyBtn.run {
                val buttonDrawable = DrawableCompat.wrap(buyBtn.background)
                DrawableCompat.setTint(buttonDrawable, R.color.color_4a83ff.toResColor(context))
                visibility = View.VISIBLE
                isEnabled = true
                setOnClickListener {
                    buyTravelCard()
                }
                text = "购买"
            }
        }
    }

    private fun refresh() {
        val service = this.service
        // Today's date is formatted as year-month-day with the default locale and sent with the
        // request.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        service.getTravelCardDetail(cardId, "http://distribution.example", date).observe(this, Observer {
                // Every emitted state, including loading and error states, first goes to
                // ObserverView along with the refresh layout, before the typed result is handled.
                ObserverView(arrayOf(WeakReference(swipeRefreshLayout))).handleViewState(it)
                when (it) {
                    is TravelCardDetailBean -> {
                        // Only own == 1 counts as owned. Any other value shows the enabled buy
                        // button.
                        val own = it.data.own == 1;
                        initBuyBtn(own)
                        // Replaces all rows, so the header row sits at index 0 again after each
                        // refresh.
                        travelCardDetailAdapter.setNewInstance(createDateSet(it))
                    }
                    is CouponBean -> {
                        // A coupon result patches only the header row. This assumes the detail
                        // rows were set first, because data[0] on an empty list would throw.
                        val travelCardDetailEntity = travelCardDetailAdapter.data[0]
                        travelCardDetailEntity.couponBean = it
                        travelCardDetailAdapter.notifyItemChanged(0)
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.logD("onActivityResult:${data?.getBooleanExtra(KEY_IS_REAL_NAME,false)}")
        if (data!=null){
            val isRealName = data.getBooleanExtra(KEY_IS_REAL_NAME,false)
            // The real-name screen returns a boolean. When it is true, the purchase is retried
            // right away without another tap.
            if (isRealName){
                buyTravelCard()
            }
        }
    }
    private fun buyTravelCard() {
        /**
         * 如果登陆平台实名制信息未验证，则提示用户验证
         *
         * 验证成功则进行购买逻辑
         *
         */
        val otherInfo =AppContext.get().otherInfoManager.otherInfo;
        // A registered real name goes to server-side verification. Otherwise the user is asked to
        // register first.
        if (otherInfo.isRealName){
            val service = this.service
            service.verifyIsGuangyuan(cardId).observe(this, Observer {
                ObserverView(arrayOf(WeakReference(buyBtn)), true).handleViewState(it)
                when (it) {
                    is AuthBean -> {
                        // Only an AuthBean result moves the flow forward. Other states are handled
                        // only by ObserverView, which receives the buy button.
                        handleVerifyResult(it)
                    }
                }
            })
        }else{
            // The dialog is the screen width minus 100 pixels wide and wraps its content height.
            val operateDialog = OperateDialog()
            operateDialog
                .title("温馨提示")
                .size(Extension.getScreenWidth(applicationContext!!) - 100,WRAP_CONTENT)
                .contentText(("亲~请先实名制登记哦！"),R.color.color_939599.toResColor(
                    applicationContext
                ))
                .setLeftClick("取消"){
                    operateDialog.dismiss()
                }
                .setRightClick("立即实名"){
                    //跳转到实名界面
                    BindBankCardActivity.gotoResult(this, AUTH_RESULT_CODE,true)
                }
                .show(supportFragmentManager,"real_name")
        }

    }

    /**
     * Takes the product type from the coupon on row 0. With no coupon or an empty type, the coupon
     * lookup is skipped and handleCoupon gets null. Otherwise available coupons are requested for
     * that type and the card price. The travelCardItem!! requires the detail rows to be loaded.
     */
    private fun handleVerifyResult(t: AuthBean) {
        val travelCardDetailEntity = travelCardDetailAdapter.data[0]
        val couponBean = travelCardDetailEntity.couponBean
        val productType = couponBean?.data?.productType
        val travelCardItem = travelCardDetailAdapter.data[0].travelCardItem
        val travelDetailPrice = travelCardItem!!.price
        if (productType.isNullOrEmpty()) {
            handleCoupon(null, t)
        } else {
            val service = this.service
            service.viewAvailableCoupons(productType, travelDetailPrice.toString()).observe(this, Observer {
                    ObserverView(arrayOf(WeakReference(buyBtn)), true).handleViewState(it)
                    when (it) {
                        is ReceiveCouponBean -> {
                            handleCoupon(it, t)
                        }
                    }
                })
        }
    }


    /**
     * Server code 400 with message "nopass" sends the user to the authentication screen with the
     * card detail, card id and coupon id. Any other verification result continues to ID-card
     * verification, and asks first whether to use the coupon when one is valid.
     */
    private fun handleCoupon(couponBean: ReceiveCouponBean?, t: AuthBean?) {
        //判断是否有权限参加活动
        if (t != null && t.code == 400 && t.msg.equals("nopass")) {
            //跳转认证流程界面
            val travelCardItem = travelCardDetailAdapter.data[0].travelCardItem!!
            val travelCardDetail = travelCardItem.toTravelDetail()
            AuthenticationActivity.start(
                this,
                travelCardDetail,
                cardId,
                getCouponId(couponBean)
            )
        } else {
            // isValidCoupon is called on a nullable receiver, so the null passed when the coupon
            // lookup was skipped also reaches this check.
            if (couponBean.isValidCoupon()) {
                AlertDialog.Builder(this).run {
                    setTitle(R.string.coupon)
                    setMessage(R.string.coupon_tip)
                    // Both dialog buttons end in verifyIdCard, and only the coupon flag differs.
                    // Dismissing the dialog any other way stops the purchase.
                    setPositiveButton(R.string.use) { di, _ ->
                        di.dismiss()
                        verifyIdCard(true, couponBean)
                    }
                    setNegativeButton(R.string.no_use) { di, _ ->
                        di.dismiss()
                        verifyIdCard(false, couponBean)
                    }
                    create()
                }.show()
            } else {
                verifyIdCard(false, couponBean)
            }
        }

    }

    private fun verifyIdCard(useCoupon: Boolean, couponBean: ReceiveCouponBean?) {
        val service = this.service
        // A coupon id is sent only when the user chose to use it. Otherwise an empty string is
        // sent.
        service.verifyIdCard(cardId, if (useCoupon) getCouponId(couponBean) else "")
            .observe(this, Observer {
                ObserverView(arrayOf(WeakReference(buyBtn)), true).handleViewState(it)
                when (it) {
                    is VerifyBean -> {
                        // The two requests are nested: the order id from the verification result
                        // is needed to fetch the H5 pay URL. That URL opens the web pay screen
                        // marked as a travel card payment.
                        service.getH5PayUrl(it.data.orderID).observe(this, Observer {
                            when (it) {
                                is PayUrlBean -> {
                                    WebActivity.gotoPay(
                                        this,
                                        it.data,
                                        WebPayActivity.PayObjection.TRAVELCARD
                                    )
                                }
                            }
                        })
                    }
                }
            })


    }

    /**
     * Both conditions must hold. For example, a valid ReceiveCouponBean with no coupon on row 0
     * yields "". The returned id is the cid of row 0's CouponBean, not a value taken from the
     * ReceiveCouponBean argument.
     */
    private fun getCouponId(couponBean: ReceiveCouponBean?): String {
        val hasCoupon = travelCardDetailAdapter.data[0].couponBean != null
        return if (couponBean.isValidCoupon() && hasCoupon) {
            val couponBean1 = travelCardDetailAdapter.data[0].couponBean!!
            couponBean1.data.cid
        } else {
            ""
        }
    }

    /**
     * Row order is display order. Entry 0 must stay the CARD_DETAIL_TITLE_ITEM header because the
     * coupon and purchase code read data[0]. Every row shares the same travelCardItem.
     */
    private fun createDateSet(travelCardDetailBean: TravelCardDetailBean): MutableList<TravelCardDetailEntity> {
        // The header row and the group row carry only the shared item. Their view types tell the
        // adapter how to draw them.
        val travelCardDataEntity = TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_TITLE_ITEM)
        travelCardDataEntity.travelCardItem = travelCardDetailBean.data.data

        val travelIntroductionTitleEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_GROUP_ITEM)
        travelIntroductionTitleEntity.travelCardItem = travelCardDetailBean.data.data

        val travelBuyIntroductionEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM)
        travelBuyIntroductionEntity.travelCardItem = travelCardDetailBean.data.data
        // title holds a string resource id, while desc holds display text taken from or derived
        // from the item.
        travelBuyIntroductionEntity.title = R.string.travel_card_vip_benefit
        travelBuyIntroductionEntity.desc =
            travelBuyIntroductionEntity.travelCardItem!!.descpt

        //有效期
        val travelValidateEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM)
        travelValidateEntity.travelCardItem = travelCardDetailBean.data.data
        travelValidateEntity.title = R.string.travel_card_validate
        // The period type picks the unit character (0 year, 1 month, 2 day, anything else year),
        // which is appended to periodNumber. For example, periodNumber 3 with periodType 1 gives
        // "3月".
        travelValidateEntity.desc = when (travelValidateEntity.travelCardItem!!.periodType) {
            0 -> '年'
            1 -> '月'
            2 -> '日'
            else -> '年'
        }.toString().let {
            travelValidateEntity.travelCardItem!!.periodNumber.toString() + it
        }

        //通用时间
        val travelCommonEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM)
        travelCommonEntity.travelCardItem = travelCardDetailBean.data.data
        travelCommonEntity.title = R.string.travel_card_common_time
        // 0 and 1 name the excluded days (weekends or holidays), -1 shows the unrestricted label,
        // and any other value leaves the text empty.
        travelCommonEntity.desc = when (travelCommonEntity.travelCardItem!!.usePeriod) {
            0 -> "周六周日不能使用"
            1 -> "节假日不能使用"
            -1 -> "不限"
            else -> ""
        }

        //费用明细
        val travelCostDetailEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM)
        travelCostDetailEntity.travelCardItem = travelCardDetailBean.data.data
        travelCostDetailEntity.title = R.string.travel_card_cost_detail
        // The cost-detail row always has empty text and shows only its title.
        travelCostDetailEntity.desc = ""

        //银行卡
        val travelCreditCardBuyIntroductionEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM).apply {
                travelCardItem = travelCardDetailBean.data.data
                title = R.string.travel_card_bank_card_buy_introduction
                // Only -1 produces text, the unrestricted label. Every other flag value leaves the
                // row's text empty. The ID-card row below uses the same rule with
                // identityCardFlag.
                desc = when (travelCardItem!!.bankCardFlag) {
                    -1 -> "不限"
                    else -> ""
                }
            }


        //身份证
        val travelDebitCardBuyIntroductionEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM)
        travelDebitCardBuyIntroductionEntity.travelCardItem = travelCardDetailBean.data.data
        travelDebitCardBuyIntroductionEntity.title =
            R.string.travel_card_id_card_buy_introduction
        travelDebitCardBuyIntroductionEntity.desc = when (travelDebitCardBuyIntroductionEntity
            .travelCardItem!!
            .identityCardFlag) {
            -1 -> "不限"
            else -> ""
        }

        val travelSceneEntity =
            TravelCardDetailEntity(TravelCardDetailEntity.CARD_DETAIL_CONTENT_ITEM)
        travelSceneEntity.travelCardItem = travelCardDetailBean.data.data
        travelSceneEntity.title = R.string.travel_card_scene
        // The scenic row shows the item's scenics text as it is.
        travelSceneEntity.desc = travelSceneEntity.travelCardItem!!.scenics

        return mutableListOf(
            travelCardDataEntity,
            travelIntroductionTitleEntity,
            travelBuyIntroductionEntity,
            travelValidateEntity,
            travelCommonEntity,
            travelCostDetailEntity,
            travelCreditCardBuyIntroductionEntity,
            travelDebitCardBuyIntroductionEntity,
            travelSceneEntity
        )
    }
}
