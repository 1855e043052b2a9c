/*
 * Checks that CollectActivity's tabs each show only their own kind of collected item. One StandIn
 * response carries six groups, and the tests expect tabs 0 to 5 to show them in the order scenic,
 * restaurant, hotel, specialty, traffic and other. The user is logged in directly, and the screen
 * is opened from a bare host activity. The test selects each tab, settles and reads every text in
 * the activity.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.mine.collect.CollectActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Collections, opened as the mine tab's CollectLoginAction opens them: each tab lists its own kind. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CollectTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read only so StandIn initialises before the class's tests.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        // trimMargin strips each continuation line up to its "|", turning the six groups into one
        // JSON document with a single item in each.
        StandIn.write("sys/browse/v2/myCollectList.json", """{"code":200,"msg":"success","data":{
            |"scenic":{"items":[{"titlename":"West Lake","szgrade":"5A","szaddress":"Hangzhou","price":"50","iscenicid":7,"imglist":[]}],"indexs":[]},
            |"restaurant":{"items":[{"titlename":"Noodle House","typename":"noodles,soup","minprice":20.0,"address":"Lane 1","restaurantid":9,"imglist":[]}],"indexs":[]},
            |"hotel":{"items":[{"titlename":"Lake Inn","typename":"inn","minprice":300.0,"address":"Shore 2","hotelid":3,"imglist":[]}],"indexs":[]},
            |"specialty":{"items":[{"titlename":"Dragon Well tea","describetion":"Spring leaves","specialtyid":4,"imglist":[]}],"indexs":[]},
            |"traffic":{"items":[{"titlename":"Bus Station","score":"4","address":"Road 5","trafficid":5,"imglist":[]}],"indexs":[]},
            |"other":{"items":[{"titlename":"Lantern Night","dtmakedate":"2026-12-01 20:00","amtopics":"","topicid":"t1","topicname":"news","amid":6}],"indexs":[]}}}""".trimMargin())
        // Logging in directly gives the collect request usid u1001 and token t1.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    @Test
    fun eachTabListsItsOwnCollections() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CollectActivity.launch(host)
        val collect = Screens.next(host, 1000) as CollectActivity
        Screens.settle(500)
        var texts = Screens.texts(collect)
        assertTrue(texts.toString(), texts.containsAll(listOf("West Lake", "5A", "Hangzhou")))
        // The restaurant name must not be among the texts while the first tab is selected, so
        // other tabs' lists are not read along with it.
        assertFalse(texts.contains("Noodle House"))

        collect.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Screens.settle(500)
        texts = Screens.texts(collect)
        // The numeric minprice 20.0 is shown with its decimal kept and a suffix added, as in "20.0
        // 起".
        assertTrue(texts.toString(), texts.containsAll(listOf("Noodle House", "20.0 起", "Lane 1")))

        // Maps each remaining tab index to texts its item must show. The "other" item shows only
        // the date part of dtmakedate, with the time dropped.
        val others = mapOf(2 to listOf("Lake Inn", "Shore 2"), 3 to listOf("Dragon Well tea", "Spring leaves"),
            4 to listOf("Bus Station", "Road 5"), 5 to listOf("Lantern Night", "2026-12-01"))
        for ((tab, rows) in others) {
            collect.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
            Screens.settle(500)
            texts = Screens.texts(collect)
            // The message names the tab and its texts, so a failure points at the tab that broke.
            assertTrue("tab $tab: $texts", texts.containsAll(rows))
        }
    }
}
