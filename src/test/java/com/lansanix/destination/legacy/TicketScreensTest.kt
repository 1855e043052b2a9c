/*
 * Drives the older ticket screens under Robolectric against the StandIn server. Each test writes
 * the JSON replies its screens will request, starts an activity with the intent its launcher
 * builds, waits with Screens.settle, then reads the shown texts, taps views and checks the next
 * started intent. Screens are chained by starting the exact intent the previous screen started, so
 * extra keys and their types must match what the next activity reads. Tests that log in or change
 * the info on AppContext undo it in finally blocks, so later tests start logged out and with
 * default info.
 */
package com.lansanix.destination.legacy

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.google.android.material.tabs.TabLayout
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.bean.RealNameBean
import com.lansanix.destination.bean.SceneDetail
import com.lansanix.destination.bean.TravelTicketDetailBean
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.SceneTicketDetailActivity
import com.lansanix.destination.ui.TicketSubmitActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import android.view.View
import android.widget.TextView
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import com.lansanix.destination.ui.SearchActivity
import com.lansanix.destination.ui.ShowTicketActivity
import com.lansanix.destination.ui.TravelTicketDetailActivity
import com.lansanix.destination.ui.TravelTicketSubmitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The older ticket screens, started as their launchers start them: the scenic ticket list (and its search)
 * opening a spot's tickets, and a travel-card ticket's page opening its order form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TicketScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read once before any test runs, only for what reading it does; the value itself is
            // dropped.
            StandIn.url
        }

        fun spot(id: Int, name: String) = """{"iscenicid":$id,"szscenicname":"$name","price":"60","piclist":[],
            "szsimpleintroduction":"About $name","szgrade":"4","strgrade":"","scenicname":"$name"}"""
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun data() {
        // Empties the server's data before each test, so every test writes exactly the replies it
        // depends on.
        StandIn.reset()
    }

    @Test
    fun ticketListOpensTheTappedSpotsTickets() {
        // Two spots come back; the second, id 12, is the one tapped below, and the provider reply
        // is written for that id.
        StandIn.write("ec/home/v1/wxTicketSearch.json", """{"code":200,"msg":"ok","data":{"ticketList":{"items":[
            ${spot(11, "Cliff Temple")}, ${spot(12, "River Gorge")}]}}}""")
        // Detail reply for spot 12 with one ticket type and one Adult price, enough to give every
        // text the last assertion looks for.
        StandIn.write("ec/book/getProviderIndex.json", """{"code":200,"msg":"ok","data":{"iscenicid":12,
            "provider":{"szscenicname":"River Gorge","szgrade":"4","szaddress":"Gorge road 1","szsimpleintroduction":"A gorge",
            "list":[],"imaxdata":30,"strbookdescription":"Book a day ahead"},
            "plist":[{"itickettypeid":5,"sztickettypename":"Entry ticket","priceList":[{"icrowdkindpriceid":7,
            "szcrowdkindname":"Adult","icrowdkindid":1,"isrealname":0,"listingprice":80,"mactualsaleprice":70}]}]}}""")
        val list = Screens.start(Intent(app, ShowTicketActivity::class.java))
        Screens.settle(2000)
        val texts = Screens.texts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cliff Temple", "River Gorge")))

        // Row 1 is River Gorge, so the started intent must carry 12 as a Long under idKey; getting
        // the default 0 back would mean the key was missing.
        list.findViewById<ListView>(R.id.show_ticket_lv).getChildAt(1).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(12L, started.getLongExtra(SceneTicketDetailActivity.idKey, 0))
        // Starts the captured intent itself, so the detail screen sees exactly what the list sent.
        val detail = Screens.start(started)
        Screens.settle(2000)
        val shown = Screens.texts(detail)
        assertTrue(shown.toString(), shown.containsAll(listOf("River Gorge", "Gorge road 1", "Entry ticket", "Adult")))
    }

    @Test
    fun searchListsOnlyTheSpotsNamed() {
        // The items are not written into the reply but drawn from the records under
        // posted/spots.json, keeping those whose scenicname equals the request's scenicname
        // parameter.
        StandIn.write("ec/home/v1/wxTicketSearch.json",
            """{"code":200,"msg":"ok","data":{"ticketList":{"items":"@posted:/spots?scenicname"}}}""")
        StandIn.write("posted/spots.json", "[${spot(11, "Cliff Temple")}, ${spot(12, "River Gorge")}]")
        val search = Screens.start(Intent(app, SearchActivity::class.java))
        Screens.settle(500)
        // Nothing is asked before a search.
        assertFalse("Cliff Temple" in Screens.texts(search))

        val box = search.findViewById<EditText>(R.id.et_search)
        box.setText("River Gorge")
        // Fires the keyboard's search action on the box, which is what starts the query here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.settle(2000)
        val texts = Screens.texts(search)
        assertTrue(texts.toString(), "River Gorge" in texts)
        // Cliff Temple is among the kept records, so its absence shows the filter ran on the typed
        // name.
        assertFalse(texts.toString(), "Cliff Temple" in texts)
    }

    @Test
    fun travelTicketPageOpensItsOrderForm() {
        // The type name and cardType are joined on screen: Card entry plus " (card)" reads Card
        // entry (card), with cardType's leading space supplying the gap.
        StandIn.write("tourcard/tourcard/v1/getTicketInfo.json", """{"code":200,"msg":"ok","data":{"data":{
            "szscenicname":"Cliff Temple","szgrade":"5","szinnername":"Temple road 2","szphone":"0839-1",
            "szsimpleintroduction":"Old temple","sztickettypename":"Card entry","listingprice":60,"cardType":" (card)",
            "imaxdata":30,"iscenicid":11,"itickettypeid":5,"icrowdkindid":1,"icrowdkindpriceid":7}}}""")
        // The intent TravelTicketFragment's row tap builds (TravelTicketDetailActivity.goto).
        val detail = Screens.start(Intent(app, TravelTicketDetailActivity::class.java)
            .putExtra(TravelTicketDetailActivity.scene_id_key, 11))
        Screens.settle(2000)
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cliff Temple", "Temple road 2", "Card entry (card)")))

        // Only a real-name user may order.
        val info = AppContext.get().otherInfoManager.otherInfo
        // isRealName lives on the shared info, so it is flipped before each tap and put back
        // afterwards.
        info.isRealName = false
        detail.findViewById<android.view.View>(R.id.travelTicketDetail_buy_btn).performClick()
        // A null from Screens.next means no activity started within the 300 ms wait, which is the
        // refused case.
        assertEquals(null, Screens.next(detail, 300))
        info.isRealName = true
        detail.findViewById<android.view.View>(R.id.travelTicketDetail_buy_btn).performClick()
        val submit = Screens.next(detail, 2000)!!
        // Reset before the asserts below, so a failing assert still leaves the flag false for
        // later tests.
        info.isRealName = false
        assertEquals(TravelTicketSubmitActivity::class.java, submit.javaClass)
        Screens.settle(1000)
        // Checked with contains, because the form may show the type name inside a longer text.
        assertTrue(Screens.texts(submit).toString(), Screens.texts(submit).any { it.contains("Card entry") })
    }

    @Test
    fun aTravelTicketOrderIsSavedOnTheCardShown() {
        StandIn.write("tourcard/tourcard/v1/getUserCard.json", """{"code":200,"msg":"ok","data":[
            {"name":"My month card","periodStartDate":"2024-05-01","cardNumber":"C40","periodEndDate":"2024-06-01"}]}""")
        StandIn.write("tourcard/tourcard/v1/newSaveOrder.json", """{"code":200,"msg":"ok","data":{}}""")
        // The same values as the getTicketInfo reply in the previous test, passed in the extra the
        // submit screen reads.
        val ticket = TravelTicketDetailBean.TravelTicketDetail("Cliff Temple", "5", "Temple road 2", "0839-1", "Old temple",
            "Card entry", 60f, " (card)", 30, 11, 5, 1, 7)
        val login = AppContext.get().loginManager
        // A logged-in user with usid and token; the finally block logs out again.
        login.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        val info = AppContext.get().otherInfoManager.otherInfo
        // The real-name user's details, as the info manager keeps them once loaded.
        info.realNameInfo = RealNameBean("Li Lei", "13800138000", "11010519491231002X")
        try {
            // The intent TravelTicketSubmitActivity.goto builds for a real-name user.
            val submit = Screens.start(Intent(app, TravelTicketSubmitActivity::class.java)
                .putExtra(TravelTicketSubmitActivity.travel_ticket_key, ticket))
            Screens.settle(2000)
            val texts = Screens.texts(submit)
            assertTrue(texts.toString(), texts.containsAll(listOf("Li Lei", "My month card")))

            submit.findViewById<View>(R.id.travelTicketDetail_buy_btn).performClick()
            Screens.settle(2000)
            // The server keeps each posted body under posted/ plus the request path. The checks
            // match that kept text exactly, including the space after each colon and 11 written as
            // a quoted string.
            val order = File(StandIn.data, "posted/tourcard/tourcard/v1/newSaveOrder.json").readText()
            assertTrue(order, order.contains("\"tourCardNo\": \"C40\"") && order.contains("\"iscenicid\": \"11\""))
            // After a successful save the screen returns to MainActivity rather than opening a pay
            // page.
            val started = shadowOf(submit).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component!!.className)
            // The scene-ticket tab, as MainActivity reads it.
            assertEquals(1, started.getIntExtra(MainActivity.PAGE_INDEX, -1))
        } finally {
            // Logs out and clears the real-name details even when an assert fails.
            login.unLogin()
            info.realNameInfo = null
        }
    }

    @Test
    fun aCardHolderSeesTheTicketsOfTheirCards() {
        // An empty first tab, so the two names checked below can only come from the card tab.
        StandIn.write("ec/home/v1/wxTicketSearch.json", """{"code":200,"msg":"ok","data":{"ticketList":{"items":[]}}}""")
        // Upper-case keys, one record per spot; ISCENICID 12 on the second record is what a tap on
        // row 1 must pass on.
        StandIn.write("tourcard/tourcard/v1/userTravelCardl.json", """{"code":200,"msg":"ok","data":{"data":[
            {"SZSCENICNAME":"Cliff Temple","LISTINGPRICE":60,"SZGRADE":"5","UPADDER":"http://img.example/11.png","ISCENICID":11},
            {"SZSCENICNAME":"River Gorge","LISTINGPRICE":80,"SZGRADE":"4","UPADDER":"http://img.example/12.png","ISCENICID":12}]}}""")
        val login = AppContext.get().loginManager
        login.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        Screens.settle(300)
        // Set once the login has settled; with travelCarNum at 1 the screen is expected to show
        // two tabs, and finally puts 0 back.
        AppContext.get().otherInfoManager.otherInfo.travelCarNum = 1
        try {
            val screen = Screens.start(Intent(app, ShowTicketActivity::class.java))
            Screens.settle(500)
            val tabs = screen.findViewById<TabLayout>(R.id.showTicket_tb)
            assertEquals(2, tabs.tabCount)
            // Tab 1 holds the user's travel-card tickets; selecting it brings in the
            // userTravelCardl reply whose names are checked next.
            tabs.getTabAt(1)!!.select()
            Screens.settle(2000)
            val texts = Screens.texts(screen)
            assertTrue(texts.toString(), texts.containsAll(listOf("Cliff Temple", "River Gorge")))

            val lv = screen.findViewById<ListView>(R.id.show_travel_ticket_lv)
            // performItemClick runs the list's item listener with position 1 and that row's
            // adapter id, as a real tap would.
            lv.performItemClick(lv.getChildAt(1), 1, lv.adapter.getItemId(1))
            val started = shadowOf(screen).nextStartedActivity
            assertEquals(TravelTicketDetailActivity::class.java.name, started.component!!.className)
            // An Int here, unlike the Long idKey the ticket list sends.
            assertEquals(12, started.getIntExtra(TravelTicketDetailActivity.scene_id_key, 0))
        } finally {
            login.unLogin()
            AppContext.get().otherInfoManager.otherInfo.travelCarNum = 0
        }
    }

    @Test
    fun aTicketOrderIsSavedAndOpensItsPayPage() {
        // The reply's data.view URL is what the pay screen must be given.
        StandIn.write("ec/distributorShop/v1/saveOrderForTourists.json",
            """{"code":200,"msg":"ok","data":{"view":"http://pay.example/ticket/T1","orid":"T1"}}""")
        val ticket = SceneDetail.Ticket(5, "Entry ticket", arrayListOf())
        // One Adult price holding 80 and 70; the order total below uses the 70.
        val price = SceneDetail.TicketPrice(7, "Adult", 1, 0, 80f, 70f)
        // The intent SceneTicketDetailActivity builds once the booking is accepted (TicketSubmitActivity.goto).
        val submit = Screens.start(Intent(app, TicketSubmitActivity::class.java)
            .putExtra(TicketSubmitActivity.ticket_key, ticket)
            .putExtra(TicketSubmitActivity.price_key, price)
            .putExtra(TicketSubmitActivity.play_time_key, "2024-06-01")
            .putExtra(TicketSubmitActivity.scene_key, 12))
        Screens.settle(300)
        // One tap on add takes the count from 1 to 2, and 140 is 2 × 70, so the total is priced
        // from the 70 value, not the 80.
        submit.findViewById<View>(R.id.ticketNumAdd).performClick()
        assertEquals("2", submit.findViewById<TextView>(R.id.ticketNum).text.toString())
        assertEquals(140f, submit.findViewById<TextView>(R.id.ticketOrder_money).text.toString().toFloat())
        submit.findViewById<EditText>(R.id.buy_name).setText("Li Lei")
        submit.findViewById<EditText>(R.id.buy_idCard).setText("11010519491231002X")
        // The kept body of this request; the file exists only once an order has been posted.
        val posted = File(StandIn.data, "posted/ec/distributorShop/v1/saveOrderForTourists.json")

        // A phone number that isn't one stops the order.
        submit.findViewById<EditText>(R.id.buy_phone).setText("12345")
        submit.findViewById<View>(R.id.ticketOrder_buy_btn).performClick()
        Screens.settle(500)
        // No file means no request reached the server; the reset before the test keeps an earlier
        // body from being here.
        assertFalse(posted.exists())

        submit.findViewById<EditText>(R.id.buy_phone).setText("13800138000")
        submit.findViewById<View>(R.id.ticketOrder_buy_btn).performClick()
        Screens.settle(2000)
        val order = posted.readText()
        // numb appears with escaped quotes, so the ticket count travels inside a JSON string
        // within the posted body.
        assertTrue(order, order.contains("Li Lei") && order.contains("\\\"numb\\\":2"))
        val pay = shadowOf(submit).nextStartedActivity
        assertEquals(WebPayActivity::class.java.name, pay.component!!.className)
        // The pay screen opens on the data.view URL from the reply.
        assertEquals("http://pay.example/ticket/T1", pay.getStringExtra(WebActivity.urlKey))
    }

    @Test
    fun aBookedTicketOpensItsOrderForm() {
        StandIn.write("ec/book/getProviderIndex.json", """{"code":200,"msg":"ok","data":{"iscenicid":12,
            "provider":{"szscenicname":"River Gorge","szgrade":"4","szaddress":"Gorge road 1","szsimpleintroduction":"A gorge",
            "list":[],"imaxdata":30,"strbookdescription":"Book a day ahead"},
            "plist":[{"itickettypeid":5,"sztickettypename":"Entry ticket","priceList":[{"icrowdkindpriceid":7,
            "szcrowdkindname":"Adult","icrowdkindid":1,"isrealname":0,"listingprice":80,"mactualsaleprice":70}]}]}}""")
        // An empty success reply to the booking call.
        StandIn.write("ec/book/v1/destine.json", """{"code":200,"msg":"ok","data":{}}""")
        val login = AppContext.get().loginManager
        login.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        try {
            // The intent ShowTicketFragment's row tap builds (SceneTicketDetailActivity.to).
            val detail = Screens.start(Intent(app, SceneTicketDetailActivity::class.java)
                .putExtra(SceneTicketDetailActivity.idKey, 12L))
            Screens.settle(2000)
            val reserve = detail.findViewById<View>(R.id.btn_reserve_click)
            // Opens the date dialog; ShadowDialog then returns the latest dialog shown, so its day
            // list can be searched.
            detail.findViewById<View>(R.id.scene_play_date_tv).performClick()
            Screens.settle(300)
            val days = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_date)
            // Takes the day row whose now_day_tv is visible, chosen by that view rather than a
            // fixed date so the test runs on any day.
            val today = (0 until days.childCount).map { days.getChildAt(it) }
                .first { it.findViewById<View>(R.id.now_day_tv)?.visibility == View.VISIBLE }
            today.performClick()
            Screens.settle(300)
            reserve.performClick()
            Screens.settle(2000)
            val started = shadowOf(detail).nextStartedActivity
            assertEquals(TicketSubmitActivity::class.java.name, started.component!!.className)
            assertEquals(12, started.getIntExtra(TicketSubmitActivity.scene_key, 0))
            // The play time sent must equal the date label the screen shows after the pick.
            assertEquals(detail.findViewById<TextView>(R.id.scene_play_date_tv).text.toString(),
                started.getStringExtra(TicketSubmitActivity.play_time_key))
            // The price travels as a Serializable extra and must still hold the Adult price.
            assertEquals("Adult", (started.getSerializableExtra(TicketSubmitActivity.price_key) as SceneDetail.TicketPrice).szcrowdkindname)
        } finally {
            login.unLogin()
        }
    }
}
