/*
 * Covers the travel card flow from the main screen's card tab to buying: listing cards, opening
 * one, and the three outcomes of the buy button. @Before serves a one-card list, card 12's detail
 * priced 99.0 and a coupon reply without data, and logs in user u1001. Each buy test then sets the
 * real-name flag and serves the region-check and order responses before detail() opens the screen.
 * clickText and clickIn find a visible text view by its exact text and click the nearest ancestor
 * that takes taps. settle runs the main looper while real time passes.
 */
package com.lansanix.destination.ui.destination.travelcard

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.BindBankCardActivity
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.authentication.activity.AuthenticationActivity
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

/** Travel cards: the destination tab's card list, a card's page, and buying it up to the pay page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TravelCardsTest {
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
        StandIn.write("tourcard/tourcard/v1/getTourCardListByUserId.json", """{"code":200,"msg":"ok","data":[
            {"id":12,"imageurl":"","isbinding":"false","name":"Valley annual card","price":99.0}]}""")
        StandIn.write("tourcard/tourcard/v1/getTourCard.json", """{"code":200,"msg":"ok","data":{"own":0,"data":{
            "id":12,"name":"Valley annual card","price":99.0,"periodType":0,"periodNumber":1,"usePeriod":-1,
            "bankCardFlag":-1,"imageAddr":"","imageUrl":"","code":"C12","iscenicids":"40","timesFlag":0,"effectiveTimes":0,"identityCardAreas":"","identityCardFlag":-1,"scenics":"Cloud Peak","descpt":"Free entry"}}}""")
        // The coupon query answers with no data in every test of this class.
        StandIn.write("ticket/coupon/v1/queryCurrentCoupons.json", """{"code":200,"msg":"ok"}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    /** Runs the main looper with its clock moving, so page scrolls and delayed posts finish. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // The condition is checked after the body, so at least one idle step always runs.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Searches the activity's whole decor view, so the tab strip and the lists can both be
     * reached.
     */
    private fun clickText(activity: Activity, text: String) = clickIn(activity.window.decorView, text)

    /**
     * Searches depth first from root for the first visible TextView whose text equals text,
     * skipping hidden subtrees, then clicks its nearest clickable ancestor. If no view matches, an
     * AssertionError naming the text is thrown.
     */
    private fun clickIn(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(root) ?: throw AssertionError("no $text")
        // Climbs from the text view itself to the first view with a click listener, or to a
        // TabView, which handles tab taps without one. If the climb finds neither, v ends as null
        // and the !! below throws.
        while (v != null && !v.hasOnClickListeners() && v.javaClass.simpleName != "TabView") v = v.parent as? View
        v!!.performClick()
    }

    /**
     * Opens card 12's detail from a bare host activity and settles 1500 ms so the served card is
     * shown.
     */
    private fun detail(): TravelCardDetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TravelCardDetailActivity.launch(host, "12")
        return (Screens.next(host, 2000) as TravelCardDetailActivity).also { settle(1500) }
    }

    @Test
    fun theTravelCardTabListsCardsAndATapOpensTheCard() {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        settle(1000)
        // The card tab is found by its label text, and the click reaches it through its TabView.
        clickText(main, "旅游卡")
        settle(1500)
        val tab = Screens.texts(main)
        assertTrue(tab.toString(), "Valley annual card" in tab)
        // Formatting money_symbol_params with an empty argument gives the currency prefix alone,
        // so the row must show a text that starts with that prefix and ends with 99.0.
        val price = main.getString(R.string.money_symbol_params, "")
        assertTrue(tab.toString(), tab.any { it.startsWith(price) && it.endsWith("99.0") })
        // Tapping the card's name climbs to its clickable row, which opens the card's detail.
        clickText(main, "Valley annual card")
        val detail = Screens.next(main, 2000) as TravelCardDetailActivity
        settle(1500)
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), "Valley annual card" in texts && "99.0" in texts && "Free entry" in texts)
    }

    @Test
    fun aBuyerWithoutRealNameIsSentToBindABankCard() {
        // With real name off, the buy button shows a dialog instead of going on to the region
        // check.
        AppContext.get().otherInfoManager.otherInfo.isRealName = false
        val detail = detail()
        detail.findViewById<View>(R.id.buyBtn).performClick()
        settle(500)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's button is found by its label inside the dialog's own window, not the
        // activity's.
        clickIn(dialog.window!!.decorView, "立即实名")
        // The bind screen must be started for a result, with is_real_name_key set to true.
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(BindBankCardActivity::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getBooleanExtra(BindBankCardActivity.is_real_name_key, false))
    }

    @Test
    fun aBuyerOutsideTheRegionIsSentToUploadProof() {
        AppContext.get().otherInfoManager.otherInfo.isRealName = true
        // A region check answering code 400 sends the buyer to AuthenticationActivity, with the
        // card id 12 passed in CARD_ID.
        StandIn.write("tourcard/tourcard/v1/verifyIsGuangyuan.json", """{"code":400,"msg":"nopass"}""")
        val detail = detail()
        detail.findViewById<View>(R.id.buyBtn).performClick()
        val next = Screens.next(detail, 3000)
        assertTrue("$next", next is AuthenticationActivity)
        assertEquals("12", next!!.intent.getStringExtra(AuthenticationActivity.CARD_ID))
    }

    @Test
    fun aVerifiedBuyerGetsTheCardsPayPage() {
        AppContext.get().otherInfoManager.otherInfo.isRealName = true
        // With the region check passing, order TC-5 and its pay URL lead to WebPayActivity, tagged
        // TRAVELCARD through pay_object_key.
        StandIn.write("tourcard/tourcard/v1/verifyIsGuangyuan.json", """{"code":200,"msg":"pass"}""")
        StandIn.write("tourcard/tourcard/v1/newVerifyIdCard.json", """{"code":200,"msg":"ok","data":{"orderID":"TC-5"}}""")
        StandIn.write("ec/book/getReturnUrlForApp.json", """{"code":200,"msg":"ok","data":"http://127.0.0.1:9/pay/TC-5"}""")
        val detail = detail()
        detail.findViewById<View>(R.id.buyBtn).performClick()
        val next = Screens.next(detail, 3000)
        assertTrue("$next", next is WebPayActivity)
        assertEquals("http://127.0.0.1:9/pay/TC-5", next!!.intent.getStringExtra(WebActivity.urlKey))
        assertEquals(WebPayActivity.PayObjection.TRAVELCARD, next.intent.getSerializableExtra(WebActivity.pay_object_key))
    }
}
