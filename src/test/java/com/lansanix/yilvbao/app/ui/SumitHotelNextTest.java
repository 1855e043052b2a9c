/*
 * Opens SumitHotelNextActivity from an intent built by booking() and checks the summary it shows.
 * It then submits the order through a reply to method 63 served by a local YilvbaoServer. The
 * reply is written by each test before the screen is started, which decides between the pay page,
 * a toast, or a login screen when no user is known. setup installs a logged-in UserBean, and only
 * the last test removes it.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.HotelBean;
import com.lansanix.yilvbao.app.bean.RoomBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The older hotel booking confirmation, SumitHotelNextActivity, submitting its order (method 63). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SumitHotelNextTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Nothing is written here, because each test writes its own reply to method 63 before
     * submitting.
     */
    @Before
    public void serve() throws Exception {
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        AppContext.getInstance().setUserBean(user);
    }

    @Test
    public void aBookingIsShownAndSubmittedToThePayPage() throws Exception {
        // logonstatus 1 and state 1 mark the order as accepted, and payUrl must be handed to
        // WebViewActivity as its "url" extra.
        write("soap/63.raw", "{\"logonstatus\":\"1\",\"orid\":\"H100\",\"object\":{\"state\":\"1\"},\"payUrl\":\"http://pay.example/h/100\"}");
        Activity page = Screens.start(booking());
        assertEquals("湖畔酒店", text(page, R.id.tv_name));
        // The inDate and outDate extras, 2026-12-20 and 2026-12-22, must show as month and day
        // only; totalDay 2 must show as "共2晚".
        assertEquals("12月20日-12月22日", text(page, R.id.tv_intime_outtime));
        assertEquals("共2晚", text(page, R.id.tv_day_count));
        assertEquals("大床", text(page, R.id.tv_room_size));
        // With breakfasttype "0" the breakfast label must be hidden. The price extra, 298.0, must
        // show with one decimal as "￥298.0".
        assertEquals(View.GONE, page.findViewById(R.id.tv_is_breakfast).getVisibility());
        assertEquals("￥298.0", text(page, R.id.tv_price_submit));
        // checkInName "张三,李四" is split at the comma into two guest rows.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.ll_name_list)).getChildCount());

        page.findViewById(R.id.ll_submit_click).performClick();
        Activity pay = Screens.next(page, 5000);
        assertEquals(WebViewActivity.class, pay.getClass());
        assertEquals("http://pay.example/h/100", pay.getIntent().getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndStays() throws Exception {
        // state 0 marks the order as refused, and the server's msgtp text must appear as a toast.
        // The page must then stay open and start nothing.
        write("soap/63.raw", "{\"logonstatus\":\"1\",\"msgtp\":\"房间已满\",\"object\":{\"state\":\"0\"}}");
        Activity page = Screens.start(booking());
        page.findViewById(R.id.ll_submit_click).performClick();
        // The toast arrives only after the server replies, so the loop settles in 50 ms steps for
        // up to 5 s until it appears.
        for (long end = System.currentTimeMillis() + 5000; !"房间已满".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            Screens.settle(50);
        }
        assertEquals("房间已满", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutAUserTheOrderWaitsForTheLogin() throws Exception {
        // Both the stored user and the in-memory UserBean are cleared. The login screen must then
        // start straight from the click, with no wait, which shows that it opens before any
        // request is made.
        DbManager.Instance().delecteUser();
        AppContext.getInstance().setUserBean(null);
        Activity page = Screens.start(booking());
        page.findViewById(R.id.ll_submit_click).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Sets up a two-night booking of one room at hotel 501 for two guests, sharing the room and
     * hotel beans with every test. A test that needs other dates or guests must change this
     * method.
     */
    private static Intent booking() {
        HotelBean hotel = new HotelBean();
        hotel.setIscenicid("501");
        hotel.setProvidername("湖畔酒店");
        RoomBean room = new RoomBean();
        room.setIscenicid("501");
        room.setItickettypeid("61");
        room.setIcrowdkindpriceid("7");
        room.setBedtype("01");
        room.setBreakfasttype("0");
        return new Intent(RuntimeEnvironment.getApplication(), SumitHotelNextActivity.class)
                .putExtra("roomData", room).putExtra("hotelData", hotel)
                .putExtra("inDate", "2026-12-20").putExtra("outDate", "2026-12-22")
                .putExtra("totalDay", 2).putExtra("roomCount", 1)
                .putExtra("checkInName", "张三,李四").putExtra("tel", "13800000000")
                .putExtra("price", 298.0);
    }

    private void write(String path, String body) throws Exception {
        Screens.write(folder.getRoot(), path, body);
    }
}
