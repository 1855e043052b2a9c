/*
 * Tests scenic tickets from the ticket tab's spot list through a spot's detail page to the order
 * screen, and the order screen's checks before paying. data() scripts the search list, the spot's
 * ticket list, the destine answer and the order answer O-77. buyScreen() opens
 * BuySceneTicketActivity directly, logged in or logged out. The tests press pay and then read the
 * toast, the started pay page and whether a posted order body was kept under StandIn.data.
 */
package com.lansanix.destination.ui.scene

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Scenic tickets: the ticket tab's list, a spot's ticket page, and buying a ticket up to the pay page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SceneTicketsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }

        /**
         * The spot object is shared with the ticket list below as its provider, so the detail page
         * shows the same name, grade and address.
         */
        const val SPOT = """{"szscenicname":"Cloud Peak","strgrade":"AAAA","businesshours":"8:00-18:00",
            "szaddress":"1 Hill Road","szphone":"0839-100","szsimpleintroduction":"A high peak","szlocation":"Bus 6","list":[]}"""
        const val ORDER_PATH = "/ec/distributorShop/v1/saveOrderForTourists"
    }

    @Before
    fun data() {
        StandIn.reset()
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        // The search list holds one spot, Cloud Peak with id 40, which the ticket tab must show
        // and open.
        StandIn.write("ec/home/v1/wxTicketSearch.json", """{"code":200,"msg":"ok","data":{"ticketList":{"items":[
            {"iscenicid":"40","price":"58","szaddress":"1 Hill Road","strgrade":"AAAA","szscenicname":"Cloud Peak","piclist":[]}]}}}""")
        StandIn.write("ec/book/v2/getTicketListByType.json", """{"code":200,"msg":"ok","data":{"iscenicid":"40",
            "strbookdescription":"Book a day ahead","provider":$SPOT,"collectInfo":[],"yearCardList":[],"groupList":[],
            "normalticket":[{"name":"Entry ticket","crowdkindinfo":[{"icrowdkindid":7,"minprice":58.0,
            "szcrowdkindname":"Adult","sztickettypecode":"T01","sztickettypename":"Entry ticket"}]}]}}""")
        // The destine answer prices the Adult entry ticket at 58.0, which the order screen must
        // display.
        StandIn.write("ec/book/v2/destine.json", """{"code":200,"msg":"ok","data":{"strbookdescription":"Book a day ahead",
            "timeList":[],"productInfo":[{"icrowdkindid":7,"icrowdkindpriceid":70,"itickettypeid":3,"ipeoplenumrange":0,
            "mactualsaleprice":58.0,"szcrowdkindname":"Adult","sztickettypecode":"T01","sztickettypename":"Entry ticket",
            "startdata":"","enddata":""}]}}""")
        // The orid O-77 is what the paying test expects in WebPayActivity's oridNo_key extra.
        StandIn.write("$ORDER_PATH.json", """{"code":200,"msg":"ok","data":{"orid":"O-77","view":"http://127.0.0.1:9/pay",
            "Msg":{"returnUrl":"http://127.0.0.1:9/done"}}}""")
    }

    /** Runs the main looper with its clock moving, so page scrolls and delayed posts finish. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun clickText(activity: Activity, text: String) = clickIn(activity.window.decorView, text)

    /**
     * Searches only visible subtrees, so a hidden view with the same text is never chosen. It
     * fails with "no <text>" when nothing matches, then climbs to the first ancestor with a click
     * listener and clicks it.
     */
    private fun clickIn(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(root) ?: throw AssertionError("no $text")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun kept(): File = File(StandIn.data, "posted$ORDER_PATH.json")

    @Test
    fun theTicketTabListsSpotsAndASpotsTicketOpensTheOrderScreen() {
        // Screens.launch starts the app, and Screens.next waits up to 5000 ms for MainActivity.
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        // Clicking R.id.celebration is how this test reaches the ticket tab whose list holds Cloud
        // Peak.
        main.findViewById<View>(R.id.celebration).performClick()
        settle(1500)
        assertTrue(Screens.texts(main).toString(), "Cloud Peak" in Screens.texts(main))
        clickText(main, "Cloud Peak")
        val detail = Screens.next(main, 2000) as SceneDetailActivity
        settle(1500)
        // The list inside the pager is scrolled to position 1 so the ticket rows and their buy
        // label are laid out before the texts are read.
        detail.findViewById<View>(R.id.viewPager2).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).scrollToPosition(1)
        settle(500)
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), "Cloud Peak" in texts && "Entry ticket" in texts && "Adult" in texts)
        clickText(detail, detail.getString(R.string.buy_scene_ticket))
        val buy = Screens.next(detail, 2000) as BuySceneTicketActivity
        settle(1500)
        assertTrue(Screens.texts(buy).toString(), "58.0" in Screens.texts(buy))
    }

    /**
     * The login state is set before the screen opens, so the screen sees it from its start. Logged
     * out, the order path must ask for an SMS code.
     */
    private fun buyScreen(loggedIn: Boolean = true): BuySceneTicketActivity {
        if (loggedIn) AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        else AppContext.get().loginManager.unLogin()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The values 40, "T01" and 7 equal the scripted scenic id, ticket code and crowd kind id.
        BuySceneTicketActivity.launch(host, OrderInfoParam(40, "2026-12-15", "T01", 7, "", "", 8), "0")
        return (Screens.next(host, 2000) as BuySceneTicketActivity).also { settle(1500) }
    }

    @Test
    fun buyingWithNoContactChosenShowsTheMessageAndSendsNoOrder() {
        val buy = buyScreen()
        // Nothing is filled in, so pay must stop at the empty-name check.
        buy.findViewById<View>(R.id.buyLayout).findViewById<View>(R.id.payBtn).performClick()
        settle(1000)
        assertEquals(buy.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast())
        // No kept file means no order body was posted.
        assertFalse(kept().exists())
    }

    @Test
    fun aFilledTicketCollectorSendsTheOrderAndOpensThePayPage() {
        val buy = buyScreen()
        buy.findViewById<EditText>(R.id.nameEditTxt).setText("Li Lei")
        buy.findViewById<EditText>(R.id.IDEditTxt).setText("510802199001011234")
        buy.findViewById<EditText>(R.id.mobileEditTxt).setText("13800138000")
        buy.findViewById<View>(R.id.buyLayout).findViewById<View>(R.id.payBtn).performClick()
        val pay = Screens.next(buy, 5000)
        assertTrue("$pay", pay is WebPayActivity)
        // The typed name must appear in the posted body, and the pay page must then open within
        // 5000 ms.
        assertTrue(kept().readText(), kept().readText().contains("Li Lei"))
        assertEquals("O-77", pay!!.intent.getStringExtra(WebActivity.oridNo_key))
    }

    @Test
    fun buyingLoggedOutWithoutTheSmsCodeShowsTheMessageAndSendsNoOrder() {
        // Here all three fields are filled, so the refusal can only come from the missing SMS code
        // of the logged-out path.
        val buy = buyScreen(loggedIn = false)
        buy.findViewById<EditText>(R.id.nameEditTxt).setText("Li Lei")
        buy.findViewById<EditText>(R.id.IDEditTxt).setText("510802199001011234")
        buy.findViewById<EditText>(R.id.mobileEditTxt).setText("13800138000")
        buy.findViewById<View>(R.id.buyLayout).findViewById<View>(R.id.payBtn).performClick()
        settle(1000)
        assertEquals(buy.getString(R.string.msg_code_not_null), ShadowToast.getTextOfLatestToast())
        assertFalse(kept().exists())
    }
}
