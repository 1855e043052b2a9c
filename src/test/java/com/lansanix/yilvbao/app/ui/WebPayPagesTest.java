/*
 * Starts each of the three web pages directly with Robolectric and checks the address it loads
 * into its WebView. It then ends the page the way the page's script would, through finishPage(),
 * and checks what follows: a broadcast, an activity result, or the next screen.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.net.IpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * The H5 pay and bank-binding pages: the address each loads, and what each does when the page ends
 * through returnObj.onClickFinish().
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayPagesTest {

    @Test
    public void travelCardPayPageLoadsTheGatewayAndEndsWithTheBroadcast() throws Exception {
        // The two extras are appended to IpManager.AliPay as the merchantId and outTradeNo query
        // parameters.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewTravelCardActivity.class)
                .putExtra("merchantId", "M100").putExtra("outTradeNo", "T200");
        WebViewTravelCardActivity page = Robolectric.buildActivity(WebViewTravelCardActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_view));
        assertEquals(IpManager.AliPay + "?merchantId=M100&outTradeNo=T200", web.getLastLoadedUrl());

        finishPage(web);

        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast the application sent is checked, since that is the one the
        // page's end produced.
        assertEquals("finshPaySuccess", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void cashierPayPageAnswersOkOnlyWhenThePageEnds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("merchantId", "M100").putExtra("outTradeNo", "S300");
        // Leaving by back before the page ends finishes with RESULT_CANCELED; only the script's
        // end reports RESULT_OK.
        PayWebActivity left = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());

        // A second instance is built because the first one has already finished.
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_view));
        assertEquals(IpManager.AliPay + "?merchantId=M100&outTradeNo=S300", web.getLastLoadedUrl());
        finishPage(web);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void bindingPageLoadsTheReturnedAddressAndEndsOnTheSuccessScreen() throws Exception {
        // returnUrl is loaded unchanged, with no query added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewBindingCardActivity.class)
                .putExtra("returnUrl", "http://127.0.0.1/bank/bind.html");
        WebViewBindingCardActivity page = Robolectric.buildActivity(WebViewBindingCardActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_view));
        assertEquals("http://127.0.0.1/bank/bind.html", web.getLastLoadedUrl());
        // The page stays open after loading. Only the script's end closes it and starts
        // BindSuccessActivity.
        assertFalse(page.isFinishing());

        finishPage(web);

        assertTrue(page.isFinishing());
        assertEquals(BindSuccessActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the page's script does at its end: returnObj.onClickFinish(). */
    private static void finishPage(ShadowWebView web) throws Exception {
        // The interface is found by the name the page script uses, and its method is called by
        // reflection. getMethod finds only public methods, so onClickFinish must stay public and
        // take no parameters.
        Object returnObj = web.getJavascriptInterface("returnObj");
        returnObj.getClass().getMethod("onClickFinish").invoke(returnObj);
    }
}
