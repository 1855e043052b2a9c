/*
 * Starts screens and fragments that show fixed lists, checks how many rows each holds, and follows
 * the clicks that leave them. Those clicks are the hot-spot screen's confirm button opening
 * search, search's cancel closing it, and a picture opening the full-screen pager. The fixed
 * 360x800 dp qualifiers keep layout the same on every run.
 */
package com.lansanix.destination.legacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.R
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.ShowPicActivity
import com.lansanix.destination.ui.ShowPicViewPagerActivity
import com.lansanix.destination.ui.destination.CulturalFragment
import com.lansanix.destination.ui.destination.FeatureFragment
import com.lansanix.destination.ui.destination.ListFragment
import com.lansanix.destination.ui.destination.choice.SceneHotActivity
import com.lansanix.destination.ui.destination.choice.SceneSearchActivity
import com.lansanix.destination.ui.destination.park.MineParkActivity
import com.lansanix.destination.ui.destination.park.ParkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screens that show fixed rows: each, started as its launcher starts it, lays its rows out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PlaceholderScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The program's server address is read once a JVM; these screens ask nothing of it.
            StandIn.url
        }
    }

    /**
     * Every intent below is built on the application context, because each screen is started
     * directly rather than from another screen.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The rows a list holds, its first one laid out. */
    private fun items(root: View): Int {
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // Fails unless the list has laid out its first row, so an adapter whose rows never appear
        // cannot pass on its data count alone.
        assertTrue(list.findViewHolderForAdapterPosition(0) != null)
        // The count is the adapter's data size, not the laid-out children, so rows below the
        // screen edge still count.
        return (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size
    }

    @Test
    fun hotSpotsOpenTheSearchTags() {
        val hot = Screens.start(Intent(app, SceneHotActivity::class.java))
        Screens.settle(200)
        assertEquals(6, items(hot.window.decorView))
        hot.findViewById<View>(R.id.sure).performClick()
        // next polls for up to 1 s for the intent the confirm button fires, then starts that
        // screen.
        val search = Screens.next(hot, 1000)!!
        assertEquals(SceneSearchActivity::class.java, search.javaClass)
        Screens.settle(200)
        assertEquals(16, items(search.window.decorView))
        search.findViewById<View>(R.id.cancelBtn).performClick()
        // No looper runs after the click, so the screen must finish within the click itself.
        assertEquals(true, search.isFinishing)
    }

    @Test
    fun parkScreensAndPictures() {
        val park = Screens.start(Intent(app, ParkActivity::class.java))
        Screens.settle(200)
        assertEquals(5, items(park.window.decorView))
        val mine = Screens.start(Intent(app, MineParkActivity::class.java))
        Screens.settle(200)
        assertEquals(9, items(mine.window.decorView))

        // The intent ShowPicActivity.toShowPicActivity builds.
        val pics = Screens.start(Intent(app, ShowPicActivity::class.java)
            .putExtra(ShowPicActivity.title_key, "Proof")
            .putStringArrayListExtra(ShowPicActivity.pics_key, arrayListOf("http://pic.example/1.png", "http://pic.example/2.png")))
        // The title extra must appear as text, and the two URLs must give two grid cells.
        Screens.settle(200)
        assertEquals(true, "Proof" in Screens.texts(pics))
        val grid = pics.findViewById<RecyclerView>(R.id.showPic_rv)
        // childCount counts only laid-out cells, so both cells must fit on the 800 dp screen.
        assertEquals(2, grid.childCount)
        // The image view inside cell 1 is clicked, and that click must start
        // ShowPicViewPagerActivity.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_showPic_iv).performClick()
        val started = shadowOf(pics).nextStartedActivity
        assertEquals(ShowPicViewPagerActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun fixedListFragments() {
        // A bare FragmentActivity hosts each fragment, so only the fragment itself adds rows.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fun show(f: Fragment): View {
            // commitNow runs the transaction at once, so the view exists for requireView; replace
            // removes the previous fragment first.
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, f).commitNow()
            Screens.settle(200)
            return f.requireView()
        }
        // A ListFragment built with TRAFFIC_PAGE shows 3 rows, and the feature and cultural
        // fragments show 9 each.
        assertEquals(3, items(show(ListFragment(ListFragment.TRAFFIC_PAGE))))
        assertEquals(9, items(show(FeatureFragment())))
        assertEquals(9, items(show(CulturalFragment())))
    }
}
