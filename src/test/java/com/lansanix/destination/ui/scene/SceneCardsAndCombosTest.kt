/*
 * Tests buying an annual card and a combo ticket from their tabs on a spot's detail screen up to
 * the pay page. data() scripts one spot (id 40) with a normal ticket, one year card and one combo,
 * plus the order answer O-91. buyFromTab() opens SceneDetailActivity, selects a tab by title and
 * clicks the buy control on that page. payFor() fills the collector fields and presses pay. Each
 * test scripts its own destine answer, then checks the shown price, the WebPayActivity order id
 * and the posted body kept under StandIn.data.
 */
package com.lansanix.destination.ui.scene

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.WebPayActivity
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

/** A spot's annual-card and combo-ticket tabs: buying one from its tab up to the pay page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SceneCardsAndCombosTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }

        /**
         * The order answer and the kept posted body both use this path, so they always name the
         * same endpoint.
         */
        const val ORDER_PATH = "/ec/distributorShop/v1/saveOrderForTourists"
    }

    @Before
    fun data() {
        StandIn.reset()
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        // The year card and the combo carry price ids 917 and 927, which the tests look for in the
        // posted order to tell which product was bought.
        StandIn.write("ec/book/v2/getTicketListByType.json", """{"code":200,"msg":"ok","data":{"iscenicid":"40",
            "strbookdescription":"Book a day ahead","provider":{"szscenicname":"Cloud Peak","strgrade":"AAAA",
            "businesshours":"8:00-18:00","szaddress":"1 Hill Road","szphone":"0839-100","szlocation":"Bus 6","list":[]},
            "collectInfo":[],
            "normalticket":[{"name":"Entry ticket","crowdkindinfo":[{"icrowdkindid":7,"minprice":58.0,
              "szcrowdkindname":"Adult","sztickettypecode":"T01","sztickettypename":"Entry ticket"}]}],
            "yearCardList":[{"sztickettypename":"Peak year card","itickettypeid":"91","priceList":[
              {"icrowdkindid":"17","icrowdkindpriceid":"917","isrealname":"0","mactualsaleprice":199.0,"szcrowdkindname":"Card holder"}]}],
            "groupList":[{"sztickettypename":"Peak and lake","itickettypeid":"92","priceList":[
              {"icrowdkindid":"27","icrowdkindpriceid":"927","isrealname":"0","mactualsaleprice":88.0,"szcrowdkindname":"Pair"}]}]}}""")
        // The orid O-91 here is what the annual-card test expects in WebPayActivity's oridNo_key
        // extra.
        StandIn.write("$ORDER_PATH.json", """{"code":200,"msg":"ok","data":{"orid":"O-91","view":"http://127.0.0.1:9/pay",
            "Msg":{"returnUrl":"http://127.0.0.1:9/done"}}}""")
    }

    /**
     * Makes at least one pass; each pass moves the looper clock 100 ms per roughly 20 ms of real
     * sleep, so timers run well ahead of wall time.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Depth-first search returning the first TextView whose text equals the target exactly. Unlike
     * clickIn in the other tests, it also descends into invisible views.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Collects the texts of every TextView in tree order, EditTexts included, so the assertion
     * message shows all that the page displays.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView) listOf(v.text.toString()) else emptyList()

    private fun kept(): File = File(StandIn.data, "posted$ORDER_PATH.json")

    /** Opens the spot, picks the tab titled [tab] and clicks the buy button on its page. */
    private fun buyFromTab(tab: String, name: String): BuySceneTicketActivity {
        // Built directly with scenic id "40", which matches the iscenicid in the scripted ticket
        // list.
        val detail = Robolectric.buildActivity(SceneDetailActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), SceneDetailActivity::class.java)
                .putExtra(SceneDetailActivity.KEY_SCENIC_ID, "40")).setup().get()
        settle(1500)
        val tabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        // first() throws if no tab carries the given title, which fails the test before any click.
        val index = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == tab }
        tabs.getTabAt(index)!!.select()
        settle(1000)
        val pager = detail.findViewById<ViewPager2>(R.id.viewPager2)
        // Confirms that selecting the tab actually moved the pager, so the page read below is the
        // selected one.
        assertEquals(index, pager.currentItem)
        // The pager's first child is its inner RecyclerView. The page is the item view of the
        // holder at the tab's index, and the !! fails the test if that page is not bound yet.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView
        // The page's own list is scrolled to position 1 so the product row and its buy label are
        // laid out.
        page.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(1)
        settle(500)
        assertTrue(texts(page).toString(), name in texts(page))
        var buy: View? = find(page, detail.getString(R.string.buy_scene_ticket))
        // Climbs from the label to the first ancestor with a click listener, since the label
        // itself may not handle clicks; if none exists, buy becomes null and the !! below fails.
        while (buy != null && !buy.hasOnClickListeners()) buy = buy.parent as? View
        buy!!.performClick()
        return (Screens.next(detail, 2000) as BuySceneTicketActivity).also { settle(1500) }
    }

    /**
     * Fills name, ID and mobile, and presses the payBtn inside buyLayout specifically. It returns
     * whatever activity starts within 5000 ms, or null.
     */
    private fun payFor(buy: BuySceneTicketActivity): android.app.Activity? {
        buy.findViewById<EditText>(R.id.nameEditTxt).setText("Li Lei")
        buy.findViewById<EditText>(R.id.IDEditTxt).setText("510802199001011234")
        buy.findViewById<EditText>(R.id.mobileEditTxt).setText("13800138000")
        buy.findViewById<View>(R.id.buyLayout).findViewById<View>(R.id.payBtn).performClick()
        return Screens.next(buy, 5000)
    }

    @Test
    fun anAnnualCardFromItsTabIsOrderedAndPaid() {
        // The price 199.0 and price id 917 match the year card, so the buy screen must show 199.0.
        StandIn.write("ec/book/v1/destine.json", """{"code":200,"msg":"ok","data":{"playtime":"2026-12-15",
            "strbookdescription":"Valid one year","xjcount":0.0,"orderInfo":[{"icrowdkindid":"17","icrowdkindpriceid":"917",
            "itickettypeid":"91","iscenicid":"40","num":"1","playtime":"2026-12-15","price":199.0,"realName":false,
            "szcrowdkindname":"Card holder","sztickettypename":"Peak year card","status":true}]}}""")
        val buy = buyFromTab("年卡", "Peak year card")
        assertTrue(Screens.texts(buy).toString(), "199.0" in Screens.texts(buy))
        val pay = payFor(buy)
        assertTrue("$pay", pay is WebPayActivity)
        // The order id must travel from the order answer to the pay page's intent.
        assertEquals("O-91", pay!!.intent.getStringExtra(WebActivity.oridNo_key))
        val order = kept().readText()
        // The posted body must hold the year card's price id and the typed name.
        assertTrue(order, order.contains("917") && order.contains("Li Lei"))
    }

    @Test
    fun aComboTicketFromItsTabIsOrderedAndPaid() {
        StandIn.write("ec/book/v1/destine.json", """{"code":200,"msg":"ok","data":{"playtime":"2026-12-15",
            "strbookdescription":"Two spots","xjcount":0.0,"orderInfo":[{"icrowdkindid":"27","icrowdkindpriceid":"927",
            "itickettypeid":"92","iscenicid":"40","num":"1","playtime":"2026-12-15","price":88.0,"realName":false,
            "szcrowdkindname":"Pair","sztickettypename":"Peak and lake","status":true}]}}""")
        val buy = buyFromTab("组合票", "Peak and lake")
        assertTrue(Screens.texts(buy).toString(), "88.0" in Screens.texts(buy))
        val pay = payFor(buy)
        assertTrue("$pay", pay is WebPayActivity)
        val order = kept().readText()
        // The posted body must hold the combo's price id 927 rather than the year card's.
        assertTrue(order, order.contains("927") && order.contains("Li Lei"))
    }
}
