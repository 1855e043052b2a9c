/*
 * Drives a travel card's detail screen against served responses to check its coupon: the
 * discounted price and coupon name shown, receiving the coupon, and buying with it until the pay
 * page opens. @Before serves card 12 priced 99.0 and a current coupon CP-1 with discountedPrice
 * 79.0, then logs in user u1001 and marks them real-name verified. Each test writes the responses
 * its path needs before detail() opens the screen, because the screen's requests run as soon as it
 * opens. settle keeps the main looper running while real time passes, so posted work and replies
 * finish before the asserts.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A travel card's coupon: shown with the discounted price, received, and used when buying. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TravelCardCouponTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        StandIn.write("tourcard/tourcard/v1/getTourCard.json", """{"code":200,"msg":"ok","data":{"own":0,"data":{
            "id":12,"name":"Valley annual card","price":99.0,"periodType":0,"periodNumber":1,"usePeriod":-1,
            "bankCardFlag":-1,"imageAddr":"","imageUrl":"","code":"C12","iscenicids":"40","timesFlag":0,"effectiveTimes":0,
            "identityCardAreas":"","identityCardFlag":-1,"scenics":"Cloud Peak","descpt":"Free entry"}}}""")
        // The screen is expected to show this coupon's discountedPrice 79.0 and its
        // preferentialName beside the 99.0 card.
        StandIn.write("ticket/coupon/v1/queryCurrentCoupons.json", """{"code":200,"msg":"ok","data":{"cid":"CP-1",
            "discountedPrice":79.0,"preferentialName":"Twenty off","startReceiveTime":"2026-12-01",
            "endReceiveTime":"2026-12-31","productType":"7"}}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        // The real-name flag is set after login, and the buy test below expects the buy button to
        // go on to the coupon dialog and the pay page.
        AppContext.get().otherInfoManager.otherInfo.isRealName = true
    }

    /**
     * Idles the main looper in 100 ms steps and sleeps 20 ms between steps until ms of wall-clock
     * time have passed. The check comes after the body, so even settle(0) idles one step.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Opens card 12's detail screen from a bare host activity and settles 1500 ms, so the card and
     * coupon replies are on screen before any test reads it.
     */
    private fun detail(): TravelCardDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TravelCardDetailActivity.launch(host, "12")
        return (Screens.next(host, 2000) as TravelCardDetailActivity).also { settle(1500) }
    }

    @Test
    fun aReceivedCouponIsOfferedAndUsedWhenBuying() {
        // The collect, available-coupon, region check, order and pay-URL responses are all served
        // before the screen opens, so every request on the receive and buy path has an answer.
        StandIn.write("ticket/coupon/v1/collectCoupons.json", """{"code":200,"msg":"ok","data":"CP-1"}""")
        StandIn.write("ticket/coupon/v1/viewAvailableCoupons.json", """{"code":200,"msg":"ok","data":[{"cid":"CP-1"}]}""")
        StandIn.write("tourcard/tourcard/v1/verifyIsGuangyuan.json", """{"code":200,"msg":"pass"}""")
        StandIn.write("tourcard/tourcard/v1/newVerifyIdCard.json", """{"code":200,"msg":"ok","data":{"orderID":"TC-6"}}""")
        StandIn.write("ec/book/getReturnUrlForApp.json", """{"code":200,"msg":"ok","data":"http://127.0.0.1:9/pay/TC-6"}""")
        val detail = detail()
        val texts = Screens.texts(detail)
        // Both the discounted price 79.0 and the coupon name must be among the screen's texts.
        assertTrue(texts.toString(), "79.0" in texts && "Twenty off" in texts)
        val receive = detail.findViewById<TextView>(R.id.receiveBtn)
        receive.performClick()
        settle(1000)
        // After a successful receive, the button's own text changes to the receive_success string.
        assertEquals(detail.getString(R.string.receive_success), receive.text.toString())

        detail.findViewById<View>(R.id.buyBtn).performClick()
        settle(1000)
        // Buying after the coupon is received shows an AlertDialog first, and its positive button
        // continues to the order.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = Screens.next(detail, 3000)
        assertTrue("$next", next is WebPayActivity)
        // The pay page receives the getReturnUrlForApp URL through the WebActivity.urlKey extra.
        assertEquals("http://127.0.0.1:9/pay/TC-6", next!!.intent.getStringExtra(WebActivity.urlKey))
    }

    @Test
    fun aCouponTheServerRefusesShowsReceiveFailed() {
        // In this test the collect endpoint answers with code 400 and no data.
        StandIn.write("ticket/coupon/v1/collectCoupons.refused.json", """{"code":400,"msg":"gone"}""")
        val detail = detail()
        val receive = detail.findViewById<TextView>(R.id.receiveBtn)
        receive.performClick()
        settle(1000)
        // A refused receive shows the receive_failed text and leaves the button enabled, so the
        // user can tap it again.
        assertEquals(detail.getString(R.string.receive_failed), receive.text.toString())
        assertTrue(receive.isEnabled)
    }
}
