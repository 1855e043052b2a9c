/*
 * Follows scenic tickets from the list to the detail screen, then through the booking form to the
 * pay web page. The local YilvbaoServer replays replies written in setup: 07 for the list and 316,
 * 67 and 17 for the details. detail() and form() are shared steps, so each test starts from a
 * loaded detail screen or an open booking form. Toasts and the absence of a started activity show
 * where a step was refused. The test that ends on the pay page also drives its finish callback.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.SharedPreferences2Obj;
import com.lansanix.yilvbao.app.widget.ReservationNoticeDialog;
import com.lansanix.yilvbao.app.widget.TicketCalendarDialog;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Calendar;

/** Scenic tickets from the home page's ticket button: the list, the details, booking and the pay page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TicketTest {
    /**
     * One identity-card string is used for every traveller and for the ticket collector, so the
     * form's card checks always pass and only names and phone are varied.
     */
    private static final String ID_CARD = "11010519491231002X";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The reply to method 17 offers one adult ticket at 80 with 12 sold, and 316 supplies one
     * picture, which the detail screen counts as "+1".
     */
    @Before
    public void serve() throws Exception {
        write("soap/365.json", "{\"status\":\"1\",\"message\":\"\"}");
        write("soap/07.xml", "<ticketbook><nodes><iscenicid>501</iscenicid><szscenicname>西湖景区</szscenicname>"
                + "<price>80</price><szgrade>15</szgrade></nodes></ticketbook>");
        write("soap/316.json", "{\"status\":\"0\",\"data\":{\"iscenicid\":\"501\",\"szscenicname\":\"西湖景区\","
                + "\"szaddress\":\"杭州西湖\",\"szgrade\":\"15\",\"imaxdata\":\"30\",\"picaddrList\":[\"/img/a.jpg\"]}}");
        write("soap/67.json", "{\"note\":\"凭身份证入园\"}");
        write("soap/17.xml", "<ticketbook><nodes><iscenicid>501</iscenicid><itickettypeid>9</itickettypeid>"
                + "<sztickettypename>成人票</sztickettypename><szcrowdkindname>成人</szcrowdkindname>"
                + "<mactualsaleprice>80</mactualsaleprice><icrowdkindid>1</icrowdkindid><ipeoplenumrange>1</ipeoplenumrange>"
                + "<salenum>12</salenum></nodes></ticketbook>");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        // A user exists only in the database while the AppContext bean is null, so the screens
        // must find the account there. The saved submitTicketBean entry is also cleared, so no
        // test starts from a form stored by an earlier one.
        DbManager.Instance().delecteUser();
        DbManager.Instance().insertUser("13800000000", "1001", "secret123");
        AppContext.getInstance().setUserBean(null);
        SharedPreferences2Obj.getInstance(RuntimeEnvironment.getApplication()).setName("submitTicket").clearKeyVal("submitTicketBean");
    }

    @Test
    public void ticketListShowsTheServedScenicSpotsAndOpensItsTickets() throws Exception {
        TicketDetailActivity detail = detail();
        assertEquals("西湖景区", text(detail, R.id.tv_name));
        // The detail screen is expected to show szgrade "15" as "AAAAA", and the single picture as
        // "+1".
        assertEquals("AAAAA", text(detail, R.id.tv_grade));
        assertEquals("+1", text(detail, R.id.tv_img_count));
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.ll_ticket_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("成人票", ((TextView) rows.getChildAt(0).findViewById(R.id.ticketNameText)).getText().toString());
        assertEquals("已售12张", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sold_out)).getText().toString());

        // Tapping the ticket row opens ReservationNoticeDialog with the price. Reserving without a
        // travel date must toast and open nothing, which is why the booking tests pick a date in
        // form() first.
        click(rows.getChildAt(0));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ReservationNoticeDialog);
        assertEquals("￥80", ((TextView) notice.findViewById(R.id.tv_notice_price)).getText().toString());
        click(notice.findViewById(R.id.tv_notice_reserve));
        assertEquals("请选择出行日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void ticketsShowWhenTheNoticeDoesNotLoad() throws Exception {
        // The notice reply is deleted after setup but before the detail screen asks for it, so the
        // ticket rows must still load without it.
        new java.io.File(folder.getRoot(), "soap/67.json").delete();
        LinearLayout rows = (LinearLayout) detail().findViewById(R.id.ll_ticket_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("成人票", ((TextView) rows.getChildAt(0).findViewById(R.id.ticketNameText)).getText().toString());
    }

    @Test
    public void picturesOfTheScenicSpotOpenInTheListAndTheGallery() throws Exception {
        TicketDetailActivity detail = detail();
        click(detail.findViewById(R.id.rl_top_img_click));
        PictureListActivity pictures = (PictureListActivity) Screens.next(detail, 1000);
        assertEquals("西湖景区", text(pictures, R.id.top_title));
        RecyclerView grid = (RecyclerView) pictures.findViewById(R.id.mRecyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The grid holds the one served picture; opening it in the gallery must show position 1 of
        // 1.
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        BigGalleryActivity gallery = (BigGalleryActivity) Screens.next(pictures, 1000);
        assertEquals("1", text(gallery, R.id.tv_curr));
        assertEquals("1", text(gallery, R.id.tv_count));
    }

    @Test
    public void bookedTicketIsSentAndOpensThePayPageWhoseEndShowsTheOrders() throws Exception {
        write("soap/10.json", "{\"logonstatus\":\"1\",\"object\":{\"state\":\"1\"},\"payUrl\":\"http://pay.example/ord/77\"}");
        SumitTicketActivity form = form(detail());
        assertEquals("80.0", text(form, R.id.tv_price));
        // The price follows the ticket count: 80.0 for one ticket, and 160.0 after one increment,
        // with the traveller list growing to two rows.
        click(form.findViewById(R.id.ibtn_num_add));
        assertEquals("160.0", text(form, R.id.tv_price));
        RecyclerView people = (RecyclerView) form.findViewById(R.id.rv_list);
        assertEquals(2, people.getAdapter().getItemCount());
        traveller(people, 0, "张三", ID_CARD);
        traveller(people, 1, "李四", ID_CARD);
        type(form, R.id.et_get_name, "张三");
        type(form, R.id.et_get_card, ID_CARD);
        type(form, R.id.et_tel, "13800000000");
        // More than a second passes before each pay click; every pay click in these tests keeps
        // that gap.
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_pay_click));
        WebViewActivity pay = (WebViewActivity) Screens.next(form, 5000);
        assertNotNull(pay);
        assertEquals("http://pay.example/ord/77", shadowOf((android.webkit.WebView) pay.findViewById(R.id.wv_view)).getLastLoadedUrl());
        assertTrue(form.isFinishing());

        // The pay page's JavaScript interface is fetched from ShadowWebView under the name
        // "returnObj" and its onClickFinish is called through reflection, as the page script
        // would. It must open MainActivity with action 3 and close the pay page.
        Object page = ((ShadowWebView) shadowOf((android.webkit.WebView) pay.findViewById(R.id.wv_view))).getJavascriptInterface("returnObj");
        Method finish = page.getClass().getMethod("onClickFinish");
        finish.invoke(page);
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("action", -1));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void bookingWithoutTheVisitorsNameOrPhoneIsRefusedAndSendsNoOrder() throws Exception {
        write("soap/10.json", "{\"logonstatus\":\"1\",\"object\":{\"state\":\"1\"},\"payUrl\":\"http://pay.example/ord/77\"}");
        SumitTicketActivity form = form(detail());
        RecyclerView people = (RecyclerView) form.findViewById(R.id.rv_list);
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_pay_click));
        // With every field empty, the traveller name is the first thing refused. The
        // ticket-collector name is next, and the phone number comes last, each checked only once
        // the fields before it are filled.
        assertEquals("出行人姓名为1~12位", ShadowToast.getTextOfLatestToast());

        traveller(people, 0, "张三", ID_CARD);
        type(form, R.id.et_get_card, ID_CARD);
        type(form, R.id.et_tel, "13800000000");
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_pay_click));
        assertEquals("取票人姓名为1~12位", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_get_name, "张三");
        // An empty phone gets the phone-format message, and even after a further second of
        // settling no order screen may start.
        type(form, R.id.et_tel, "");
        Thread.sleep(1100);
        click(form.findViewById(R.id.tv_pay_click));
        assertEquals("请填写正确的手机号码格式", ShadowToast.getTextOfLatestToast());
        Screens.settle(1000);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    /** The home page's ticket button opens the list; its row opens the details, loaded from 316, 67 and 17. */
    private TicketDetailActivity detail() throws Exception {
        TicketListActivity list = (TicketListActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class));
        Screens.settle(1500);
        assertEquals(View.GONE, list.findViewById(R.id.tb_layout_ticket).getVisibility());
        ViewPager pages = (ViewPager) list.findViewById(R.id.vp_pager);
        assertEquals(0, pages.getCurrentItem());
        Fragment tickets = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        RecyclerView rows = (RecyclerView) tickets.getView().findViewById(R.id.rv_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A RecyclerView creates item views only once it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null. The width of 700 and the height of
        // 1200 at most are just large enough for the rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 700, 1200);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("西湖景区", ((TextView) row.findViewById(R.id.name)).getText().toString());
        click(row);
        TicketDetailActivity detail = (TicketDetailActivity) Screens.next(list, 1000);
        // The detail screen loads from three methods after it opens, so it gets 2 s to settle
        // before callers read its views.
        Screens.settle(2000);
        return detail;
    }

    /** Picks today in the calendar and books the first ticket. */
    private SumitTicketActivity form(TicketDetailActivity detail) throws Exception {
        click(detail.findViewById(R.id.rl_play_date_clicl));
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar instanceof TicketCalendarDialog);
        RecyclerView days = (RecyclerView) calendar.findViewById(R.id.rv_list);
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 700, 1200);
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Position 0 is taken as the Sunday of the first week, with leading cells before day 1. If
        // the 1st is a Wednesday (DAY_OF_WEEK 4) and today is the 10th, cell = 3 + 9 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
        click(days.findViewHolderForAdapterPosition(cell).itemView);
        // Picking a day must close the calendar, and the date shown must start with the current
        // year; that same text is later expected on the form as "入园日期：" plus the date.
        assertFalse(calendar.isShowing());
        String shown = text(detail, R.id.tv_play_date);
        assertTrue(shown, shown.startsWith(String.valueOf(today.get(Calendar.YEAR))));

        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.ll_ticket_list);
        click(rows.getChildAt(0).findViewById(R.id.btn_reserve_click));
        SumitTicketActivity form = (SumitTicketActivity) Screens.next(detail, 1000);
        assertEquals("成人票", text(form, R.id.tv_name));
        assertEquals("入园日期：" + shown, text(form, R.id.tv_in_time));
        return form;
    }

    /**
     * The list is laid out again before each lookup because a row added by the count button has no
     * view until the next layout. The 2000 height leaves room for both traveller rows.
     */
    private static void traveller(RecyclerView people, int position, String name, String card) {
        people.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        people.layout(0, 0, 700, 2000);
        View row = people.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.et_name)).setText(name);
        ((EditText) row.findViewById(R.id.et_idcard)).setText(card);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }


    /**
     * Unlike the other tests, which call Screens.write, this one writes through
     * MainActivityTest.write into the folder the server reads.
     */
    private void write(String path, String text) throws Exception {
        MainActivityTest.write(folder.getRoot(), path, text);
    }
}
