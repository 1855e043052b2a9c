/*
 * Drives the older travel-card screens under Robolectric against the StandIn server. Each test
 * resets the data itself, writes the replies its screens request, starts an activity with the
 * intent its launcher builds, and checks the texts shown and the next intent started.
 * TravelCarListActivity picks its tab from index_key: 0 opens the cards on sale and 2 the tab with
 * the user's cards and unpaid orders. The last test shows that this tab follows a login made while
 * the screen is already open.
 */
package com.lansanix.destination.legacy

import android.content.Intent
import android.widget.ListView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.bean.TravelDetailBean
import com.lansanix.destination.ui.OrderBuyTravelActivity
import com.lansanix.destination.ui.TravelCarListActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.TravelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older travel-card screens: the cards on sale, started as TravelCarListActivity.goto starts it, open a card's page;
 *  an ordered card's order page opens its pay page; a user's own cards and unpaid orders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TravelCardScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read once before any test runs, only for what reading it does; the value is dropped.
            StandIn.url
        }
    }

    @Test
    fun cardsOnSaleOpenTheTappedCard() {
        // There is no @Before here, so each test starts by resetting the data itself.
        StandIn.reset()
        // Two cards on sale; the second, id 4, is the one tapped below, and the getTourCard reply
        // describes it.
        StandIn.write("tourcard/tourcard/v1/getTourCardListByUserId.json", """{"code":200,"msg":"ok","data":[
            {"price":99,"imageurl":"http://img.example/3.png","name":"Year card","isbinding":false,"id":3},
            {"price":30,"imageurl":"http://img.example/4.png","name":"Month card","isbinding":false,"id":4}]}""")
        // The page reply for the tapped card; its name is the text checked once the page opens.
        StandIn.write("tourcard/tourcard/v1/getTourCard.json", """{"code":200,"msg":"ok","data":{"own":0,"data":{
            "imageAddr":"http://img.example/4.png","name":"Month card","price":30,"descpt":"All spots","periodNumber":1,"periodType":1,"usePeriod":1,
            "timesFlag":0,"effectiveTimes":5,"bankCardFlag":0,"identityCardFlag":0,"identityCardAreas":null,
            "scenics":"Cliff Temple"}}}""")
        val app = RuntimeEnvironment.getApplication()
        val list = Screens.start(Intent(app, TravelCarListActivity::class.java).putExtra(TravelCarListActivity.index_key, 0))
        Screens.settle(2000)
        val texts = Screens.texts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Year card", "Month card")))

        val lv = list.findViewById<ListView>(R.id.fragment_normal_lv)
        // Position 1 and that row's adapter id go to the item listener, which must pass card id 4
        // as an Int under car_id_key.
        lv.performItemClick(lv.getChildAt(1), 1, lv.adapter.getItemId(1))
        val started = shadowOf(list).nextStartedActivity
        assertEquals(4, started.getIntExtra(TravelDetailActivity.car_id_key, 0))
        val detail = Screens.start(started)
        Screens.settle(2000)
        val shown = Screens.texts(detail)
        assertTrue(shown.toString(), "Month card" in shown)
        // The buy button must be enabled for this reply.
        assertTrue(detail.findViewById<android.view.View>(R.id.travel_detail_buy).isEnabled)
    }

    @Test
    fun anOrderedCardIsPaidOnItsPayPage() {
        StandIn.reset()
        StandIn.write("ec/book/getReturnUrlForApp.json", """{"code":200,"msg":"ok","data":"http://pay.example/order/77"}""")
        // The card's price of 30.0 is what the money line must show as 30.00.
        val card = TravelDetailBean.TravelDetail("http://img.example/4.png", "Month card", 30.0, "All spots", 1, 1, 1, 0, 5,
            0, 0, null, "Cliff Temple")
        // The intent TravelDetailActivity builds once the order is saved (OrderBuyTravelActivity.goto).
        val order = Screens.start(Intent(RuntimeEnvironment.getApplication(), OrderBuyTravelActivity::class.java)
            .putExtra(OrderBuyTravelActivity.travel_order_no_key, "77")
            .putExtra(OrderBuyTravelActivity.travel_card_key, card)
            .putExtra(OrderBuyTravelActivity.USE_COUPON, false)
            .putExtra(OrderBuyTravelActivity.COUPON_AMOUNT, 0.0))
        Screens.settle(300)
        val texts = Screens.texts(order)
        assertTrue(texts.toString(), "Month card" in texts)
        // Formatted with the app's own string resources, so the checks hold whatever those strings
        // read; with no coupon the amount stays the full 30.00.
        assertEquals(order.getString(R.string.money_symbol_params, "30.00"), Screens.text(order, R.id.travelOrder_money))
        assertTrue(Screens.text(order, R.id.travelOrder_valid_time).endsWith(order.getString(R.string.month_params, 1)))

        // Paying requests getReturnUrlForApp and opens the URL it returns in WebPayActivity.
        order.findViewById<android.view.View>(R.id.travelOrder_buy_btn).performClick()
        Screens.settle(1500)
        val pay = shadowOf(order).nextStartedActivity
        assertEquals(WebPayActivity::class.java.name, pay.component!!.className)
        assertEquals("http://pay.example/order/77", pay.getStringExtra(WebActivity.urlKey))
    }

    @Test
    fun ownCardsAndTheUnpaidOrdersOfWhoeverLogsIn() {
        StandIn.reset()
        // No cards on sale, so only the user's own cards and orders can supply texts.
        StandIn.write("tourcard/tourcard/v1/getTourCardListByUserId.json", """{"code":200,"msg":"ok","data":[]}""")
        StandIn.write("tourcard/tourcard/v1/getUserAllTourCardDetails.json", """{"code":200,"msg":"ok","data":[
            {"price":30,"imageAddr":"http://img.example/40.png","name":"My month card","id":40,"periodStartDate":"2024-05-01",
            "periodEndDate":"2024-06-01","scenics":"Cliff Temple","timesFlag":0,"cardNumber":"C40","effectiveTimes":5,
            "leaveTimes":4,"usedTimes":1,"status":1}]}""")
        // Local builder for an order record; only the id, name and openingStatus differ between
        // rows.
        fun order(id: String, name: String, opening: Int) = """{"orderID":"$id","cardName":"$name","openingStatus":$opening,
            "payStatus":0,"price":99.0,"createDate":1714521600000,"payEndDate":1714608000000,"imageAddr":"http://img.example/$id.png"}"""
        StandIn.write("tourcard/tourCardOrder/v1/list.json", """{"code":200,"msg":"ok","data":{"items":[
            ${order("O1", "Unpaid year card", 4)}, ${order("O2", "Approved card", 1)}]}}""")
        val login = AppContext.get().loginManager
        // Logged out first, so the screen opens with no user.
        login.unLogin()
        try {
            // The unpaid tab, as TravelCarListActivity.goto(context, 2) opens it, while nobody is logged in.
            val screen = Screens.start(Intent(RuntimeEnvironment.getApplication(), TravelCarListActivity::class.java)
                .putExtra(TravelCarListActivity.index_key, 2))
            Screens.settle(1500)
            var texts = Screens.texts(screen)
            assertTrue(texts.toString(), "My month card" in texts)
            // Own cards are shown while logged out, but orders are not.
            assertFalse(texts.toString(), "Unpaid year card" in texts)

            // Logging in on the open screen is enough to bring the orders in, without starting it
            // again.
            login.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
            Screens.settle(2000)
            texts = Screens.texts(screen)
            assertTrue(texts.toString(), "Unpaid year card" in texts)
            assertFalse(texts.toString(), "Approved card" in texts)
        } finally {
            // Logs out even when an assert fails.
            login.unLogin()
        }
    }
}
