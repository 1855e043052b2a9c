/*
 * StartTest.kt: Starts the app through Screens.launch() and follows the screens it opens. The
 * server is loaded from the shared fixture folder, and the first-run flag is set before each test.
 * The privacy dialog is reached by its fragment tag and answered through its buttons. One test
 * walks the guide to MainActivity and relaunches. Another stores a login record through Room first
 * and checks that startup logs in with it.
 */
package com.lansanix.destination.ui

import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.database.LoginUser
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.view.dialog.PrivacyDialog
import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The destination program's start from its launcher: splash, guide on the first run, MainActivity after. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Forces StandIn's initialiser, and with it destination.server, before any Application
            // starts.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        // The path is relative to the test run's working directory; files copied here overwrite
        // same-named ones.
        File("../src/test/data/destination").copyRecursively(StandIn.data, overwrite = true)
        // SharedUtils keeps the first Application's preferences for the JVM: each test is a first run.
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        // Marks a first run, so the launch goes to GuideActivity rather than straight to
        // MainActivity.
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, true)
    }

    @Test
    fun aFirstStartShowsTheGuideAndASecondGoesStraightToMain() {
        val guide = Screens.next(Screens.launch(), 5000) as GuideActivity
        Screens.settle(100)
        // The guide shows the privacy dialog under the tag "privacy"; the cast fails if it is
        // missing or of another type.
        val privacy = guide.supportFragmentManager.findFragmentByTag("privacy") as PrivacyDialog
        privacy.requireView().findViewById<Button>(R.id.agreeBtn).performClick()
        Screens.settle(100)
        // Either outcome counts as closed: the dialog may be released or merely hidden.
        assertTrue(privacy.dialog == null || !privacy.dialog!!.isShowing)

        val pager = guide.findViewById<ViewPager>(R.id.guide_viewpager)
        // Moves to the third guide page, where the way into the app is.
        pager.currentItem = 2
        Screens.settle(100)
        (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.hasOnClickListeners() }.performClick()
        assertTrue(Screens.next(guide, 1000) is MainActivity)

        // The second launch in the same test must skip the guide.
        assertTrue(Screens.next(Screens.launch(), 5000) is MainActivity)
    }

    @Test
    fun disagreeingWithThePrivacyTermsClosesTheGuide() {
        val guide = Screens.next(Screens.launch(), 5000) as GuideActivity
        Screens.settle(100)
        val privacy = guide.supportFragmentManager.findFragmentByTag("privacy") as PrivacyDialog
        // Refusing the terms must finish the guide rather than let the user in.
        privacy.requireView().findViewById<Button>(R.id.disagreeBtn).performClick()
        Screens.settle(100)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun aStoredAccountLogsInAgainAtStart() {
        // The account that the login replies and the later usid assertion refer to.
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass123","name":"Ann"}]""")
        StandIn.write("ec/custom/login.json", """{"code":200,"msg":"success","data":{"custom":"@user"}}""")
        StandIn.write("uaa/oauth/token.json",
            """{"access_token":"@token","token_type":"bearer","refresh_token":"@token","expires_in":43199,"scope":"app"}""")
        // Room refuses the main thread; the program stores the account from a worker too.
        thread { AppContext.database!!.loginDao().saveUser(LoginUser("13800138000", "pass123")) }.join()

        // Allows 10 s for the login requests made during startup. The first-run flag is still
        // true, so the guide opens.
        assertTrue(Screens.next(Screens.launch(), 10000) is GuideActivity)
        val loginManager = AppContext.get().loginManager
        assertTrue(loginManager.isLogin())
        // u1001 is the usid held in users.json for the stored mobile number.
        assertEquals("u1001", loginManager.t!!.usid)
    }
}
