/*
 * NewsRaidersTest.kt: Opens the destination tab's news list (index 2) and strategies list (index
 * 3) in MainActivity. Each test serves getHomeStrategy, and for search strategySearch, built from
 * article(). It reads the page's texts and taps list rows by adapter position. Each tap's started
 * intent is then checked for its amid and type extras. Two tests cover a strategies request with
 * no reply file: the search box must still show, and a later pull must load what the server then
 * serves.
 */
package com.lansanix.destination.ui.destination

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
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

/** The destination tab's news (资讯) and strategies (攻略) lists, the strategies' search, and their taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NewsRaidersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Forces StandIn's initialiser before the Application is created.
            StandIn.url
        }

        /**
         * Builds one article item for a reply; only amid and the title vary, so tests can find
         * each item by title and by the KEY_AMID extra.
         */
        fun article(amid: String, title: String) = """{"amid":"$amid","amtopicf":"$title","amtopics":"","amdesc":"","amnote":"",
            "browseNum":"3","byisuse":"","cmentopic":"","cmid":"","cmzhtopic":"","collectNum":"0","commentsNum":"1",
            "groupid":"","dtmakedate":"2024-05-01 10:00:00"}"""
    }

    @Before
    fun data() {
        StandIn.reset()
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        // Sets the region before launch, so the lists are requested for region 1.
        AppContext.iregionalid = "1"
    }

    private fun destinationTab(index: Int): MainActivity {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(500)
        // Tabs are chosen by position: 2 is news and 3 is strategies in the tests below.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()
        Screens.settle(2000)
        return main
    }

    private fun list(main: Activity): RecyclerView {
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // ViewPager2's first child is its internal RecyclerView; the holder at currentItem is the
        // visible page, and this fails if that page is not laid out.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        return page.findViewById(R.id.recyclerView)
    }

    @Test
    fun newsListShowsTheServedArticlesAndOpensTheTappedOne() {
        // Only the information key is filled, so just the news list has items.
        StandIn.write("ec/home/v1/getHomeStrategy.json", """{"code":200,"msg":"success","data":{"information":{"items":[
            ${article("n1", "Lantern festival")}, ${article("n2", "New bus line")}]}}}""")
        val main = destinationTab(2)
        val texts = Screens.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Lantern festival", "New bus line")))

        // News rows start at position 0, so position 1 is the second article, n2.
        list(main).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebViewDetailActivity::class.java.name, started.component!!.className)
        assertEquals("n2", started.getStringExtra("KEY_AMID"))
        assertEquals("0004", started.getStringExtra("KEY_TYPE"))
    }

    @Test
    fun strategiesListAndSearch() {
        // Items under the strategy key, which the strategies tab shows.
        StandIn.write("ec/home/v1/getHomeStrategy.json", """{"code":200,"msg":"success","data":{"strategy":{"items":[
            ${article("r1", "Three days by the lake")}, ${article("r2", "Mountain trail")}]}}}""")
        // The search reply holds only r2, so after searching the other title must disappear.
        StandIn.write("ec/articleManager/v2/strategySearch.json", """{"code":200,"msg":"success","data":{"items":[
            ${article("r2", "Mountain trail")}]}}""")
        val main = destinationTab(3)
        var texts = Screens.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Three days by the lake", "Mountain trail")))

        val search = main.findViewById<EditText>(R.id.et_search)
        search.setText("Mountain")
        // Sends the keyboard's search action, which is what starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.settle(2000)
        texts = Screens.texts(main)
        assertTrue(texts.toString(), "Mountain trail" in texts)
        assertFalse(texts.toString(), "Three days by the lake" in texts)
        // The search box heads the found list and keeps the search.
        assertEquals("Mountain", main.findViewById<EditText>(R.id.et_search).text.toString())

        // Position 0 is the search box, so position 1 is the first result, r2.
        list(main).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals("r2", started.getStringExtra("KEY_AMID"))
        assertEquals("0006", started.getStringExtra("KEY_TYPE"))
    }

    @Test
    fun aFailedStrategiesRequestStillShowsTheSearchBox() {
        // No strategies on the server: the request fails.
        val main = destinationTab(3)
        // Only the box's presence is checked; the reply is absent, so the request fails.
        assertTrue(main.findViewById<EditText>(R.id.et_search) != null)
    }

    @Test
    fun aPullAfterAFailedStrategiesLoadShowsThemOnceServed() {
        // The tab opens before any reply is written, so its first load fails.
        val main = destinationTab(3)
        StandIn.write("ec/home/v1/getHomeStrategy.json", """{"code":200,"msg":"success","data":{"strategy":{"items":[
            ${article("r1", "Three days by the lake")}]}}}""")
        // Pulls the list to refresh it, which requests the now-served strategies again.
        Screens.pull(main, list(main))
        Screens.settle(2000)
        val texts = Screens.texts(main)
        assertTrue(texts.toString(), "Three days by the lake" in texts)
    }
}
