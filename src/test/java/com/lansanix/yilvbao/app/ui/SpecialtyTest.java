/*
 * Runs the specialty-product path end to end against a local YilvbaoServer that replays canned
 * replies written under soap/, one file per method number. Each screen is reached with
 * Screens.next from the one before it, and that screen is expected to finish or be left behind. At
 * each step the test first provokes a refusal toast and then supplies the missing input. setup
 * writes every reply and the logged-in UserBean before serving, so the first request already finds
 * its file.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Specialty products, started as a host would start the list: SpecailListActivity (72) →
 * SpecailDetailActivity (73) → SubmitSpecailActivity (63) → OrderPayActivity (80) → PayWebActivity,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SpecialtyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The replies are written before YilvbaoServer.serve and IpManager.initIP run, and the user is
     * placed in AppContext so the order screens see a logged-in account.
     */
    @Before
    public void serve() throws Exception {
        write("soap/72.raw", "[{\"iscenicid\":\"801\",\"providername\":\"西湖龙井茶庄\",\"areaname\":\"杭州龙井村\"}]");
        write("soap/73.raw", "[{\"icrowdkindpriceid\":\"5\",\"iscenicid\":\"801\",\"itickettypeid\":\"9\",\"sztickettypename\":\"龙井250克\","
                + "\"mactualsaleprice\":\"120\",\"picaddrList\":[{\"picaddr\":\"/img/1.jpg\"}]}]");
        // The reply to method 63 supplies orid O300, which reappears as outTradeNo on the pay
        // intent, and mont 120, which the pay screen shows as "￥120.00".
        write("soap/63.raw", "{\"orid\":\"O300\",\"object\":{\"state\":\"1\",\"zforid\":\"Z300\",\"mont\":\"120\",\"holdername\":\"张三\"},"
                + "\"nodes\":[{\"iscenicid\":\"801\"}]}");
        // The reply to method 80 is plain text with two parts separated by a bar. Only the first
        // part, M100, is checked, as the merchantId extra.
        write("soap/80.raw", "M100|K200");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        AppContext.getInstance().setUserBean(user);
    }

    @Test
    public void aChosenProductIsOrderedAndPaidOnThePayPage() throws Exception {
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SpecailListActivity.class));
        // The list is expected to open the detail screen by itself within 5 s, without any click,
        // and to finish as it does.
        Activity detail = Screens.next(list, 5000);
        assertEquals(SpecailDetailActivity.class, detail.getClass());
        assertTrue(list.isFinishing());
        Screens.settle(1500);
        assertEquals("杭州龙井村", text(detail, R.id.specail_adressText));
        // Pressing the centre button before any product is picked must only toast the refusal and
        // open nothing.
        click(detail.findViewById(R.id.specail_centerBtn));
        assertEquals("您还没有选择产品 ！", ShadowToast.getTextOfLatestToast());

        ListView products = (ListView) detail.findViewById(R.id.specail_list);
        View row = products.getChildAt(1); // under the header
        assertEquals("龙井250克", text(row, R.id.specail_NameText));
        // Booking the row must relabel its button "已选" and raise the chosen-kind count to "1种".
        // Only after that does the centre button move on to the submit screen.
        click(row.findViewById(R.id.specailbookBtn));
        assertEquals("已选", text(row, R.id.specailbookBtn));
        assertEquals("1种", text(detail, R.id.specail_typeNum));
        click(detail.findViewById(R.id.specail_centerBtn));
        Activity submit = Screens.next(detail, 1000);
        assertEquals(SubmitSpecailActivity.class, submit.getClass());

        // The form is checked field by field. An empty contact name is refused first; then a
        // ten-digit phone number is refused, and nothing starts. The eleven-digit number is the
        // one accepted.
        click(submit.findViewById(R.id.specail_payBtn));
        assertEquals("联系人不能为空 ！", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.contactName)).setText("张三");
        ((EditText) submit.findViewById(R.id.phoneNum)).setText("1380000000");
        click(submit.findViewById(R.id.specail_payBtn));
        assertEquals("手机号不正确 ！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(submit).getNextStartedActivity());

        ((EditText) submit.findViewById(R.id.phoneNum)).setText("13800000000");
        click(submit.findViewById(R.id.specail_payBtn));
        Activity pay = Screens.next(submit, 5000);
        assertEquals(OrderPayActivity.class, pay.getClass());
        assertEquals("￥120.00", text(pay, R.id.tv_price));

        // The pay click starts PayWebActivity only after a server reply, so the loop settles the
        // looper in 50 ms steps for up to 5 s until an intent appears. If none appears in time,
        // web stays null and the next line fails.
        click(pay.findViewById(R.id.ll_submit_click));
        Intent web = null;
        for (long end = System.currentTimeMillis() + 5000; web == null && System.currentTimeMillis() < end; ) {
            Screens.settle(50);
            web = shadowOf(pay).getNextStartedActivity();
        }
        assertEquals(PayWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("M100", web.getStringExtra("merchantId"));
        assertEquals("O300", web.getStringExtra("outTradeNo"));
        // The web page is started from the same intent, and its URL must be IpManager.AliPay with
        // the merchantId and outTradeNo extras appended as query parameters.
        PayWebActivity page = (PayWebActivity) Screens.start(web);
        assertEquals(IpManager.AliPay + "?merchantId=M100&outTradeNo=O300",
                shadowOf((WebView) page.findViewById(R.id.wv_view)).getLastLoadedUrl());
        // Returning RESULT_OK from the web page is what makes the pay screen finish.
        shadowOf(pay).receiveResult(web, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPaidOrderShowsItsDetails() throws Exception {
        // The reply to method 11 is written inside the test because only this test opens the order
        // detail. The screen is started straight from an intent carrying orid, iscenicid and zfid,
        // and is given 1.5 s to load.
        write("soap/11.json", "{\"key\":\"K1\",\"morder\":{\"orid\":\"O300\",\"zfmont\":\"120\",\"orda\":\"2026-05-01\",\"orti\":\"10:00\","
                + "\"ddzt\":\"02\",\"pmva\":\"已支付\"},\"torder\":[{\"szscenicname\":\"西湖龙井茶庄\",\"dtstartdate\":\"2026-05-02\","
                + "\"ornm\":\"张三\",\"orph\":\"13800000000\"}]}");
        Activity order = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SpecailOrderDetailActivity.class)
                .putExtra("orid", "O300").putExtra("iscenicid", "801").putExtra("zfid", "Z300"));
        Screens.settle(1500);
        assertEquals("O300", text(order, R.id.specail_orid));
        assertEquals("已支付", text(order, R.id.specail_statesText));
        assertEquals("西湖龙井茶庄", text(order, R.id.specail_szscenicname));
        assertEquals("张三", text(order, R.id.specail_contactName));
    }




    /**
     * Writes the reply into the temporary folder that the server reads, so a file written after
     * setup is still picked up by a later request.
     */
    private void write(String path, String text) throws Exception {
        Screens.write(folder.getRoot(), path, text);
    }
}
