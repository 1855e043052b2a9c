/*
 * Drives the security screen under Robolectric through its two rows: a password change answered by
 * scripted JSON files, its refusal paths, and the about screen. Before each test, data() clears
 * and reseeds the StandIn files and logs user u1001 in. safe() opens SafeActivity from a bare host
 * activity, and row() clicks a list row by its label. modify() fills the three password fields,
 * submits, and waits until the screen finishes or five seconds pass. Each test then checks the
 * toast, the result code, the login state or the next started activity.
 */
package com.lansanix.destination.ui.safe

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.AboutUsActivity
import com.lansanix.destination.ui.ModifyPassActivity
import com.lansanix.destination.ui.SafeActivity
import com.lansanix.destination.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The security screen, opened as the mine tab's SafeAction opens it: change the password, about us. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SafeTest {
    companion object {
        /**
         * Reading StandIn.url only makes StandIn initialize once before the first test runs; the
         * value itself is dropped.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }
    }

    @Before
    fun data() {
        // Clearing comes first so that files written by an earlier test never reach this one; the
        // writes below assume an empty store.
        StandIn.reset()
        // The stored password pass1234 is the one the success test types as its old password, and
        // wrong123 deliberately differs from it.
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        StandIn.write("ec/custom/updatePassword.json", """{"code":200,"msg":"success","data":"@user"}""")
        // Every test starts logged in, because the assertions compare isLogin() after the change
        // with this state.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    /** Opened from an activity, as the mine tab's SafeAction does with its adapter's context. */
    private fun safe(): SafeActivity {
        // A plain Activity is built and set up only to act as the calling context for
        // SafeActivity.goto.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SafeActivity.goto(host)
        // Screens.next waits up to 1000 ms for the activity started from host; the cast fails the
        // test if anything else opened.
        return Screens.next(host, 1000) as SafeActivity
    }

    private fun row(safe: SafeActivity, name: String) {
        val list = safe.findViewById<RecyclerView>(R.id.recyclerView)
        // Only children the RecyclerView has currently laid out are searched, so a row outside the
        // 800dp-high screen would raise "no row".
        for (i in 0 until list.childCount) {
            val item = list.getChildAt(i)
            if (item.findViewById<TextView>(R.id.nameTxt).text == name) { item.performClick(); return }
        }
        throw AssertionError("no row $name")
    }

    private fun modify(old: String): ModifyPassActivity {
        val safe = safe()
        row(safe, "修改登录密码")
        val modify = Screens.next(safe, 1000) as ModifyPassActivity
        modify.findViewById<EditText>(R.id.modify_old_pwd_edi).setText(old)
        modify.findViewById<EditText>(R.id.modify_new_pwd_edi).setText("newpass99")
        modify.findViewById<EditText>(R.id.modify_sure_pwd_edi).setText("newpass99")
        modify.findViewById<TextView>(R.id.sure_modify).performClick()
        // The loop polls in 50 ms steps until the screen finishes or the deadline passes, and it
        // returns either way. A refused change therefore costs the full five seconds, but the
        // tests can assert both outcomes.
        val end = System.currentTimeMillis() + 5_000
        while (!modify.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        return modify
    }

    @Test
    fun changingThePasswordLogsOutAndOpensLogin() {
        // The old password matches users.json, so the success path must finish the screen, toast
        // the success hint, set RESULT_OK, log out and start LoginActivity.
        val modify = modify("pass1234")
        assertTrue(modify.isFinishing)
        assertEquals(modify.getString(R.string.modify_success_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(modify).resultCode)
        assertFalse(AppContext.get().loginManager.isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(modify).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWrongOldPasswordKeepsTheUserLoggedIn() {
        // The old password does not match the stored one, so after the five-second wait the screen
        // must still be open and the user still logged in.
        val modify = modify("wrong123")
        assertFalse(modify.isFinishing)
        assertTrue(AppContext.get().loginManager.isLogin())
    }

    @Test
    fun anEmptyOldPasswordOrConfirmationIsRefusedWithItsHint() {
        // An empty old password must give its own hint. The same screen is then reused to reach
        // the confirmation check.
        val modify = modify("")
        assertFalse(modify.isFinishing)
        assertEquals(modify.getString(R.string.old_pwd_hint), ShadowToast.getTextOfLatestToast())
        // The old password is filled correctly, and the new field still holds newpass99 from
        // modify(), so the only empty field left is the confirmation.
        modify.findViewById<EditText>(R.id.modify_old_pwd_edi).setText("pass1234")
        modify.findViewById<EditText>(R.id.modify_sure_pwd_edi).setText("")
        modify.findViewById<TextView>(R.id.sure_modify).performClick()
        assertEquals(modify.getString(R.string.sure_pwd_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(AppContext.get().loginManager.isLogin())
    }

    @Test
    fun aboutUsShowsTheVersion() {
        val safe = safe()
        row(safe, "关于我们")
        val about = Screens.next(safe, 1000) as AboutUsActivity
        val version = Screens.text(about, R.id.about_app_version)
        // The version is checked twice: once through the formatted resource with "2.3.0", and once
        // by its suffix, so the number itself is pinned whatever the resource wording.
        assertEquals(about.getString(R.string.about_us_platform, "2.3.0"), version)
        assertTrue(version, version.endsWith("2.3.0"))
    }
}
