/*
 * Checks that the guide list fills its RecyclerView from the server's getGuideList reply, and that
 * tapping a row starts WebActivity with that row's guideUrl.
 */
package com.lansanix.destination.guide

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.R
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.destination.guide.AIGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The guide list, started the way the host starts it (AIGuideActivity.launch), shows the guides the
 * server lists and opens a guide's page when its row is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class AIGuideTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Reading StandIn.url before any test makes the server address exist before the
            // program first reads it.
            StandIn.url
        }
    }

    @Test
    fun showsTheListedGuidesAndOpensTheTappedOne() {
        StandIn.reset()
        StandIn.write("ec/home/v2/getGuideList.json", """{"code":200,"msg":"success","data":{"items":[
            {"szscenicname":"Lake Walk","guideUrl":"http://guide.example/lake","list":[]},
            {"szscenicname":"Old Town","guideUrl":"http://guide.example/town","list":[]}]}}""")
        val app = RuntimeEnvironment.getApplication()
        // The intent AIGuideActivity.launch builds.
        val activity = Screens.start(Intent(app, AIGuideActivity::class.java))
        // Three seconds lets the background request return and the list bind its rows.
        Screens.settle(3000)

        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Lake Walk", "Old Town")))

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 is the second item, Old Town, so its guideUrl must reach WebActivity.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("http://guide.example/town", started.getStringExtra(WebActivity.urlKey))
    }
}
