/*
 * Checks that the city features and culture lists each show only their own section of a single
 * served home-news response. Each test's @Before resets StandIn, sets the first-entry flag to
 * false and the region to 1, then serves a getHomeNews response with three sections, each holding
 * one article under a distinct title. listOf opens ContainerActivity with a list constant and
 * collects the texts it shows. Each test then asserts that its own title is present and that the
 * other two titles are absent.
 */
package com.lansanix.destination.ui.destination.city

import android.app.Activity
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.container.ContainerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The city features and culture lists (ContainerActivity FEATURES and CULTURAL), each showing its own served articles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class FeaturesAndCultureTest {
    /**
     * Reading StandIn.url here makes whatever that access sets up happen once, before any test in
     * the class runs.
     */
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
        // The first-entry flag is saved as false before any screen opens, which every test class
        // here does as well.
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        // The region id is set before the lists load, and every test here uses region 1.
        AppContext.iregionalid = "1"
        // The cityNews, gySpecialty and humanities sections each carry one article with a unique
        // title, so a title seen on a screen shows which section that screen read.
        StandIn.write("ec/home/v2/getHomeNews.json", """{"code":200,"msg":"ok","data":{
            "cityNews":{"items":[{"amid":"n1","amtopicf":"Spring in the old town","amtopics":"","browseNum":"12","commentsNum":"3","dtmakedate":"2026-04-01 10:00:00"}]},
            "gySpecialty":{"items":[{"amid":"n2","amtopicf":"Tea of the mountains","amtopics":"","browseNum":"5","commentsNum":"1","dtmakedate":"2026-04-02 10:00:00"}]},
            "humanities":{"items":[{"amid":"n3","amtopicf":"The lantern festival","amtopics":"","browseNum":"8","commentsNum":"0","dtmakedate":"2026-04-03 10:00:00"}]}}}""")
    }

    /** Opens the list the way the home page's "more" rows do and returns what it shows. */
    private fun listOf(target: Int): List<String> {
        // A bare Activity taken through its full lifecycle serves as the caller that
        // ContainerActivity.launch starts from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContainerActivity.launch(host, target)
        // The cast fails the test if the screen started from the host is not a ContainerActivity.
        val container = Screens.next(host, 2000) as ContainerActivity
        Screens.settle(1500)
        return Screens.texts(container)
    }

    @Test
    fun theFeaturesListShowsTheServedFeatureArticles() {
        val texts = listOf(ContainerActivity.FEATURES)
        assertTrue(texts.toString(), "Tea of the mountains" in texts)
        // Finding the culture or city title on the features screen would mean the sections were
        // mixed; the list's texts become the failure message.
        assertFalse(texts.toString(), "The lantern festival" in texts || "Spring in the old town" in texts)
    }

    @Test
    fun theCultureListShowsTheServedCultureArticles() {
        val texts = listOf(ContainerActivity.CULTURAL)
        assertTrue(texts.toString(), "The lantern festival" in texts)
        assertFalse(texts.toString(), "Tea of the mountains" in texts || "Spring in the old town" in texts)
    }
}
