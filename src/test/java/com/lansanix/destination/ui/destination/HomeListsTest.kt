/*
 * HomeListsTest.kt: Launches the app into MainActivity with the shared fixture data, then taps
 * each category tab of the home page. After each tap it settles and looks for one name from the
 * fixtures among the screen's texts. The tab() and assertShows() helpers pair every tap with a
 * settle and put every check's full text list into its failure message.
 */
package com.lansanix.destination.ui.destination

import android.app.Activity
import android.view.View
import com.lansanix.Screens
import com.lansanix.destination.R
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The five category lists of the destination tab's home page, each showing what the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class HomeListsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Forces StandIn's initialiser before the Application is created.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        // Each name checked below is served from this copied fixture folder.
        File("../src/test/data/destination").copyRecursively(StandIn.data, overwrite = true)
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        // Not a first run, so the launch goes straight to MainActivity.
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
    }

    @Test
    fun eachHomeListShowsTheItemsServed() {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        // Gives the first list's request time to finish before its text is checked.
        Screens.settle(1500)
        assertShows(main, "Spring in the old town")
        tab(main, R.id.tabTraffic)
        assertShows(main, "North bus station")
        tab(main, R.id.tabFoods)
        assertShows(main, "River fish house")
        tab(main, R.id.tabRoom)
        assertShows(main, "Garden inn")
        tab(main, R.id.tabProduct)
        assertShows(main, "Green tea")
    }

    private fun tab(main: Activity, id: Int) {
        main.findViewById<View>(id).performClick()
        // Each tab loads its own list, hence the same 1.5 s settle after every tap.
        Screens.settle(1500)
    }

    private fun assertShows(main: Activity, name: String) {
        val texts = Screens.texts(main)
        // On failure, the message shows everything the screen displayed.
        assertTrue("$name in $texts", name in texts)
    }
}
