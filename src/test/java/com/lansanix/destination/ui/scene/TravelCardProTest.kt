/*
 * Tests the annual and privilege card flow: the ticket tab's second list, a card spot's detail
 * page, and its buy button. data() scripts one card spot (id 40), its ticket info with crowd kind
 * "Card holder", and a logged-in user. cardSpot() walks from MainActivity to
 * TravelCardProDetailActivity and scrolls it so the buy label is laid out. Each test sets
 * isRealName before opening, because the buy click either starts BuyTravelCardProActivity with a
 * TravelCardProInfo extra or refuses with a toast.
 */
package com.lansanix.destination.ui.scene

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import com.lansanix.destination.ui.scene.travelcardpro.BuyTravelCardProActivity
import com.lansanix.destination.ui.scene.travelcardpro.TravelCardProDetailActivity
import com.lansanix.destination.ui.scene.travelcardpro.TravelCardProInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Annual and privilege cards: the ticket tab's second list, a spot of the card, and its buy button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TravelCardProTest {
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
        // The card list holds the single spot Cloud Peak, which cardSpot() must find and click.
        StandIn.write("tourcard/tourcard/v1/userTravelCardl.json", """{"code":200,"msg":"ok","data":{"data":[
            {"ISCENICID":40,"LISTINGPRICE":0.0,"SZADDRESS":"1 Hill Road","STRGRADE":"AAAA","SZSCENICNAME":"Cloud Peak","UPADDER":""}]}}""")
        // The ticket info supplies "Card holder" as its crowd kind name, which the page shows and
        // the buy intent must carry.
        StandIn.write("tourcard/tourcard/v1/getTicketInfo.json", """{"code":200,"msg":"ok","data":{"status":"1","strregion":"",
            "strbookdescription":"Show the card","data":{"iscenicid":40,"szscenicname":"Cloud Peak","szgrade":"5",
            "szsimpleintroduction":"A high peak","businesshours":"8:00-18:00","szaddress":"1 Hill Road","longitude":"105.8,32.4",
            "szlocation":"Bus 6","szcrowdkindname":"Card holder","sztickettypename":"Annual card ticket","listingprice":0.0,
            "icrowdkindid":7,"itickettypeid":3,"icrowdkindpriceid":70,"picture":[],"collectInfo":[]}}}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    /**
     * Makes at least one pass; each pass moves the looper clock 100 ms per roughly 20 ms of real
     * sleep.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Searches only visible views, fails with "no <text>" when nothing matches, then clicks the
     * first ancestor that has a click listener.
     */
    private fun clickIn(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(root) ?: throw AssertionError("no $text")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The ticket tab of MainActivity, logged in, on its second button. */
    private fun cardSpot(): TravelCardProDetailActivity {
        // Opens the app and waits up to 5000 ms for MainActivity, then switches tabs and presses
        // travelCardBtn to load the card list.
        val host = Screens.next(Screens.launch(), 5000) as MainActivity
        host.findViewById<View>(R.id.celebration).performClick()
        settle(1000)
        host.findViewById<View>(R.id.travelCardBtn).performClick()
        settle(1500)
        assertTrue(Screens.texts(host).toString(), "Cloud Peak" in Screens.texts(host))
        clickIn(host.window.decorView, "Cloud Peak")
        val spot = Screens.next(host, 2000) as TravelCardProDetailActivity
        settle(1500)
        // Scrolling to position 2 brings the ticket row and its buy label into the laid-out views
        // that clickIn searches.
        spot.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).scrollToPosition(2)
        settle(500)
        return spot
    }

    @Test
    fun aCardSpotOpensTheBuyScreenForItsTicket() {
        // Set before cardSpot() so the buy click sees a real-named user.
        AppContext.get().otherInfoManager.otherInfo.isRealName = true
        val spot = cardSpot()
        val texts = Screens.texts(spot)
        assertTrue(texts.toString(), "Card holder" in texts)
        clickIn(spot.window.decorView, spot.getString(R.string.buy_scene_ticket))
        // The started intent is read from the shadow's record; the test checks where it points
        // without following it.
        val started = shadowOf(spot).nextStartedActivity
        assertEquals(BuyTravelCardProActivity::class.java.name, started.component!!.className)
        // The !! fails the test if the intent carries no TravelCardProInfo under KEY_CARD_INFO.
        val info = started.getParcelableExtra<TravelCardProInfo>(BuyTravelCardProActivity.KEY_CARD_INFO)!!
        assertEquals("Card holder", info.szcrowdkindname)
    }

    @Test
    fun withoutRealNameTheBuyScreenStaysShut() {
        AppContext.get().otherInfoManager.otherInfo.isRealName = false
        val spot = cardSpot()
        clickIn(spot.window.decorView, spot.getString(R.string.buy_scene_ticket))
        settle(200)
        // A null next intent shows that no screen was started; the toast must then ask for
        // real-name first.
        assertNull(shadowOf(spot).nextStartedActivity)
        assertEquals(spot.getString(R.string.please_first_realName), ShadowToast.getTextOfLatestToast())
    }
}
