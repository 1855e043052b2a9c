/*
 * Tests ordering a spot's ticket with an already held travel card on BuyTravelCardProActivity.
 * data() scripts the user's two cards, logs in and marks the user as real-named with stored
 * identity details. Each test then writes the newSaveOrder answer, opens the screen through
 * buyScreen() and presses pay. It checks the posted body kept under StandIn.data and the text of
 * the tip dialog. settle() runs the main looper while real time passes, so callbacks and dialog
 * fragments arrive before the assertions.
 */
package com.lansanix.destination.ui.scene

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.RealNameBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.container.ContainerActivity
import com.lansanix.destination.ui.scene.travelcardpro.BuyTravelCardProActivity
import com.lansanix.destination.ui.scene.travelcardpro.TravelCardProInfo
import java.io.File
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

/** Buying a spot's ticket with a travel card already held: the order (newSaveOrder) and its answer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class BuyTravelCardProOrderTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }

        /**
         * The same path names both the answer file written before the order and the kept
         * posted-body file read after it, so the two always refer to the same endpoint.
         */
        const val ORDER_PATH = "/tourcard/tourcard/v1/newSaveOrder"
    }

    @Before
    fun data() {
        StandIn.reset()
        // Shared preferences must be initialized before saveBoolean is called; isFirstEnterApp is
        // stored as false before any screen opens.
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        // The card order matters: N-1 "Valley card" is the default choice, and index 1 in the
        // picker is N-2 "River card".
        StandIn.write("tourcard/tourcard/v1/getUserCard.json", """{"code":200,"msg":"ok","data":[
            {"cardNumber":"N-1","name":"Valley card","periodEndDate":"2027-01-01","periodStartDate":"2026-01-01"},
            {"cardNumber":"N-2","name":"River card","periodEndDate":"2027-01-01","periodStartDate":"2026-01-01"}]}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        AppContext.get().otherInfoManager.otherInfo.isRealName = true
        // The real name stored here is what the success test expects to find in the posted order.
        AppContext.get().otherInfoManager.otherInfo.realNameInfo = RealNameBean("Li Lei", "13800138000", "510802199001011234")
    }

    /**
     * Always makes at least one pass. Each pass moves the looper clock 100 ms and sleeps 20 ms of
     * real time. If each pass takes about 20 ms, settle(1500) makes about 75 passes and moves the
     * looper clock about 7.5 s.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * This file is where the posted order body is expected; the tests read its text to see what
     * was sent.
     */
    private fun kept(): File = File(StandIn.data, "posted$ORDER_PATH.json")

    /**
     * Looks up the DialogFragment tagged "tip_dialog"; the cast fails the test if no such fragment
     * is present.
     */
    private fun tip(buy: BuyTravelCardProActivity): View =
        (buy.supportFragmentManager.findFragmentByTag("tip_dialog") as androidx.fragment.app.DialogFragment).requireView()

    private fun buyScreen(): BuyTravelCardProActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BuyTravelCardProActivity.launch(host, TravelCardProInfo("Show the card", "Card holder", 40L,
            "Annual card ticket", 0.0, "7", "3", "70"))
        return (Screens.next(host, 2000) as BuyTravelCardProActivity).also {
            // The screen first waits for its data. It is then scrolled to position 2 and settled
            // again, so the later view lookups reach the rows at that position.
            settle(1500)
            it.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(2)
            settle(300)
        }
    }

    @Test
    fun theChosenCardOrdersTheTicketAndSuccessLeadsOn() {
        StandIn.write("$ORDER_PATH.json", """{"code":200,"msg":"ok","data":{"casher":"","isSync":true,"mont":0.0,
            "msg":"ok","state":"1","zforid":"Z-1"}}""")
        val buy = buyScreen()
        val card = buy.findViewById<TextView>(R.id.actionTxt)
        // Before any choice is made, the first card returned is the one shown.
        assertEquals("Valley card", card.text.toString())
        card.performClick()
        // Clicks the second row of the picker list, which must switch the shown card to River
        // card.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.notify_dialog_lv).performItemClick(null, 1, 1)
        assertEquals("River card", card.text.toString())
        buy.findViewById<View>(R.id.payBtn).performClick()
        settle(1500)
        val order = kept().readText()
        // The body must carry the chosen card number, the real name and an icrowdkindpriceid
        // field.
        assertTrue(order, order.contains("N-2") && order.contains("Li Lei") && order.contains("\"icrowdkindpriceid\""))
        val tip = tip(buy)
        assertEquals("购买成功!", tip.findViewById<TextView>(R.id.contextTxt).text.toString())
        tip.findViewById<View>(R.id.sureTxt).performClick()
        // Confirming the success tip must open ContainerActivity within 3000 ms.
        val next = Screens.next(buy, 3000)
        assertTrue("$next", next is ContainerActivity)
    }

    @Test
    fun aRefusedOrderShowsTheServersMessage() {
        // With code 500, the server's msg must appear verbatim in the tip. The default card is
        // ordered here, since no card is picked.
        StandIn.write("$ORDER_PATH.json", """{"code":500,"msg":"Card used today","data":{"casher":"","isSync":false,
            "mont":0.0,"msg":"","state":"0","zforid":""}}""")
        val buy = buyScreen()
        buy.findViewById<View>(R.id.payBtn).performClick()
        settle(1500)
        assertEquals("Card used today", tip(buy).findViewById<TextView>(R.id.contextTxt).text.toString())
    }
}
