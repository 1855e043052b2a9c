/*
 * Drives the Alipay payment path under Robolectric. The first test serves a payment-method reply
 * from a temporary folder and checks that a reply without merchant keys ends in a message dialog
 * whose button closes the page. The second runs AlipayRunnable directly and checks how
 * AlipayHandle reacts first to a failed and then to a successful SDK answer. PayTask's test result
 * is shared static state, so it is cleared after every test.
 */
package com.alipay.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lansanix.Screens;
import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.ui.CancelSuccessActivity;
import com.lansanix.yilvbao.app.ui.SpecailOrderDetailActivity;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * The native Alipay path of com.alipay.sdk.pay (a PayInterface that no screen holds): method 100,
 * the merchant-key check, and the SDK's answer handed to AlipayHandle by AlipayRunnable.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unset() {
        // Without this reset, the "9000" answer set in one test would stay for the next, whose
        // first payment expects the failure path.
        PayTask.setTestResult(null);
    }

    @Test
    public void withoutMerchantKeysThePaymentIsRefusedAndThePageCloses() throws Exception {
        // The server reads its reply for method 100 from this file, Base64-encoded. The JSON holds
        // only the service and payment type, with no partner, key or seller.
        File reply = new File(folder.getRoot(), "soap/100.raw");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), Base64.getEncoder().encode(
                "{\"data\":[{\"service\":\"mobile.securitypay.pay\",\"payment_type\":\"1\"}]}".getBytes("UTF-8")));
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setUsid("1001");
        user.setPwd("secret123");
        // Puts a logged-in user in AppContext for the payment request to run with.
        AppContext.getInstance().setUserBean(user);
        CancelSuccessActivity page = Robolectric.buildActivity(CancelSuccessActivity.class).setup().get();

        new AlipayActivity(page, payInfo("12.50"), "3").pay();
        // The request runs in the background, so the main looper is run for 1.5 s to let its
        // answer post the dialog.
        Screens.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof AlertDialog);
        assertEquals("需要配置PARTNER | RSA_PRIVATE| SELLER",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the button's click handler run before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPaidAnswerOpensTheOrderAndACancelledOneSaysItFailed() throws Exception {
        CancelSuccessActivity page = Robolectric.buildActivity(CancelSuccessActivity.class).setup().get();
        AppContext.getInstance().setPayInfoBean(payInfo("12.50"));

        // With no test result set, the SDK answer leads to the failure toast and starts no screen.
        pay(page);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // With "9000", the answer leads to the success toast and the order page, whose extras come
        // from the PayInfoBean put in AppContext above.
        PayTask.setTestResult("9000");
        pay(page);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SpecailOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O300", order.getStringExtra("orid"));
        assertEquals("Z300", order.getStringExtra("zfid"));
        assertTrue(page.isFinishing());
    }

    private static void pay(CancelSuccessActivity page) throws Exception {
        // The runnable runs on its own thread and is joined, so its answer is already posted to
        // AlipayHandle when the main looper idles and delivers it.
        Thread payThread = new Thread(new AlipayRunnable(page, "partner=\"\"&out_trade_no=\"Z300\"", new AlipayHandle(page)));
        payThread.start();
        payThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The checks read these values back: Z300 and O300 come out as the order page's zfid and orid
     * extras.
     */
    private static PayInfoBean payInfo(String amount) {
        PayInfoBean info = new PayInfoBean();
        info.setZfmont(amount);
        info.setZfid("Z300");
        info.setOrderId("O300");
        info.setIscenicid("501");
        info.setTickettypename("西湖龙井");
        info.setSzcrowdkindname("250克");
        info.setOrderType(OrderType.SPECAIL.getValue());
        return info;
    }
}
