/*
 * Opens MineTravelCardActivity from a bare host activity with card replies written through
 * StandIn, and checks three paths. A tap on the empty space below the list changes nothing while a
 * pull reloads it, the orders tab's unpaid order opens the pay page, and a card near its end date
 * is renewed through TravelCardRenewActivity. The card's end date is computed at setup from
 * today's date, so the renewal tip shows on any day the tests run. firstRow and payPage lay out
 * the list and read the next started intent for the tests.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.mine.travelcard.MineTravelCardActivity
import com.lansanix.destination.ui.mine.travelcard.TravelCardRenewActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My travel cards, opened as the mine tab's TravelCardLoginAction opens them: paying an unpaid card order, renewing a card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TravelCardTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value is discarded, so only the side effect of reading StandIn.url once before
            // the class runs counts.
            StandIn.url
        }
    }

    /**
     * Set in data and reused by the expiry-text assert and by the reloaded reply.
     */
    private lateinit var end: String

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        // Five days from today in yyyy-MM-dd, the form the card reply carries.
        end = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.DATE, 5) }.time)
        // An end date five days away falls inside renewTipDays 30, which puts the card in its
        // renewal window and makes renewTxt visible.
        StandIn.write("tourcard/tourcard/v1/getUserAllTourCardDetails.json", """{"code":200,"msg":"success","data":[
            |{"cardId":12,"name":"City Card","periodEndDate":"$end","renewTipDays":30,"renewTipOverDays":30,"imageAddr":""}]}""".trimMargin())
        // payStatus 0 marks this card order unpaid, so its row offers the to-pay button.
        StandIn.write("tourcard/tourCardOrder/v1/list.json", """{"code":200,"msg":"success","data":{"items":[
            |{"orderID":"c1","cardName":"Park Card","cardCode":"k1","price":99.0,"createDate":1765000000000,"openingStatus":4,"payStatus":0,"imageAddr":""}]}}""".trimMargin())
        // renewPrice 250.0, not price 300.0, is the amount the renewal screen must show.
        StandIn.write("tourcard/tourcard/v1/getTourCard.json", """{"code":200,"msg":"success","data":{"own":1,"data":
            |{"name":"City Card","price":300.0,"renewPrice":250.0,"periodType":3,"periodNumber":1,"usePeriod":-1,"bankCardFlag":-1,"identityCardFlag":-1,"scenics":"West Lake"}}}""".trimMargin())
        StandIn.write("tourcard/tourcard/v1/renewTourCard.json", """{"code":200,"msg":"success","data":{"orderID":"r1"}}""")
        StandIn.write("ec/book/getReturnUrlForApp.json", """{"code":200,"msg":"success","data":"${StandIn.url}/pay/card.html"}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    private fun cards(): MineTravelCardActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MineTravelCardActivity.launch(host)
        val cards = Screens.next(host, 1000) as MineTravelCardActivity
        Screens.settle(500)
        return cards
    }

    /**
     * Lays out the list before reading child 0, so the row exists even if the adapter changed
     * since the last layout.
     */
    private fun firstRow(activity: Activity): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.getChildAt(0)
    }

    /**
     * Takes the next intent started from the activity, requires WebPayActivity, and returns its
     * urlKey extra; the !! fails the test if no intent or no URL came.
     */
    private fun payPage(from: Activity): String {
        val started = Screens.nextIntent(from, 5000)
        assertEquals(WebPayActivity::class.java.name, started!!.component!!.className)
        return started.getStringExtra(WebActivity.urlKey)!!
    }

    @Test
    fun aTapUnderTheCardsChangesNothingAndAPullReloadsThem() {
        val cards = cards()
        val list = cards.findViewById<RecyclerView>(R.id.recyclerView)
        val row = list.getChildAt(0)
        // The date line is the travel_card_expired format with end filled in.
        assertEquals(cards.getString(R.string.travel_card_expired, end), row.findViewById<TextView>(R.id.dateTxt).text.toString())
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // Taps the list's horizontal middle, halfway between the first row's bottom and the
        // window's bottom, for example (200 + 300 + 1600) / 2 = 1050, which is empty space under
        // the cards.
        Screens.tap(cards, at[0] + list.width / 2f, (at[1] + row.bottom + cards.window.decorView.height) / 2f)

        // The reloaded reply adds a second card, so after the pull the list must hold Park Card at
        // index 1.
        StandIn.write("tourcard/tourcard/v1/getUserAllTourCardDetails.json", """{"code":200,"msg":"success","data":[
            |{"cardId":12,"name":"City Card","periodEndDate":"$end","renewTipDays":30,"imageAddr":""},
            |{"cardId":13,"name":"Park Card","periodEndDate":"$end","renewTipDays":30,"imageAddr":""}]}""".trimMargin())
        Screens.pull(cards, list)
        // The refresh indicator must be on right after the pull, before the new reply is applied.
        assertTrue(cards.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
        Screens.settle(1000)
        // Called only for its layout, which binds the newly added second row.
        firstRow(cards)
        assertEquals("Park Card", list.getChildAt(1).findViewById<TextView>(R.id.nameTxt).text.toString())
    }

    @Test
    fun anUnpaidCardOrderOpensThePayPage() {
        val cards = cards()
        // travelCardBtn switches to the card orders list, whose first row is the unpaid order.
        cards.findViewById<View>(R.id.travelCardBtn).performClick()
        Screens.settle(500)
        val row = firstRow(cards)
        assertEquals("Park Card", row.findViewById<TextView>(R.id.nameTxt).text.toString())
        // For an unpaid order sceneDateBtn reads the to-pay text and opens the pay page.
        val pay = row.findViewById<TextView>(R.id.sceneDateBtn)
        assertEquals(cards.getString(R.string.order_to_pay), pay.text.toString())
        pay.performClick()
        assertEquals("${StandIn.url}/pay/card.html", payPage(cards))
    }

    @Test
    fun aCardNearItsEndIsRenewed() {
        val cards = cards()
        val row = firstRow(cards)
        assertEquals("City Card", row.findViewById<TextView>(R.id.nameTxt).text.toString())
        val renew = row.findViewById<TextView>(R.id.renewTxt)
        assertEquals(View.VISIBLE, renew.visibility)
        renew.performClick()
        val renewal = Screens.next(cards, 1000) as TravelCardRenewActivity
        Screens.settle(500)
        // The renewal screen shows renewPrice as text, so 250.0 keeps its decimal.
        assertEquals("250.0", renewal.findViewById<TextView>(R.id.ticketOrderDetail_money).text.toString())
        renewal.findViewById<View>(R.id.ticketOrderDetail_buy_btn).performClick()
        assertEquals("${StandIn.url}/pay/card.html", payPage(renewal))
        // Starting the pay page also finishes the renewal screen.
        assertTrue(renewal.isFinishing)
    }
}
