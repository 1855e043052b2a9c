/*
 * Drives MeInfoActivity under Robolectric against JSON replies that each test writes through
 * StandIn. Each test logs in as u1001, opens the screen from a bare host activity, and then finds
 * rows of its RecyclerView by their title string and acts on them. info must run before row,
 * because row measures and lays out the list itself so that its children exist without a real
 * window frame. The tests cover the nickname editor with and without a failed save, the birthday
 * wheel, email checking, and log out clearing both the login state and the stored account.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.database.LoginUser
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.ModifyNikeNameActivity
import com.lansanix.destination.ui.mine.personal.MeInfoActivity
import com.lansanix.wheel.WheelView
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Personal info, opened as the mine header opens it: the values, a nickname change, the birthday wheel, log out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MeInfoTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value of StandIn.url is discarded, so only the side effect of reading it once
            // before the class runs counts.
            StandIn.url
        }
    }

    @Before
    fun data() {
        // Clears earlier writes so each test starts from only the replies written below; a test
        // that needs another reply overwrites that path after this.
        StandIn.reset()
        // The user record whose fields feed the rows checked below: the nickname row must show
        // Ann, and the sex row must show the female string for inote3 2.
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234","note6":"Ann",
            |"lname":"Ann Lee","email":"ann@example.com","addr":"Main St","note7":"1990-01-02","inote3":2,"photourl":"/img/a.png"}]""".trimMargin())
        // The profile reply has an empty parkUrl and zero card counts, so no extra rows depend on
        // it.
        StandIn.write("ec/custom/getCustom.json",
            """{"code":200,"msg":"success","data":{"custom":"@user","parkUrl":"","sustp":"","bankCardSize":0,"tourCardSize":0}}""")
        // Saves succeed by default; the retry test overwrites this path with code 500 before
        // opening the editor.
        StandIn.write("ec/custom/v2/saveCustomNew.json", """{"code":200,"msg":"success","data":"@user"}""")
        // Logging in before any screen opens makes the screens load as u1001 with token t1.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    /**
     * Opens the screen as the mine header does, through MeInfoActivity.launch from a plain
     * Activity, takes the next started activity, and settles so the profile reply has filled the
     * list.
     */
    private fun info(): MeInfoActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeInfoActivity.launch(host, UserInfo("u1001"))
        val info = Screens.next(host, 1000) as MeInfoActivity
        Screens.settle(500)
        return info
    }

    /**
     * Returns the one row whose titleTxt equals the given string; single fails the test if no row
     * or several rows match.
     */
    private fun row(info: MeInfoActivity, title: Int): View {
        val list = info.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring 1080 wide and at most 8000 high, then laying out at the measured height, binds
        // every row so findViewById can reach the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.titleTxt).text == info.getString(title) }
    }

    @Test
    fun theNicknameIsChangedInItsEditor() {
        val info = info()
        assertEquals("Ann", row(info, R.string.me_info_nike).findViewById<TextView>(R.id.descTxt).text.toString())
        assertEquals(info.getString(R.string.me_info_female), row(info, R.string.me_info_sex).findViewById<TextView>(R.id.descTxt).text.toString())
        // Tapping the nickname row opens ModifyNikeNameActivity with the current nickname already
        // in the field.
        row(info, R.string.me_info_nike).performClick()
        val modify = Screens.next(info, 1000) as ModifyNikeNameActivity
        assertEquals("Ann", modify.findViewById<EditText>(R.id.modify_nike_et).text.toString())
        modify.findViewById<EditText>(R.id.modify_nike_et).setText("Annie")
        modify.findViewById<View>(R.id.modify_nike_btn).performClick()
        // Settles in steps of 50 until the editor finishes or five seconds pass, about 100 rounds
        // at most; the assert below then fails if the save never closed the editor.
        val end = System.currentTimeMillis() + 5_000
        while (!modify.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        assertTrue(modify.isFinishing)
        assertEquals(modify.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNicknameIsSavedWhenTriedAgainAfterAFailedSave() {
        // The first save gets code 500; the reply is set back to success further down and the same
        // button is pressed again.
        StandIn.write("ec/custom/v2/saveCustomNew.json", """{"code":500,"msg":"busy","data":null}""")
        val info = info()
        row(info, R.string.me_info_nike).performClick()
        val modify = Screens.next(info, 1000) as ModifyNikeNameActivity
        modify.findViewById<EditText>(R.id.modify_nike_et).setText("Annie")
        modify.findViewById<View>(R.id.modify_nike_btn).performClick()
        Screens.settle(1000)
        // A failed save leaves the editor open with the typed text still there, so the second
        // press sends it again.
        assertFalse(modify.isFinishing)
        StandIn.write("ec/custom/v2/saveCustomNew.json", """{"code":200,"msg":"success","data":"@user"}""")
        modify.findViewById<View>(R.id.modify_nike_btn).performClick()
        val end = System.currentTimeMillis() + 5_000
        while (!modify.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        assertEquals(modify.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBirthdayPickedOnTheWheelIsSaved() {
        val info = info()
        assertEquals("1990-01-02", row(info, R.string.me_info_birthday).findViewById<TextView>(R.id.descTxt).text.toString())
        row(info, R.string.me_info_birthday).performClick()
        // The birthday row opens a dialog rather than a screen, so the wheels come from the latest
        // dialog.
        val wheel = ShadowDialog.getLatestDialog()
        val years = wheel.findViewById<WheelView>(R.id.first)
        // Item 90 of the year wheel is the stored year; moving to item 91 picks the next year, so
        // the row must then show the year raised by one with month and day kept.
        assertEquals(90, years.currentItem)
        years.currentItem = 91
        wheel.findViewById<View>(R.id.sure).performClick()
        Screens.settle(1000)
        assertEquals("1991-01-02", row(info, R.string.me_info_birthday).findViewById<TextView>(R.id.descTxt).text.toString())
    }

    @Test
    fun anInvalidEmailIsNotSaved() {
        val info = info()
        // The email row opens the same ModifyNikeNameActivity editor as the nickname row.
        row(info, R.string.mine_email).performClick()
        val modify = Screens.next(info, 1000) as ModifyNikeNameActivity
        modify.findViewById<EditText>(R.id.modify_nike_et).setText("not-an-address")
        modify.findViewById<View>(R.id.modify_nike_btn).performClick()
        Screens.settle(500)
        assertFalse(modify.isFinishing)
        // The toast must match the app's text exactly; the check stops the save, so the editor
        // stays open.
        assertEquals("请输入正确的邮箱!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loggingOutClearsTheStoredAccountAndOpensMain() {
        // The DAO call runs on a separate thread that is joined at once, so the stored account
        // exists before the screen opens.
        thread { AppContext.database!!.loginDao().saveUser(LoginUser("13800138000", "pass1234")) }.join()
        val info = info()
        // The log-out row must start MainActivity within the bound, finish this screen, and leave
        // the login manager logged out.
        row(info, R.string.mine_quite_account).performClick()
        assertTrue(Screens.next(info, 5000) is MainActivity)
        assertTrue(info.isFinishing)
        assertFalse(AppContext.get().loginManager.isLogin())
        // stored starts non-null, so assertNull shows that getUser ran and found nothing, not
        // merely that the thread never assigned it.
        var stored: LoginUser? = LoginUser("x", "y")
        // runBlocking runs getUser to completion on the worker thread before join returns.
        thread { stored = runBlocking { AppContext.database!!.loginDao().getUser() } }.join()
        assertNull(stored)
    }
}
