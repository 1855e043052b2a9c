/*
 * Drives the main screen's discover tab and the park web page under Robolectric, with JSON
 * responses served through StandIn. Class setup reads StandIn.url once, and each test starts from
 * a reset StandIn, the shared data tree copied from src/test/data/destination, the first-entry
 * flag cleared and region "1" selected. Each test launches the app through Screens and waits with
 * Screens.settle while data loads asynchronously. It then checks on-screen texts and the activity
 * starts recorded by Robolectric's shadows. The two private helpers walk the view tree depth-first
 * to reach the banner adapter and the web view.
 */
package com.lansanix.destination.ui.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.ShowPicViewPagerActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.scene.LoopBannerAdapter
import com.lansanix.destination.ui.scene.SceneDetailActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The discover tab (banner, places others liked, hot strategies) and the picture bridge of the web page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class DiscoverTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value is discarded; the read only makes StandIn initialise before any test in
            // the class runs.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        // The relative path is resolved against the test run's working directory, and overwrite =
        // true lets the copied files replace what reset left in StandIn.data.
        File("../src/test/data/destination").copyRecursively(StandIn.data, overwrite = true)
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        // Every test casts the first screen after launch to MainActivity, which relies on the app
        // not treating this as a first entry.
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        AppContext.iregionalid = "1"
    }

    @Test
    fun discoverShowsTheBannerThePlacesOthersLikedAndTheHotStrategies() {
        // The scenic name asserted below comes from this response. The strategy title, id 5 and
        // date asserted below come from the next one.
        StandIn.write("sys/specialty/v2/getTheyFavourite.json", """{"code":200,"msg":"ok","data":{"hotScenic":[
            {"iscenicid":"88","szscenicname":"Yellow fruit falls","list":[]}]}}""")
        StandIn.write("sys/specialty/v2/getHotStrategy.json", """{"code":200,"msg":"ok","data":{"items":[
            {"amdesc":"","amid":5,"amtopicf":"Three days by the lake","amtopics":"","browseNum":1,"byisuse":1,
            "cmentopic":"","cmid":1,"cmzhtopic":"","dtmakedate":"2026_04_01"}]}}""")
        // Screens.next waits up to 5000 ms for the activity started after launch.
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(1000)
        main.findViewById<View>(R.id.discover).performClick()
        Screens.settle(2000)
        val texts = Screens.texts(main)
        assertTrue(texts.toString(), "Yellow fruit falls" in texts)
        assertTrue(texts.toString(), "Three days by the lake" in texts)
        // The response's underscore-separated date must appear with hyphens, so the strategy list
        // reformats it before display.
        assertTrue(texts.toString(), "2026-04-01" in texts)
        // No banner response is written in this test, so the two banner items come from the copied
        // data tree.
        assertEquals(2, banner(main.window.decorView)!!.getRealSize())

        row(main.window.decorView, "Yellow fruit falls")!!.performClick()
        // nextStartedActivity removes the recorded intent it returns, so each tap's start is
        // checked exactly once, in order.
        assertEquals(SceneDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        row(main.window.decorView, "Three days by the lake")!!.performClick()
        val article = shadowOf(main).nextStartedActivity
        assertEquals(WebViewDetailActivity::class.java.name, article.component!!.className)
        // The strategy's numeric amid 5 reaches the article screen as the string extra "5",
        // alongside the fixed KEY_TYPE value.
        assertEquals("5", article.getStringExtra("KEY_AMID"))
        assertEquals("0006", article.getStringExtra("KEY_TYPE"))
    }

    @Test
    fun aPictureTappedOnTheParkPageOpensTheViewer() {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(1500)
        row(main.window.decorView, main.getString(R.string.tab_park))!!.performClick()
        val web = Screens.next(main, 3000) as WebActivity
        val page = webView(web.window.decorView)!!
        // The park page registers a JavaScript interface named "click". The test calls its
        // click(String) by reflection, as page script would, with a single picture URL.
        val bridge = shadowOf(page).getJavascriptInterface("click")
        // isAccessible = true lets reflection invoke the method even when the bridge class itself
        // is not public.
        bridge.javaClass.getMethod("click", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "http://127.0.0.1/park.jpg")
        val viewer = Screens.next(web, 2000) as ShowPicViewPagerActivity
        // One URL gives a viewer holding a single picture, so both the current index and the count
        // read "1".
        assertEquals("1", viewer.findViewById<TextView>(R.id.tv_curr).text.toString())
        assertEquals("1", viewer.findViewById<TextView>(R.id.tv_count).text.toString())
    }

    /**
     * Depth-first search returning the adapter of the first ViewPager2 whose adapter is a
     * LoopBannerAdapter, or null when the tree has none.
     */
    private fun banner(v: View): LoopBannerAdapter<*>? {
        if (v is ViewPager2 && v.adapter is LoopBannerAdapter<*>) return v.adapter as LoopBannerAdapter<*>
        if (v is ViewGroup) for (i in 0 until v.childCount) banner(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * The same depth-first walk, returning the first WebView met, or null.
     */
    private fun webView(v: View): android.webkit.WebView? {
        if (v is android.webkit.WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) webView(v.getChildAt(i))?.let { return it }
        return null
    }
}
