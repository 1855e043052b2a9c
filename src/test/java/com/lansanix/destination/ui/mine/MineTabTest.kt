/*
 * Opens MainActivity under Robolectric, presses its mine button, and then checks the MeFragment
 * list. Logged in, the pager moves to page 3, the header shows the user, and each row starts its
 * own screen; logged out, the login screen starts and the pager stays on page 0. Shared setup
 * always logs out, so each test must call setAndLogin before clickMineTab to see the header.
 * Started activities are read from the Robolectric shadow rather than launched, so every click is
 * checked by the class name of the intent it queued.
 */
package com.lansanix.destination.ui.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.BankListActivity
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.SafeActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.container.ContainerActivity
import com.lansanix.destination.ui.login.LoginActivity
import com.lansanix.destination.ui.mine.avatar.AvatarActivity
import com.lansanix.destination.ui.mine.collect.CollectActivity
import com.lansanix.destination.ui.mine.contact.ContactActivity
import com.lansanix.destination.ui.mine.personal.MeInfoActivity
import com.lansanix.destination.ui.mine.travelcard.MineTravelCardActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The mine tab of MainActivity: behind the login check, the header with the user, the menu rows and what each opens, the park row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MineTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value is discarded, so only the side effect of reading StandIn.url once before
            // the class runs counts.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234","note6":"Ann",
            |"lname":"Ann Lee","email":"ann@example.com","addr":"Main St","note7":"1990-01-02","inote3":2,"photourl":"/img/a.png"}]""".trimMargin())
        StandIn.write("ec/custom/getCustom.json",
            """{"code":200,"msg":"success","data":{"custom":"@user","parkUrl":"","sustp":"","bankCardSize":0,"tourCardSize":0}}""")
        // Every test starts logged out; only tests that call setAndLogin themselves get past the
        // login check.
        AppContext.get().loginManager.unLogin()
    }

    /**
     * Builds MainActivity through its full lifecycle before clicking the tab, then settles so the
     * profile reply reaches the fragment.
     */
    private fun clickMineTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.mine).performClick()
        Screens.settle(500)
        return main
    }

    @Test
    fun theHeaderShowsTheUserAndEachRowOpensItsScreen() {
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        val main = clickMineTab()
        // Page 3 of the pager is the mine tab.
        assertEquals(3, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // single fails unless exactly one MeFragment is attached.
        val list = main.supportFragmentManager.fragments.single { it is MeFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out at 1080 by 4000 binds all rows; child 0 is the header and the
        // menu rows follow it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val header = list.getChildAt(0)
        assertEquals("Ann", header.findViewById<TextView>(R.id.userNameTxt).text.toString())
        assertEquals("13800138000", header.findViewById<TextView>(R.id.telTxt).text.toString())

        // Each call takes the next queued started intent, so calls must follow clicks one for one;
        // a click that starts nothing leaves the queue empty and the !! fails the test.
        fun opens(view: View): String {
            view.performClick()
            return shadowOf(main).nextStartedActivity.component!!.className
        }
        // The header itself, its avatar and its orders button each start a different screen.
        assertEquals(MeInfoActivity::class.java.name, opens(header))
        assertEquals(AvatarActivity::class.java.name, opens(header.findViewById(R.id.userImg)))
        assertEquals(ContainerActivity::class.java.name, opens(header.findViewById(R.id.orderBtn)))
        // Maps the rows after the header by their title text; a duplicate title would keep only
        // the last row with it.
        val rows = (1 until list.childCount).associate {
            list.getChildAt(it).findViewById<TextView>(R.id.titleTxt).text.toString() to list.getChildAt(it)
        }
        assertEquals(MineTravelCardActivity::class.java.name, opens(rows.getValue(main.getString(R.string.mine_travel_card))))
        assertEquals(CollectActivity::class.java.name, opens(rows.getValue(main.getString(R.string.mine_collection))))
        assertEquals(ContactActivity::class.java.name, opens(rows.getValue(main.getString(R.string.mine_contact))))
        assertEquals(BankListActivity::class.java.name, opens(rows.getValue(main.getString(R.string.mine_bank_card))))
        assertEquals(SafeActivity::class.java.name, opens(rows.getValue(main.getString(R.string.security_setting))))
    }

    @Test
    fun aParkPageNamedByTheServerIsTheLastRow() {
        // A non-empty parkUrl adds a park row; the URL points at the StandIn server so the extra
        // can be compared exactly.
        StandIn.write("ec/custom/getCustom.json",
            """{"code":200,"msg":"success","data":{"custom":"@user","parkUrl":"${StandIn.url}/park.html","sustp":"","bankCardSize":0,"tourCardSize":0}}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        val main = clickMineTab()
        val list = main.supportFragmentManager.fragments.single { it is MeFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        // One header, the five menu rows checked in the test above and the park row give seven
        // children, so the park row is index 6.
        assertEquals(7, list.childCount)
        val park = list.getChildAt(6)
        assertEquals(main.getString(R.string.mine_park), park.findViewById<TextView>(R.id.titleTxt).text.toString())
        park.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        // The URL from the reply reaches WebActivity unchanged under urlKey.
        assertEquals("${StandIn.url}/park.html", started.getStringExtra(WebActivity.urlKey))
    }

    @Test
    fun loggedOutTheTabOpensTheLoginAndStaysOnTheFirstPage() {
        // With no setAndLogin, the tab click meets the login check.
        val main = clickMineTab()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The pager stays on page 0 instead of moving to the mine page.
        assertEquals(0, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}
