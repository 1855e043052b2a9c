/*
 * Each test starts YilvbaoServer on a resource folder, re-reads the address into
 * WebserviceHelper.url, and sends login or regist through WebserviceHelper with a Reply callback,
 * pumping the main looper until that callback fires. Within one test the server's accounts carry
 * over from call to call, so a registration lets a later login with the new phone succeed, and a
 * refused one leaves the kept password working. The casts show the replies' shapes: login yields a
 * UserBean, and regist yields a VericationCodeBean whose menu result is "1" when accepted and "2"
 * when the phone is taken.
 */
package com.lansanix.yilvbao.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.VericationCodeBean;
import com.lansanix.yilvbao.standin.YilvbaoServer;
import com.miriria.threadpool.webservice.WebServiceCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The account calls (login 02, register 37) through WebserviceHelper against the stand-in server,
 * which answers from the data folders beside this class.
 */
@RunWith(RobolectricTestRunner.class)
public class WebserviceHelperLoginTest {

    @Before
    public void pointTheProgramAtTheStandIn() throws Exception {
        serve("standin-accounts");
    }

    /**
     * The server is started first and IpManager.initIP runs only after it, since the URL check
     * shows that initIP is what copies the new address into WebserviceHelper.url; a test that
     * serves another folder comes through here again so the URL follows.
     */
    private static String serve(String folder) throws Exception {
        String address = YilvbaoServer.serve(
                new File(WebserviceHelperLoginTest.class.getResource(folder).toURI())).address();
        IpManager.initIP();
        assertEquals("http://" + address + "/services/androidBook?wsdl", WebserviceHelper.url);
        return address;
    }

    @Test
    public void loginAnswersTheKeptUserAndOneRegisteredSinceWithTheirUsid() {
        // The kept user 13800000000 comes back logged in with its usid 1001.
        UserBean kept = (UserBean) login("13800000000", "secret123").result;
        assertEquals("1", kept.getLogonstatus());
        assertEquals("1001", kept.getUsid());

        // The array holds the new phone and password that the later login uses, the password a
        // second time, and a code.
        Reply regist = call(new Call() {
            public void send(WebServiceCallBack callBack) {
                WebserviceHelper.getInstance().regist("getMessInfo",
                        new String[]{"13900000000", "newpass88", "newpass88", "1234"}, callBack);
            }
        });
        assertEquals("1", ((VericationCodeBean) regist.result).getMenu().getResult());

        UserBean registered = (UserBean) login("13900000000", "newpass88").result;
        assertEquals("1", registered.getLogonstatus());
        // The new account gets a usid of its own: present, not empty, and not the kept user's
        // 1001.
        assertNotNull(registered.getUsid());
        assertNotEquals("", registered.getUsid());
        assertNotEquals("1001", registered.getUsid());
    }

    @Test
    public void unknownUserWrongPasswordAndTakenPhoneAreRefused() {
        // An unknown phone is refused with message type 0001, and a wrong password for a known
        // phone is refused with a different type, so the two refusals can be told apart.
        UserBean unknown = (UserBean) login("13700000000", "secret123").result;
        assertEquals("0", unknown.getLogonstatus());
        assertEquals("0001", unknown.getMsgtp());

        UserBean wrongPassword = (UserBean) login("13800000000", "secret124").result;
        assertEquals("0", wrongPassword.getLogonstatus());
        assertNotEquals("0001", wrongPassword.getMsgtp());

        Reply taken = call(new Call() {
            public void send(WebServiceCallBack callBack) {
                WebserviceHelper.getInstance().regist("getMessInfo",
                        new String[]{"13800000000", "other1234", "other1234", "1234"}, callBack);
            }
        });
        assertEquals("2", ((VericationCodeBean) taken.result).getMenu().getResult());
        // the refused registration did not replace the kept password
        assertEquals("1", ((UserBean) login("13800000000", "secret123").result).getLogonstatus());
    }

    /**
     * getResponse decodes data only when signed matches; otherwise it hands on the raw reply text,
     * which is no login XML, so the login parse keeps the SoapObject and that is what the callback
     * receives.
     */
    @Test
    public void replyWithAWrongSignatureIsNotDecodedIntoAUser() throws Exception {
        // @Before has already served the accounts folder; serving badsign replaces it and updates
        // the URL before this login.
        serve("standin-badsign");
        Reply reply = login("13800000000", "secret123");
        // A reply that fails the signature check still arrives through sucessCallBack, not as a
        // failure.
        assertNull(reply.failure);
        assertTrue(reply.result instanceof SoapObject);
        String returned = ((SoapObject) reply.result).getPropertyAsString("getMessInfoReturn");
        // The text handed on is the undecoded JSON wrapper, beginning with its data field.
        assertTrue(returned, returned.startsWith("{\"data\":\""));
    }

    /**
     * Asserting no failure here lets every caller read result directly.
     */
    private static Reply login(final String userName, final String pwd) {
        Reply reply = call(new Call() {
            public void send(WebServiceCallBack callBack) {
                WebserviceHelper.getInstance().login("getMessInfo", new String[]{userName, pwd}, callBack);
            }
        });
        assertNull(reply.failure);
        return reply;
    }

    /**
     * A test passes its request as a step that takes the callback, so call can create the Reply
     * before anything is sent.
     */
    private interface Call {
        void send(WebServiceCallBack callBack);
    }

    private static class Reply extends WebServiceCallBack {
        /**
         * done is volatile and is written after result or failure, so once the polling loop reads
         * it as true, the value set before it is visible too, even if the callback ran on another
         * thread.
         */
        volatile boolean done;
        Object result;
        String failure;

        @Override
        public void sucessCallBack(Object object) {
            result = object;
            done = true;
        }

        @Override
        public void failureCallBack(String erroMessage) {
            failure = erroMessage;
            done = true;
        }

        @Override
        public void progressCallBack() {
        }
    }

    /** Sends the call and runs the main looper until its callback has come (10 s at most). */
    private static Reply call(Call call) {
        Reply reply = new Reply();
        call.send(reply);
        // Each pass runs the tasks queued on the main looper, where callbacks posted to the main
        // thread run, then sleeps 10 ms so a background request can progress; the loop stops on
        // the reply or after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("no reply within 10 s", reply.done);
        return reply;
    }
}
