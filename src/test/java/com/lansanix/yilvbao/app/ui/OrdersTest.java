/*
 * Drives the order screens of the running program under Robolectric against YilvbaoServer, which
 * answers from JSON files written into a temporary folder. serve() writes the version check, a
 * two-row order list and a paid ticket's details, stores one logged-in user and clears the
 * in-memory user. Each test may overwrite a file before start() so the next request gets its
 * answer, and some overwrite one mid-test so a later reload picks up changed data. orders() walks
 * from the main screen's bottom tab to the all-orders list, and row() lays that list out to reach
 * a row's views. forgetPayment() resets the static WeChat response and pay info that the callback
 * tests set.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.MActivityVPagerAdapter;
import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.constants.OrderType;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.app.wxapi.WXPayEntryActivity;
import com.lansanix.yilvbao.standin.YilvbaoServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders on the orders tab, a ticket order's details with its QR code, a refund and the WeChat pay callback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrdersTest {
    /**
     * Paid ticket row: scenictype "01" is what shows as 门票, and ddzt "02" is the state whose row
     * shows refund and hides pay. Other tests derive their lists from this string by text
     * replacement, so these key spellings must stay exactly as written.
     */
    private static final String PAID_TICKET = "{\"orid\":\"T1001\",\"iscenicid\":\"501\",\"productType\":\"01\",\"scenictype\":\"01\","
            + "\"ddzt\":\"02\",\"pmva\":\"已付款\",\"szscenicname\":\"西湖景区\",\"sztickettypename\":\"成人票\",\"pric\":\"80\","
            + "\"num\":\"1\",\"zfmont\":\"80\",\"mont\":\"80\",\"dtstartdate\":\"2026-12-20\"}";
    /**
     * Unpaid hotel row: scenictype "06" gives the 酒店 label, ddzt "00" shows the pay button, and
     * its payUrl is what the pay click hands to WebViewActivity as the "url" extra.
     */
    private static final String UNPAID_HOTEL = "{\"orid\":\"H2002\",\"iscenicid\":\"701\",\"productType\":\"01\",\"scenictype\":\"06\","
            + "\"ddzt\":\"00\",\"pmva\":\"待付款\",\"szscenicname\":\"湖畔酒店\",\"pric\":\"268\",\"num\":\"1\",\"zfmont\":\"268\","
            + "\"payUrl\":\"http://pay.example/ord/H2002\"}";

    /**
     * Details for the paid ticket: morder carries the order state, torder the visitor rows and
     * torderlist the price lines. The QR-code test rewrites 已付款 to 已使用 here so it can see a
     * refresh take effect.
     */
    private static final String PAID_TICKET_DETAIL = "{\"morder\":{\"ddzt\":\"02\",\"orid\":\"T1001\",\"pmva\":\"已付款\",\"zfmont\":\"80\",\"mont\":\"80\","
            + "\"orda\":\"2026-12-15\",\"orti\":\"10:00\"},\"torder\":[{\"orid\":\"T1001\",\"iscenicid\":\"501\","
            + "\"szscenicname\":\"西湖景区\",\"ornm\":\"张三\",\"orhm\":\"11010519491231002X\",\"orph\":\"13800000000\","
            + "\"dtstartdate\":\"2026-12-20\"}],\"torderlist\":[{\"numb\":\"1\",\"pric\":\"80\"}],\"key\":\"k3y-8byt\",\"expiringTime\":0}";

    /**
     * A fresh folder per test, so files written by one test are never served to another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        write("soap/318.json", "{\"status\":\"0\",\"data\":{\"appVersion\":\"1.0\",\"downloadUrl\":\"/apk/1.0.apk\"}}");
        write("soap/50.raw", "[" + PAID_TICKET + "," + UNPAID_HOTEL + "]");
        write("soap/11.json", PAID_TICKET_DETAIL);
        // The server answers from this folder, and tests keep writing into it after this call, so
        // whatever a file holds when a request arrives is what gets served.
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), Constants.KEY_FIRST_USE, true);
        // Removes any stored user and then inserts exactly one, so every test starts logged in as
        // the same account.
        DbManager.Instance().delecteUser();
        DbManager.Instance().insertUser("13800000000", "1001", "secret123");
        // AppContext is a process-wide singleton; clearing its user bean keeps a user loaded by
        // one test from carrying into the next.
        AppContext.getInstance().setUserBean(null);
    }

    @After
    public void forgetPayment() {
        // Both values are static; the cancelled-payment test sets no response of its own and
        // depends on this reset.
        WXAPIFactory.setTestResponse(null);
        AppContext.getInstance().setPayInfoBean(null);
    }

    @Test
    public void ordersTabListsTheServedOrdersWithTheirActions() throws Exception {
        MainActivity main = start();
        RecyclerView list = orders(main);
        // Two rows, the paid ticket and then the unpaid hotel, in the order soap/50.raw lists
        // them.
        assertEquals(2, list.getAdapter().getItemCount());
        View ticket = row(list, 0);
        // The name joins the type label taken from scenictype with the order number, e.g. "01" and
        // T1001 give 门票 | T1001.
        assertEquals("门票 | T1001", text(ticket, R.id.tv_order_commodity_name));
        assertEquals("西湖景区", text(ticket, R.id.tv_order_commodity_introduction));
        assertEquals("游览日期：2026-12-20", text(ticket, R.id.tv_order_commodity_time));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.img_order_refund).getVisibility());
        assertEquals(View.GONE, ticket.findViewById(R.id.img_order_pay).getVisibility());
        View hotel = row(list, 1);
        assertEquals("酒店 | H2002", text(hotel, R.id.tv_order_commodity_name));
        assertEquals(View.VISIBLE, hotel.findViewById(R.id.img_order_pay).getVisibility());

        click(hotel.findViewById(R.id.img_order_pay));
        // getNextStartedActivity reads the intent Robolectric recorded for the pay click without
        // opening that screen.
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://pay.example/ord/H2002", pay.getStringExtra("url"));
    }

    @Test
    public void unpaidOrderIsDeletedFromTheList() throws Exception {
        // Written before start so the delete request finds its answer; its data string is the
        // toast text checked below.
        write("soap/314.json", "{\"status\":\"0\",\"data\":\"删除成功\"}");
        MainActivity main = start();
        RecyclerView list = orders(main);
        click(row(list, 1).findViewById(R.id.img_order_delete));
        Screens.settle(1000);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // Only the hotel row was removed, so the ticket moves up to position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("门票 | T1001", text(row(list, 0), R.id.tv_order_commodity_name));
    }

    @Test
    public void paidTicketOrderShowsItsDetailsAndQrCode() throws Exception {
        MainActivity main = start();
        click(row(orders(main), 0).findViewById(R.id.lin_item_layout));
        TicketOridDetailActivity detail = (TicketOridDetailActivity) Screens.next(main, 1000);
        assertNotNull(detail);
        // Gives the details request and the QR image time to finish before any view is read.
        Screens.settle(1500);
        assertEquals("订单号：T1001", text(detail, R.id.tv_order_number));
        assertEquals("订单状态：已付款", text(detail, R.id.tv_order_type));
        assertEquals("西湖景区", text(detail, R.id.tv_ticket_name));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_ticket_order_detail).getVisibility());
        ImageView qr = (ImageView) detail.findViewById(R.id.img_qr_code);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // A non-null drawable shows that a QR bitmap was actually set, not just that the view was
        // made visible.
        assertNotNull(qr.getDrawable());

        View refresh = detail.findViewById(R.id.swiperefreshlayout);
        // Finds the refresh layout's centre in window coordinates and taps there before the pull.
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        Screens.tap(detail, at[0] + refresh.getWidth() / 2f, at[1] + refresh.getHeight() / 2f);
        // Rewritten after the first load and before the pull, so only the refresh can bring in
        // 已使用.
        write("soap/11.json", PAID_TICKET_DETAIL.replace("已付款", "已使用"));
        Screens.pull(detail, refresh);
        Screens.settle(1500);
        assertEquals("订单状态：已使用", text(detail, R.id.tv_order_type));
    }

    @Test
    public void hotelOrderOpensItsDetails() throws Exception {
        // Hotel details: start and end dates two days apart should read 共2晚, two comma-separated
        // names in ornm count as 2人, and the room type comes from torderlist's sztickettypename.
        write("soap/11.json", "{\"morder\":{\"ddzt\":\"00\",\"orid\":\"H2002\",\"pmva\":\"待付款\",\"zfmont\":\"268\","
                + "\"orda\":\"2026-12-15\",\"orti\":\"10:00\"},\"torder\":[{\"orid\":\"H2002\",\"iscenicid\":\"701\","
                + "\"szscenicname\":\"湖畔酒店\",\"ornm\":\"张三,李四\",\"orph\":\"13800000000\",\"dtstartdate\":\"2026-12-20\","
                + "\"dtenddate\":\"2026-12-22\"}],\"torderlist\":[{\"numb\":\"1\",\"pric\":\"268\",\"sztickettypename\":\"大床房\"}],"
                + "\"expiringTime\":600}");
        MainActivity main = start();
        click(row(orders(main), 1).findViewById(R.id.lin_item_layout));
        HotelOrderDetailActivity detail = (HotelOrderDetailActivity) Screens.next(main, 1000);
        assertNotNull(detail);
        Screens.settle(1500);
        assertEquals("订单号：H2002", text(detail, R.id.tv_order_number));
        assertEquals("湖畔酒店", text(detail, R.id.tv_hotel_name));
        assertEquals("入住日期（共2晚）", text(detail, R.id.tv_check_in_time));
        assertEquals("2人", text(detail, R.id.tv_check_in_people_count));
        assertEquals("大床房", text(detail, R.id.tv_room_type));
    }

    @Test
    public void travelCardOrderOpensItsDetails() throws Exception {
        // A single row with productType "02" sends the click to the travel card detail screen,
        // whose asserted fields all come from soap/311.json.
        write("soap/50.raw", "[{\"orid\":\"C3003\",\"productType\":\"02\",\"ddzt\":\"02\",\"szscenicname\":\"年卡\"}]");
        write("soap/311.json", "{\"status\":\"0\",\"data\":{\"orderID\":\"C3003\",\"payStatus\":\"1\",\"payStatusDesc\":\"已支付\","
                + "\"price\":\"199\",\"cardName\":\"西湖年卡\",\"cardNum\":\"NK0001\"}}");
        MainActivity main = start();
        click(row(orders(main), 0).findViewById(R.id.lin_item_layout));
        TravelCardOrderDetailActivity detail = (TravelCardOrderDetailActivity) Screens.next(main, 1000);
        assertNotNull(detail);
        Screens.settle(1500);
        assertEquals("订单号：C3003", text(detail, R.id.tv_order_number));
        assertEquals("订单状态：已支付", text(detail, R.id.tv_order_type));
        assertEquals("西湖年卡", text(detail, R.id.tv_travel_card_name));
        // The price is shown with a ￥ prefix, so "199" becomes ￥199.
        assertEquals("￥199", text(detail, R.id.tv_total_money));
    }

    @Test
    public void orderWithoutAProductTypeShowsItsNumberAndOpensAsATicketOrder() throws Exception {
        // With no productType, the row shows the bare order number and the click still opens the
        // ticket detail screen with orid as its extra.
        write("soap/50.raw", "[{\"orid\":\"X4004\",\"scenictype\":\"01\",\"ddzt\":\"02\",\"szscenicname\":\"西湖景区\"}]");
        MainActivity main = start();
        View row = row(orders(main), 0);
        assertEquals("X4004", text(row, R.id.tv_order_commodity_name));
        click(row.findViewById(R.id.lin_item_layout));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketOridDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("X4004", opened.getStringExtra("orid"));
    }

    @Test
    public void ticketBookedWithATravelCardOpensTheUnconsumedCardOrder() throws Exception {
        // Inserts ordersource, notee and name in front of the paid ticket's scenictype key,
        // turning the row into a ticket booked with a travel card; the card number and card name
        // shown come from notee and name.
        write("soap/50.raw", "[" + PAID_TICKET.replace("\"scenictype\"", "\"ordersource\":\"lykgp\",\"notee\":\"NK0001\",\"name\":\"西湖年卡\",\"scenictype\"") + "]");
        MainActivity main = start();
        click(row(orders(main), 0).findViewById(R.id.lin_item_layout));
        TravelCardOrderNoConsumptionActivity detail = (TravelCardOrderNoConsumptionActivity) Screens.next(main, 1000);
        assertNotNull(detail);
        Screens.settle(1500);
        assertEquals("NK0001", text(detail, R.id.tv_travel_card_number));
        assertEquals("西湖年卡", text(detail, R.id.tv_travel_card_name));
        assertEquals("西湖景区", text(detail, R.id.tv_ticket_name));
    }

    @Test
    public void refundIsAskedFromTheOrderListAndTheListIsReloaded() throws Exception {
        // Even with status "1", the message is toasted and the refund screen finishes, as asserted
        // below.
        write("soap/66.json", "{\"status\":\"1\",\"message\":\"退款申请已提交\"}");
        MainActivity main = start();
        RecyclerView list = orders(main);
        click(row(list, 0).findViewById(R.id.img_order_refund));
        OrderRefundActivity refund = (OrderRefundActivity) Screens.next(main, 1000);
        assertNotNull(refund);
        assertEquals("西湖景区", text(refund, R.id.tv_ticket_name));
        // Built from the row's price and count: pric 80 and num 1 give ￥80x1.
        assertEquals("￥80x1", text(refund, R.id.tv_ticket_count));

        // The list is rewritten before the refund is sent, so the reload that follows it returns
        // the order with ddzt "27" and 退款中.
        write("soap/50.raw", "[" + PAID_TICKET.replace("\"ddzt\":\"02\"", "\"ddzt\":\"27\"").replace("已付款", "退款中") + "]");
        click(refund.findViewById(R.id.refundBtn));
        Screens.settle(1500);
        assertTrue(ShadowToast.showedToast("退款申请已提交"));
        assertTrue(refund.isFinishing());
        // The same RecyclerView is reused by the reload, so its adapter now holds the single
        // reloaded row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("退款中", text(row(list, 0), R.id.tv_order_commodity_state));
    }

    @Test
    public void weChatPaidResultOpensTheOrderDetailsByItsType() throws Exception {
        PayInfoBean paying = new PayInfoBean();
        paying.setOrderId("H2002");
        paying.setIscenicid("701");
        paying.setZfid("9");
        paying.setOrderType(OrderType.HOTEL.getValue());
        // The callback reads the order to open from the PayInfoBean in AppContext, so it must be
        // set before the activity is built; the HOTEL type value selects HotelOrderDetailActivity.
        AppContext.getInstance().setPayInfoBean(paying);
        // Makes WXAPIFactory deliver this response to the callback activity when it is set up.
        WXAPIFactory.setTestResponse(new BaseResp(5, 0));
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(callback).getNextStartedActivity();
        assertEquals(HotelOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("H2002", next.getStringExtra("orid"));
        assertEquals("701", next.getStringExtra("iscenicid"));
        // The callback finishes itself after showing its toast, whatever the result.
        assertTrue(callback.isFinishing());
    }

    @Test
    public void weChatCancelledPaymentOpensNothing() {
        // An empty PayInfoBean and no test response give the cancel toast and no next screen.
        AppContext.getInstance().setPayInfoBean(new PayInfoBean());
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("用户取消支付!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(callback).getNextStartedActivity());
        assertTrue(callback.isFinishing());
    }

    private static MainActivity start() throws Exception {
        // Screens.next gets the launched activity and 10000 as its limit. The cast requires that
        // the screen it returns is MainActivity, and the settle lets the main screen's first
        // requests finish.
        MainActivity main = (MainActivity) Screens.next(Screens.launch(), 10000);
        Screens.settle(1000);
        return main;
    }

    /** The orders tab's first tab (all orders), once loaded. */
    private static RecyclerView orders(MainActivity main) throws Exception {
        // Page 3 of the main pager must be the orders page, holding four tabs with the first one,
        // all orders, selected.
        click(main.findViewById(R.id.rb_content_common_classify));
        Screens.settle(1500);
        assertEquals(3, main.mViewPager.getCurrentItem());
        View tab = ((MActivityVPagerAdapter) main.mViewPager.getAdapter()).getItem(3).getView();
        assertEquals(4, ((TabLayout) tab.findViewById(R.id.tb_layout_order)).getTabCount());
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_pager);
        assertEquals(0, pager.getCurrentItem());
        // Takes the position-0 fragment from the inner pager's adapter and reads its list.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.mRecyclerView);
        // An exact width of 700 and at most 3000 of height, then a layout, make the RecyclerView
        // bind its rows; without this, findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 700, 3000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Lays out again on every call because the adapter may have changed since the last layout,
        // after a delete or a reload. Only laid-out positions have holders, so a position beyond
        // the rows that fit gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 700, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }



    private void write(String path, String text) throws Exception {
        // Delegates to MainActivityTest.write, rooted at this test's folder, which is the folder
        // YilvbaoServer serves.
        MainActivityTest.write(folder.getRoot(), path, text);
    }
}
