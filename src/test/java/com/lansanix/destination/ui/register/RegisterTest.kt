/*
 * Exercises registering and resetting a password from the password page of LoginActivity under
 * Robolectric, with mobile-check, SMS and save replies written through StandIn. passwordPage opens
 * the login screen from the application, switches to the password tab and returns the activity
 * with that tab's view. Each test then opens RegisterActivity or FindPassActivity from the page's
 * buttons. The newCheckMobile reply decides whether a number counts as new (0) or registered (1);
 * registering needs a new number and a reset needs a registered one. The tests check toasts, the
 * code button's countdown, and the body that StandIn kept from the final post.
 */
package com.lansanix.destination.ui.register

import android.widget.EditText
import android.widget.TextView
import com.lansanix.Screens
import com.lansanix.destination.R
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.FindPassActivity
import com.lansanix.destination.ui.WebActivity
import com.lansanix.destination.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Registering and resetting a forgotten password, from the buttons of the password login page. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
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
        // Only the number of u1001 exists; each test writes its own newCheckMobile reply.
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
    }

    /** The password page of LoginActivity, opened as the login checks open it. */
    private fun passwordPage(): Pair<LoginActivity, android.view.View> {
        val app = RuntimeEnvironment.getApplication()
        LoginActivity.launch(app)
        // LoginActivity.launch starts from the application, so the intent is taken from the
        // application's shadow and started through Screens.start.
        val login = Screens.start(shadowOf(app).nextStartedActivity) as LoginActivity
        // loginTab shows the password page, which is fragment index 1, and whose view holds
        // register_btn and forget_btn.
        login.findViewById<TextView>(R.id.loginTab).performClick()
        Screens.settle(500)
        return login to login.fragments[1].requireView()
    }

    private fun waitFinish(activity: android.app.Activity) {
        // Settles in steps of 50 until the activity finishes or ten seconds pass, without
        // asserting; callers check the toast afterwards.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
    }

    @Test
    fun aNewNumberRegistersAfterReadingTheTerms() {
        // data 0 marks the number as new, so a registration code may be sent for it.
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":0}""")
        StandIn.write("ec/custom/sendRegMessageCustom.json", """{"code":200,"msg":"success","data":"ok"}""")
        StandIn.write("ec/custom/v1/addCustomInfo.json", """{"code":200,"msg":"success","data":"ok"}""")
        val (login, page) = passwordPage()
        page.findViewById<TextView>(R.id.register_btn).performClick()
        val register = Screens.next(login, 1000) as RegisterActivity

        register.findViewById<TextView>(R.id.register_protocol).performClick()
        val terms = shadowOf(register).nextStartedActivity
        assertEquals(WebActivity::class.java.name, terms.component!!.className)
        // The terms page is the one String extra that starts with file:; single fails if there are
        // none or several.
        val page0 = terms.extras!!.keySet().map { terms.extras!!.get(it) }.single { it is String && it.startsWith("file:") } as String
        // open throws if the page is not among the app's assets, so closing it at once is enough
        // to prove it exists.
        register.assets.open(page0.removePrefix("file:///android_asset/")).close()

        register.findViewById<EditText>(R.id.register_phoneNum).setText("13900139000")
        val codeBtn = register.findViewById<TextView>(R.id.register_codeBtn)
        codeBtn.performClick()
        val end = System.currentTimeMillis() + 10_000
        // The code button is disabled once the send succeeds, so the loop waits for that or for
        // ten seconds.
        while (codeBtn.isEnabled && System.currentTimeMillis() < end) Screens.settle(50)
        assertEquals(register.getString(R.string.forget_pass_get_code_success), ShadowToast.getTextOfLatestToast())
        // The countdown starts at 60s right after the send.
        assertEquals("60s", codeBtn.text.toString())

        register.findViewById<EditText>(R.id.register_code).setText("1234")
        register.findViewById<EditText>(R.id.register_pwd).setText("secret123")
        // Ticks the terms box before the register button is pressed.
        register.findViewById<TextView>(R.id.register_checkBox).performClick()
        register.findViewById<TextView>(R.id.register_btn).performClick()
        waitFinish(register)
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast())
        // StandIn keeps the body posted to addCustomInfo under posted/, and both the number and
        // the password must appear in it; the kept text is the failure message.
        val kept = File(StandIn.data, "posted/ec/custom/v1/addCustomInfo.json").readText()
        assertTrue(kept, kept.contains("13900139000") && kept.contains("secret123"))
    }

    @Test
    fun aMalformedPhoneOrAnEmptyCodeIsRefusedWithTheFieldsHint() {
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":0}""")
        val (login, page) = passwordPage()
        page.findViewById<TextView>(R.id.register_btn).performClick()
        val register = Screens.next(login, 1000) as RegisterActivity
        // A five-digit number is refused with the phone hint.
        register.findViewById<EditText>(R.id.register_phoneNum).setText("12345")
        register.findViewById<TextView>(R.id.register_codeBtn).performClick()
        assertEquals(register.getString(R.string.please_enter_correct_phone), ShadowToast.getTextOfLatestToast())
        register.findViewById<EditText>(R.id.register_phoneNum).setText("13900139000")
        // A valid number with an empty code field is refused with the code hint, and nothing is
        // posted to addCustomInfo.
        register.findViewById<TextView>(R.id.register_btn).performClick()
        assertEquals(register.getString(R.string.forget_pass_code), ShadowToast.getTextOfLatestToast())
        assertFalse(File(StandIn.data, "posted/ec/custom/v1/addCustomInfo.json").exists())

        // The login page is still open, so its forget button opens FindPassActivity, which refuses
        // the same malformed number.
        page.findViewById<TextView>(R.id.forget_btn).performClick()
        val find = Screens.next(login, 1000) as FindPassActivity
        find.findViewById<EditText>(R.id.find_pwd_phoneNum).setText("12345")
        find.findViewById<TextView>(R.id.find_pwd_submit).performClick()
        assertEquals(find.getString(R.string.please_enter_correct_phone), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCode() {
        // data 1 marks the number as registered, which a reset requires.
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":1}""")
        StandIn.write("ec/book/sendVerificationCode1.json", """{"code":200,"msg":"success","data":{}}""")
        StandIn.write("ec/custom/retrievePwdByMobile.json", """{"code":200,"msg":"success","data":"@user"}""")
        StandIn.write("ec/custom/submitPasswordSave.json", """{"code":200,"msg":"success","data":{}}""")
        val (login, page) = passwordPage()
        page.findViewById<TextView>(R.id.forget_btn).performClick()
        val find = Screens.next(login, 1000) as FindPassActivity

        find.findViewById<EditText>(R.id.find_pwd_phoneNum).setText("13800138000")
        val codeBtn = find.findViewById<TextView>(R.id.find_pwd_codeBtn)
        codeBtn.performClick()
        val end = System.currentTimeMillis() + 10_000
        // The button disables once the reset code is sent, so the loop waits for that or for ten
        // seconds.
        while (codeBtn.isEnabled && System.currentTimeMillis() < end) Screens.settle(50)
        assertEquals(find.getString(R.string.forget_pass_get_code_success), ShadowToast.getTextOfLatestToast())

        find.findViewById<EditText>(R.id.find_pwd_code).setText("1234")
        find.findViewById<EditText>(R.id.find_pwd_new_pwd).setText("newpass99")
        // The new password and its check match, so the submit goes through to the save.
        find.findViewById<EditText>(R.id.find_pwd_new_pwd_check).setText("newpass99")
        find.findViewById<TextView>(R.id.find_pwd_submit).performClick()
        waitFinish(find)
        assertEquals(find.getString(R.string.forget_pass_reset_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnknownNumberGetsNoResetCode() {
        // data 0 marks the number as unknown, so no code is sent, the button stays enabled and the
        // screen stays open.
        StandIn.write("ec/custom/newCheckMobile.json", """{"code":200,"msg":"success","data":0}""")
        val (login, page) = passwordPage()
        page.findViewById<TextView>(R.id.forget_btn).performClick()
        val find = Screens.next(login, 1000) as FindPassActivity
        find.findViewById<EditText>(R.id.find_pwd_phoneNum).setText("13900139000")
        val codeBtn = find.findViewById<TextView>(R.id.find_pwd_codeBtn)
        codeBtn.performClick()
        Screens.settle(1500)
        assertEquals(find.getString(R.string.register_phone_unexist), ShadowToast.getTextOfLatestToast())
        assertTrue(codeBtn.isEnabled)
        assertFalse(find.isFinishing)
    }
}
