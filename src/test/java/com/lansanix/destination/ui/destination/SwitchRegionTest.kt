/*
 * SwitchRegionTest.kt: Serves two regions and a strategy list that the server filters by region.
 * The test opens SwitchDestinationActivity from the address button and picks a city from the
 * second region's page. The pick must store the city's id in AppContext.iregionalid and close the
 * switch screen. The strategies tab then shows only that city's entry, which proves the new id
 * went out with the request.
 */
package com.lansanix.destination.ui.destination

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.destination.choosedestination.SwitchDestinationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The destination tab's address button opens the region switch; the region picked on its right-hand page
 * becomes the one the strategies list asks the server for (the server answers by the iregionalId sent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SwitchRegionTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Forces StandIn's initialiser before the Application is created.
            StandIn.url
        }
    }

    @Test
    fun thePickedRegionIsSentByTheNextList() {
        StandIn.reset()
        // Two left-hand entries: "All" with no cities, and a province with one city, 2608.
        StandIn.write("ec/home/v1/getDestinationLists.json", """{"code":200,"msg":"success","data":[
            {"name":"All","iregionalid":"1","city":[]},
            {"name":"Province","iregionalid":"2541","city":[{"name":"City","iregionalid":"2608"}]}]}""")
        // The items value sends the server to posted/regions/strategy.json, from which it answers
        // by the request's iregionalId.
        StandIn.write("ec/home/v1/getHomeStrategy.json",
            """{"code":200,"msg":"success","data":{"strategy":{"items":"@posted:/regions/strategy?iregionalId"}}}""")
        // One entry for region 1 and one for 2608, so the list shows which id the request carried.
        StandIn.write("posted/regions/strategy.json", """[
            {"iregionalId":"1","amid":"a1","amtopicf":"Walks everywhere","amtopics":"","amdesc":"","amnote":"","browseNum":"1","cmid":"","collectNum":"0","commentsNum":"0","dtmakedate":"2024-05-01 10:00:00","groupid":""},
            {"iregionalId":"2608","amid":"a2","amtopicf":"City old lanes","amtopics":"","amdesc":"","amnote":"","browseNum":"2","cmid":"","collectNum":"0","commentsNum":"0","dtmakedate":"2024-05-02 10:00:00","groupid":""}]""")
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        // Region 1 first, so a pick that did not take would show Walks everywhere.
        AppContext.iregionalid = "1"

        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(500)
        main.findViewById<View>(R.id.addressBtn).performClick()
        val switch = Screens.next(main, 3000) as SwitchDestinationActivity
        Screens.settle(1500)

        // The left list names the regions; tapping the second turns the right-hand pager to its page.
        val left = switch.findViewById<RecyclerView>(R.id.destinationRecyclerView)
        // Position 1 is the province, the entry that has a city.
        left.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Screens.settle(500)
        val pager = switch.findViewById<ViewPager2>(R.id.destinationViewPager2)
        assertEquals(1, pager.currentItem)
        // The ViewPager2's internal RecyclerView holds one holder per region page; holder 1 is the
        // province's.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val entries = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The page lists the province itself, then its city.
        val city = entries.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.titleTxt)
        // The tap goes on the title view, the part of the row that reacts.
        city.performClick()
        // The city's id from getDestinationLists is now the current region.
        assertEquals("2608", AppContext.iregionalid)
        assertTrue(switch.isFinishing)

        // Opens the strategies tab, whose request carries the new region.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.view.performClick()
        Screens.settle(2000)
        val texts = Screens.texts(main)
        assertTrue(texts.toString(), "City old lanes" in texts)
        // Region 1's entry must be gone, so the list was requested for 2608 only.
        assertFalse(texts.toString(), "Walks everywhere" in texts)
    }
}
