/*
 * WebPayTest.kt: Builds WebPayActivity from the intent that WebActivity.gotoPay would start. It
 * then feeds the page's own WebViewClient one address at a time. Each test inspects the activities
 * the page started, its result code and whether it is finishing. Before paying through Alipay,
 * PayTask's test result is set and the Alipay package is marked installed. noPayment() clears that
 * result after every test.
 */
package com.lansanix.destination.ui

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alipay.sdk.app.PayTask
import com.lansanix.destination.R
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.mine.order.OrderDetailActivity
import com.lansanix.destination.ui.mine.travelcard.MineTravelCardActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The H5 pay page: the address it is sent to decides paid (then the order or card screen), or not. */
@RunWith(RobolectricTestRunner::class)
class WebPayTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Forces StandIn's initialiser before the Application is created.
            StandIn.url
        }
    }

    @After
    fun noPayment() {
        // Clears the set payment result, so a later test cannot inherit a paid state.
        PayTask.setTestResult(null)
    }

    /**
     * Robolectric does not start activities, so the intent that gotoPay asked for is taken from
     * the host's shadow and built directly.
     */
    private fun payPage(objection: WebPayActivity.PayObjection, returnUrl: String?, orid: String?): WebPayActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivity.gotoPay(host, "http://127.0.0.1:9/pay", objection, returnUrl = returnUrl, oridNo = orid)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(WebPayActivity::class.java, intent).setup().get()
    }

    /** The page's own web view client is asked to load [url], as a link on the pay page does. */
    private fun navigate(page: WebPayActivity, url: String) {
        // Depth-first search under the given view that returns the first WebView found, or the
        // view itself if it is one.
        fun find(v: View): android.webkit.WebView? {
            if (v is android.webkit.WebView) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The web_x5 view or one of its children is the WebView; the search fails here if there is
        // none.
        val web = find(page.findViewById(R.id.web_x5))!!
        // Calls the client directly, standing in for a real page navigation.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        // Seven seconds of looper time let delayed tasks the page posts run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
    }

    @Test
    fun reachingTheReturnUrlOpensTheTicketOrder() {
        // The return address and order id are handed to the page through gotoPay.
        val page = payPage(WebPayActivity.PayObjection.TICKET, "http://127.0.0.1:9/done", "O-77")
        // The same address as the return URL, so the page must treat the order as paid.
        navigate(page, "http://127.0.0.1:9/done")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
        // The order id given to gotoPay has to reach the order screen.
        assertEquals("O-77", next.getStringExtra(com.lansanix.destination.ui.MainActivity.orid_key))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
    }

    @Test
    fun anAlipayPaymentOfATravelCardOpensMyTravelCards() {
        // Registers the Alipay app's package, so a check for an installed Alipay app finds it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val page = payPage(WebPayActivity.PayObjection.TRAVELCARD, null, null)
        // Sets the result the payment call will return in this test.
        PayTask.setTestResult("9000")
        // An Alipay H5 pay address, which the page hands over to the payment call instead of
        // loading.
        navigate(page, "https://alipay.example/h5pay?order=TC-5")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(MineTravelCardActivity::class.java.name, next.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aPageLeftUnpaidOpensNothing() {
        val page = payPage(WebPayActivity.PayObjection.TICKET, "http://127.0.0.1:9/done", "O-77")
        // An address that is not the return URL, so nothing may count as paid.
        navigate(page, "http://127.0.0.1:9/other")
        var started = shadowOf(page).nextStartedActivity
        // nextStartedActivity removes one recorded start per call and returns null when none are
        // left, so this loop checks every start.
        while (started != null) {
            assertFalse(started.component?.className in listOf(OrderDetailActivity::class.java.name, MineTravelCardActivity::class.java.name))
            started = shadowOf(page).nextStartedActivity
        }
        assertFalse(page.isFinishing)
    }
}
