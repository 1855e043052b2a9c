/*
 * Exercises LoginActivity's two login pages: fragments[0] takes a phone and SMS code,
 * fragments[1], reached through loginTab, takes a phone and password. Each test opens the screen
 * through LoginActivity.launch, fills the page's fields and taps loginBtn. Tests that expect
 * success then poll Screens.settle until the activity finishes or a deadline passes, while failure
 * tests settle briefly and check that nothing changed. data() seeds one user plus the login and
 * token responses. Each SMS test adds the code-sending, mobile-check and code-login responses that
 * decide its branch.
 */
package com.lansanix.destination.ui.login

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in on LoginActivity, opened by LoginActivity.launch as the login checks open it. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read only so StandIn initialises once before the class's tests.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        // The password test types exactly this mobile and password, and expects usid u1001 back.
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234","name":"Ann"}]""")
        StandIn.write("ec/custom/login.json", """{"code":200,"msg":"success","data":{"custom":"@user"}}""")
        // Both tokens are "@token". The first test compares the access token held in memory with
        // the saved one, never with a fixed value.
        StandIn.write("uaa/oauth/token.json",
            """{"access_token":"@token","token_type":"bearer","refresh_token":"@token","expires_in":43199,"scope":"app"}""")
    }

    /**
     * launch is called on the application context. The intent it records is taken from the
     * application's shadow and built into a running activity by Screens.start.
     */
    private fun open(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        LoginActivity.launch(app)
        return Screens.start(shadowOf(app).nextStartedActivity) as LoginActivity
    }

    @Test
    fun phoneAndPasswordLogTheUserIn() {
        val login = open()
        login.findViewById<TextView>(R.id.loginTab).performClick()
        Screens.settle(500)
        // After the tab switch the type label shows the asserted text for the other mode,
        // confirming the password page is active.
        assertEquals("短信登录", login.findViewById<TextView>(R.id.loginTypeTxt).text.toString())
        val page = login.fragments[1].requireView()
        page.findViewById<EditText>(R.id.telDropdownEditTxt).setText("13800138000")
        // On the password page the authCodeEdit field holds the password, not a code.
        page.findViewById<EditText>(R.id.authCodeEdit).setText("pass1234")
        page.findViewById<TextView>(R.id.loginBtn).performClick()
        // Login completes asynchronously. The loop settles in 50 ms steps for at most 10 s, and
        // the assertion below fails if the activity never finished.
        val end = System.currentTimeMillis() + 10_000
        while (!login.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        assertTrue(login.isFinishing)
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast())
        // Success must update four places in step: the login manager, the user info in shared
        // preferences, the saved phone and the database row.
        assertEquals("u1001", AppContext.get().loginManager.t!!.usid)
        assertEquals(AppContext.get().loginManager.t!!.access_token, SharedUtils.get().getUserInfo()!!.access_token)
        assertEquals("13800138000", SharedUtils.get().getString(Keys.save_user_phone))
        // The database row's usid is the phone number, not the server's u1001.
        assertEquals("13800138000", runBlocking { AppContext.database!!.loginDao().getUser() }!!.usid)
    }

    @Test
    fun anSmsCodeLogsANewNumberInAfterTheTermsAreAccepted() {
        StandIn.write("ec/book/sendVerificationCode1.json", """{"code":200,"msg":"success","data":"sent"}""")
        // A data value of 0 marks the number as new, which is why a terms dialog appears after
        // loginBtn in this test. The other SMS tests return 1 and see no dialog.
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":0}""")
        StandIn.write("ec/custom/customYzmLogin.json", """{"code":200,"msg":"success","data":"@user"}""")
        val login = open()
        val page = login.fragments[0].requireView()
        page.findViewById<EditText>(R.id.telDropdownEditTxt).setText("13800138000")
        val codeBtn = page.findViewById<TextView>(R.id.authCodeBtn)
        codeBtn.performClick()
        // Sending a code starts a countdown shown as "30s" and disables the button until it ends.
        assertEquals("30s", codeBtn.text.toString())
        assertFalse(codeBtn.isEnabled)
        // The sent-code toast only appears once the request completes, hence the settle before
        // reading it.
        Screens.settle(1500)
        assertEquals("验证码已发送到您的手机，请留意手机信息!", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.authCodeEdit).setText("1234")
        page.findViewById<TextView>(R.id.loginBtn).performClick()
        Screens.settle(1500)
        // The terms dialog is a DialogFragment tagged "vip" in the SMS page's child fragment
        // manager. Its rightBtn accepts the terms and lets the login go on.
        val dialog = login.fragments[0].childFragmentManager.findFragmentByTag("vip") as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.rightBtn).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!login.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast())
        assertTrue(AppContext.get().loginManager.isLogin())
    }

    @Test
    fun aRefusedSmsCodeLeavesTheScreenOpen() {
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":1}""")
        // A 500 code login response must leave the screen open and show no success toast.
        StandIn.write("ec/custom/customYzmLogin.json", """{"code":500,"msg":"验证码错误","data":{}}""")
        val login = open()
        val page = login.fragments[0].requireView()
        page.findViewById<EditText>(R.id.telDropdownEditTxt).setText("13800138000")
        page.findViewById<EditText>(R.id.authCodeEdit).setText("1234")
        page.findViewById<TextView>(R.id.loginBtn).performClick()
        Screens.settle(1500)
        assertFalse(login.isFinishing)
        assertNotEquals("登录成功!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyCodeShowsItsMessageAndSendsNothing() {
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":1}""")
        StandIn.write("ec/custom/customYzmLogin.json", """{"code":200,"msg":"success","data":"@user"}""")
        val login = open()
        val page = login.fragments[0].requireView()
        page.findViewById<EditText>(R.id.telDropdownEditTxt).setText("13800138000")
        // With the code field left empty, validation stops before the login request, so no user
        // becomes logged in.
        page.findViewById<TextView>(R.id.loginBtn).performClick()
        Screens.settle(500)
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(AppContext.get().loginManager.isLogin())
    }

    @Test
    fun aMistypedPhoneIsRefusedBeforeAnyRequest() {
        val login = open()
        login.findViewById<TextView>(R.id.loginTab).performClick()
        Screens.settle(500)
        val page = login.fragments[1].requireView()
        // Seven digits fail the phone format check before any request is sent.
        page.findViewById<EditText>(R.id.telDropdownEditTxt).setText("1380013")
        page.findViewById<EditText>(R.id.authCodeEdit).setText("pass1234")
        page.findViewById<TextView>(R.id.loginBtn).performClick()
        Screens.settle(500)
        assertEquals(login.getString(R.string.please_enter_correct_phone), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(AppContext.get().loginManager.isLogin())
    }
}
