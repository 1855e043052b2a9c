/*
 * RealNameTest.kt: Drives BindBankCardActivity and AuthenticationActivity under Robolectric
 * against StandIn replies. The data() setup logs in, forces the real-name flag off, then serves a
 * positive real-name answer. Each test opens its screen from a bare host Activity and runs the
 * main looper with settle(). It then reads the finished state, result intent, latest toast, or
 * files the server keeps. It checks one binding that succeeds and two input errors that must stop
 * before any request.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.TravelDetailBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.authentication.activity.AuthenticationActivity
import com.lansanix.destination.ui.destination.travelcard.TravelCardDetailActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The real-name check by binding a bank card, and the proof upload a refused region check leads to. */
@RunWith(RobolectricTestRunner::class)
class RealNameTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Reading url runs StandIn's initialiser, which sets destination.server before the
            // Application and its Retrofit exist.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        // Reply to the binding request that the successful test relies on.
        StandIn.write("ec/bindBank/v1/realNameAuth.json", """{"code":200,"msg":"ok","data":"bound"}""")
        StandIn.write("tourcard/tourcard/v1/getUserRealNameInfo.json", """{"code":200,"msg":"ok"}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        // Gives the login's own requests a second to finish, so their answers cannot overwrite the
        // flag set just below.
        Screens.settle(1000)
        // Starts each test with the user not real-named, so the success test can only pass if the
        // binding turns the flag true.
        AppContext.get().otherInfoManager.otherInfo.isRealName = false
        // Written only after the settle, so requests made during login find no such reply; from
        // here on the server says true.
        StandIn.write("tourcard/tourcard/v1/isRealNameUser.json", """{"code":200,"msg":"ok","data":"true"}""")
    }

    /**
     * Alternates 100 ms of looper time with 20 ms of real sleep, so replies arriving on worker
     * threads get posted and run. It is a do-while, so even settle(0) idles once.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Opened as the travel card's real-name dialog opens it. */
    private fun bindCard(idCard: String): BindBankCardActivity {
        // A bare, started Activity to launch from, since Robolectric only records the start
        // request.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts the page for a result with the travel card's request code, as the real-name
        // dialog would.
        BindBankCardActivity.gotoResult(host, TravelCardDetailActivity.AUTH_RESULT_CODE, true)
        val page = Screens.next(host, 1000) as BindBankCardActivity
        page.findViewById<EditText>(R.id.bind_car_no).setText("6222020200112233445")
        page.findViewById<EditText>(R.id.bind_car_name).setText("Li Lei")
        page.findViewById<EditText>(R.id.bind_car_idCard).setText(idCard)
        page.findViewById<EditText>(R.id.bind_car_phone).setText("13800138000")
        page.findViewById<View>(R.id.bind_car_btn).performClick()
        val end = System.currentTimeMillis() + 3000
        // Waits up to about 3 s of real time, 50 ms settles at a time. A page that never finishes,
        // such as one refusing its input, comes back unfinished after the timeout.
        while (!page.isFinishing && System.currentTimeMillis() < end) settle(50)
        return page
    }

    @Test
    fun bindingABankCardMakesTheUserRealNamed() {
        // Eighteen characters, the length the page accepts.
        val page = bindCard("510802199001011234")
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The caller reads this extra to learn that the user is now real-named.
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra(TravelCardDetailActivity.KEY_IS_REAL_NAME, false))
        assertTrue(AppContext.get().otherInfoManager.otherInfo.isRealName)
    }

    @Test
    fun aMalformedIdCardNumberShowsTheMessageAndBindsNothing() {
        // Only fourteen characters, so the page must refuse it before sending anything.
        val page = bindCard("51080219900101")
        assertFalse(page.isFinishing)
        assertEquals(page.getString(R.string.bind_bank_enter_correct_idCard), ShadowToast.getTextOfLatestToast())
        // Still the false that data() set, so no binding answer was applied.
        assertFalse(AppContext.get().otherInfoManager.otherInfo.isRealName)
    }

    @Test
    fun aProofWithoutACompanyNameShowsTheMessageAndSendsNoOrder() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val detail = TravelDetailBean.TravelDetail("", "Valley annual card", 99.0, null, 1, 0, -1, 0, 0, -1, -1, null, "Cloud Peak")
        // The last argument is empty, so no company name is filled in.
        AuthenticationActivity.start(host, detail, "12", "")
        val page = Screens.next(host, 1000) as AuthenticationActivity
        // Submits without typing a company name.
        page.findViewById<View>(R.id.summitBtn).performClick()
        settle(300)
        assertEquals("请如实填写公司或是院校名称!", ShadowToast.getTextOfLatestToast())
        // The server keeps the body of each posted request under posted/. No file there means no
        // order request reached it.
        assertFalse(File(StandIn.data, "posted/tourcard/tourcard/v1/saveTourCardOrder.json").exists())
    }
}
