/*
 * Drives the hotel flow through the real activities under Robolectric, with YilvbaoServer
 * answering from reply files written into a temporary folder. serve() writes the hotel list,
 * detail and room replies and resets the stored user before each test. detail() and form() then
 * walk list, detail page and booking form, asserting each screen on the way, and every test starts
 * from whichever step it needs. A test that needs a different reply rewrites the file before the
 * action that fetches it. Date cells are found by adapter position through cell(), which must
 * match the date page's month layout.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** Hotels from the home page's hotel button: the list, the rooms, booking a room and the pay page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HotelTest {
    /**
     * A fresh folder per test, so replies written by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        // The list reply holds one hotel, which detail() relies on when it asserts a single row.
        write("soap/44.raw", "[{\"iscenicid\":\"701\",\"providername\":\"湖畔酒店\",\"lowprice\":\"268\"}]");
        // The detail reply's hotel name matches the list row's, since detail() and form() both
        // assert that same name.
        write("soap/315.json", "{\"status\":\"0\",\"data\":{\"iscenicid\":\"701\",\"providername\":\"湖畔酒店\","
                + "\"areaname\":\"西湖区\",\"imaxdata\":\"15\",\"serviceids\":[\"05\"]}}");
        // One room at 268: form() expects exactly this row and price, and the booking test doubles
        // it for two rooms.
        write("soap/45.raw", "[{\"iscenicid\":\"701\",\"itickettypeid\":\"3\",\"sztickettypename\":\"大床房\","
                + "\"mactualsaleprice\":\"268\",\"bedtype\":\"01\",\"breakfasttype\":\"1\",\"widebandtype\":\"1\",\"icrowdkindpriceid\":\"5\"}]");
        // Replies are written first so they are already in the folder when serving starts.
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        // The user table is emptied and refilled with one user while the in-memory user is
        // cleared, so no user from an earlier test stays in AppContext.
        DbManager.Instance().delecteUser();
        DbManager.Instance().insertUser("13800000000", "1001", "secret123");
        AppContext.getInstance().setUserBean(null);
    }

    @Test
    public void bookedRoomIsSentAndOpensThePayPage() throws Exception {
        // An order reply carrying a pay address; the pay page must load exactly that address.
        write("soap/63.raw", "{\"logonstatus\":\"1\",\"object\":{\"state\":\"1\"},\"payUrl\":\"http://pay.example/ord/88\"}");
        SumitHotelActivity form = form();
        // Choosing two rooms makes the count show two and the price 2 × 268 = 536.0.
        click(form.findViewById(R.id.tv_room_click_2));
        assertEquals("2间", text(form, R.id.tv_room_count));
        assertEquals("536.0", text(form, R.id.tv_price));
        // Both name fields are filled for the two rooms.
        type(form, R.id.et_name0, "张三");
        type(form, R.id.et_name1, "李四");
        type(form, R.id.et_tel, "13800000000");
        // Arrival time is set last; the form checks it after name and phone.
        arrival(form);
        click(form.findViewById(R.id.tv_pay_click));
        WebViewActivity pay = (WebViewActivity) Screens.next(form, 5000);
        assertNotNull(pay);
        assertEquals("http://pay.example/ord/88", shadowOf((WebView) pay.findViewById(R.id.wv_view)).getLastLoadedUrl());
        // The form closes itself once it has handed over to the pay page.
        assertTrue(form.isFinishing());
    }

    @Test
    public void bookingWithoutTheGuestsNameOrPhoneIsRefusedAndSendsNoOrder() throws Exception {
        // This order reply would succeed, so if validation let an order through, the pay page
        // would start and the null check below would fail.
        write("soap/63.raw", "{\"logonstatus\":\"1\",\"object\":{\"state\":\"1\"},\"payUrl\":\"http://pay.example/ord/88\"}");
        SumitHotelActivity form = form();
        // Each click reports only the first missing field, in the order name, phone, arrival time;
        // filling one moves the toast on to the next.
        click(form.findViewById(R.id.tv_pay_click));
        assertEquals("请输入入住人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name0, "张三");
        click(form.findViewById(R.id.tv_pay_click));
        assertEquals("请输入联系手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_tel, "13800000000");
        click(form.findViewById(R.id.tv_pay_click));
        assertEquals("请选择到店时间", ShadowToast.getTextOfLatestToast());
        // Settling lets any request that had been sent finish before asserting that nothing was
        // started.
        Screens.settle(1000);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void stayIsChosenOnTheDatePage() throws Exception {
        HotelDetailActivity detail = detail();
        // The detail page asks for dates with startActivityForResult; the intent is kept to hand
        // the result back later.
        click(detail.findViewById(R.id.ll_time_click));
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        DateSelectActivity dates = (DateSelectActivity) Screens.start(asked);
        RecyclerView days = (RecyclerView) dates.findViewById(R.id.rv_list);
        // The list is measured and laid out by hand so its view holders exist; up to 6000 pixels
        // of height leaves room for the rows holding today and three days later.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 700, 6000);
        Calendar day = Calendar.getInstance();
        // A first tap sets the arrival day only, and the page then asks for the departure day.
        click(days.findViewHolderForAdapterPosition(cell(day)).itemView);
        assertEquals("请选择离店日期", ShadowToast.getTextOfLatestToast());
        // Confirming with one day picked shows the same prompt and leaves the page open.
        click(dates.findViewById(R.id.rl_select_click));
        assertEquals("请选择离店日期", ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
        // Three days on; cell() also handles a change of month or year.
        day.add(Calendar.DAY_OF_MONTH, 3);
        click(days.findViewHolderForAdapterPosition(cell(day)).itemView);
        assertEquals("已选择 3 晚", text(dates, R.id.tv_day_count));
        click(dates.findViewById(R.id.rl_select_click));
        assertTrue(dates.isFinishing());
        // The room reply is changed before the result is delivered, so the reload that follows the
        // new dates fetches the twin room.
        write("soap/45.raw", "[{\"iscenicid\":\"701\",\"itickettypeid\":\"4\",\"sztickettypename\":\"双床房\",\"mactualsaleprice\":\"298\"}]");
        // The date page's result code and intent are passed back to the detail page as its
        // onActivityResult would receive them.
        shadowOf(detail).receiveResult(asked, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        assertEquals("共3晚", text(detail, R.id.tv_day_count));
        Screens.settle(1500);
        LinearLayout rooms = (LinearLayout) detail.findViewById(R.id.ll_room_list);
        // One child only: the room list is refilled from the new reply, not added to.
        assertEquals(1, rooms.getChildCount());
        assertEquals("双床房", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The hotel list's row opens the details; the room's reserve button opens the booking form. */
    private SumitHotelActivity form() throws Exception {
        HotelDetailActivity detail = detail();
        LinearLayout rooms = (LinearLayout) detail.findViewById(R.id.ll_room_list);
        assertEquals(1, rooms.getChildCount());
        View room = rooms.getChildAt(0);
        assertEquals("大床房", ((TextView) room.findViewById(R.id.tv_name)).getText().toString());
        // The tip line is compared whole, so its labels, their order and the separators are all
        // fixed by this check.
        assertEquals("大床 | 单早 | 免费宽带", ((TextView) room.findViewById(R.id.tv_room_tip)).getText().toString());
        click(room.findViewById(R.id.btn_reserve_click));
        SumitHotelActivity form = (SumitHotelActivity) Screens.next(detail, 1000);
        assertEquals("湖畔酒店", text(form, R.id.top_title));
        assertEquals("268.0", text(form, R.id.tv_price));
        return form;
    }

    private HotelDetailActivity detail() throws Exception {
        HotelListActivity list = (HotelListActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class));
        // Settling lets the list request return before the rows are read.
        Screens.settle(1500);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.hotel_lsit);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("湖畔酒店", ((TextView) row.findViewById(R.id.hotel_name)).getText().toString());
        click(row);
        HotelDetailActivity detail = (HotelDetailActivity) Screens.next(list, 1000);
        // The detail page's own requests are given time before its texts are read.
        Screens.settle(2000);
        assertEquals("湖畔酒店", text(detail, R.id.tv_name));
        // One night is the stay before any dates are chosen.
        assertEquals("共1晚", text(detail, R.id.tv_day_count));
        assertTrue(Screens.texts(detail).contains("免费停车"));
        return detail;
    }

    /** The date page's cell of day: each month is a title cell and six weeks of seven days, from this month on. */
    private static int cell(Calendar day) {
        Calendar now = Calendar.getInstance();
        // Whole months from now to day; e.g. now in November (10) and day in January (0) of next
        // year gives 1 × 12 + 0 − 10 = 2.
        int months = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Each month takes 43 positions, a title plus 42 day cells, and the 1st sits at its
        // weekday's column after the title. E.g. a current month whose 1st is a Wednesday
        // (DAY_OF_WEEK 4): day 10 is at 0 × 43 + 4 − 1 + 10 = 13, with the 1st at 4.
        return months * 43 + first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH);
    }

    /** Picks the first arrival hour offered in the bottom dialog. */
    private static void arrival(SumitHotelActivity form) {
        click(form.findViewById(R.id.rl_in_time_click));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPickerView picker = (NumberPickerView) dialog.findViewById(R.id.np_picker);
        // The picker's current value is read before confirming so the form's field can be compared
        // with it.
        String hour = picker.getContentByCurrValue();
        click(dialog.findViewById(R.id.tv_confirm_click));
        // Confirming closes the dialog.
        assertFalse(dialog.isShowing());
        if (hour.isEmpty()) { // at 23h no later hour is left today
            ((TextView) form.findViewById(R.id.tv_in_time)).setText("23点");
        } else {
            assertEquals(hour, text(form, R.id.tv_in_time));
        }
    }

    /**
     * Sets the text directly; no key events or focus changes are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }


    /**
     * Shares MainActivityTest's writer, so both classes lay out reply files alike.
     */
    private void write(String path, String text) throws Exception {
        MainActivityTest.write(folder.getRoot(), path, text);
    }
}
