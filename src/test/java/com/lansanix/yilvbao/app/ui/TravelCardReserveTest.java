/*
 * Drives the travel-card reservation path end to end under Robolectric. serve() writes the shared
 * replies into a per-test folder that YilvbaoServer serves, and stores a user in AppContext.
 * openOrderForm() walks from the ticket list through the scenic spot to the order form. Each test
 * writes its own card-list (355) and reserve (354) replies before opening the form. pickToday()
 * works out which calendar cell is today, so the date dialog is tapped without fixed dates. The
 * tests check the order in which the form refuses incomplete input (date before card), and that a
 * card ending before the play date starts no further screen.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.fargment.TravelCardListFragment;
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

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * Reserving a ticket with a travel card: the ticket list's travel-card tab (TravelCardListFragment)
 * → TravelCardInfoActivity → TravelCardInfoNextActivity → ReserveSuccessActivity, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TravelCardReserveTest {
    /**
     * A new folder is made for each test, so the replies one test writes (355, 354) never reach
     * the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        // These replies are shared by both tests. The SZGRADE of 5 is what the spot row renders as
        // five letters A, which openOrderForm() checks.
        write("soap/365.json", "{\"status\":\"0\",\"data\":[{\"SZSCENICNAME\":\"西湖景区\",\"ISCENICID\":\"501\",\"SZGRADE\":\"5\","
                + "\"LISTINGPRICE\":\"80\",\"name\":\"西湖年卡专享\"}]}");
        write("soap/317.json", "{\"status\":\"0\",\"data\":{\"SZSCENICNAME\":\"西湖景区\",\"ISCENICID\":\"501\",\"SZGRADE\":\"5\",\"SZADDRESS\":\"杭州西湖区\"}}");
        // SZTICKETTYPENAME and CADRTYPE are shown joined, which gives the ticket title asserted on
        // every screen of the path.
        write("soap/353.json", "{\"status\":\"0\",\"data\":{\"SZTICKETTYPENAME\":\"成人票\",\"CADRTYPE\":\"(年卡)\",\"ICROWDKINDID\":\"1\","
                + "\"ITICKETTYPEID\":\"2\",\"LISTINGPRICE\":\"80\",\"ISCENICID\":\"501\",\"IMAXDATA\":\"10\",\"ICROWDKINDPRICEID\":\"3\"}}");
        // The idname in this reply is what the order form shows as the traveller.
        write("soap/360.json", "{\"status\":\"0\",\"data\":{\"idname\":\"张三\",\"idnumber\":\"11010119900307123X\"}}");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        // The user is set before any screen is started, so the screens find it when they read
        // AppContext.
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        AppContext.getInstance().setUserBean(user);
    }

    @Test
    public void aTicketIsReservedWithTheChosenCardAndDate() throws Exception {
        // This reply is written per test because the second test needs a card whose end date has
        // already passed.
        write("soap/355.json", "{\"status\":\"0\",\"data\":[{\"CARDNUMBER\":\"TC01\",\"NAME\":\"西湖年卡\",\"PERIODENDDATE\":\"2099-12-31\"}]}");
        // The success screen's play time comes from this reply and not from the picked date, since
        // the two values differ.
        write("soap/354.json", "{\"logonstatus\":\"1\",\"msgtp\":\"预订成功\",\"nodes\":[{\"sztickettypename\":\"成人票\",\"playtime\":\"2099-01-02\"}]}");
        Activity next = openOrderForm();

        // Tapping pay on the empty form shows that the play date is validated before the card.
        click(next.findViewById(R.id.tv_pay_click));
        assertEquals("请选择游玩时间", ShadowToast.getTextOfLatestToast());
        String today = pickToday(next);
        assertEquals(today, text(next, R.id.tv_play_date));
        click(next.findViewById(R.id.tv_pay_click));
        assertEquals("请选择旅游卡", ShadowToast.getTextOfLatestToast());

        // The card picker is a dialog that loads the 355 list. The long settle lets that reply
        // arrive, and the short one lets the RecyclerView lay out its rows so getChildAt(0) is not
        // null.
        click(next.findViewById(R.id.rl_card_click));
        Screens.settle(1500);
        RecyclerView cards = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_list);
        Screens.settle(100);
        click(cards.getChildAt(0));
        assertEquals("西湖年卡", text(next, R.id.tv_people_travelcard));

        click(next.findViewById(R.id.tv_pay_click));
        Activity success = Screens.next(next, 5000);
        assertEquals(ReserveSuccessActivity.class, success.getClass());
        // The ticket type from 354 is shown with the card type appended, matching the title seen
        // earlier on the path.
        assertEquals("成人票(年卡)", text(success, R.id.tv_ticket_name));
        assertEquals("2099-01-02", text(success, R.id.tv_play_time));
    }

    @Test
    public void aCardThatEndsBeforeThePlayDateIsRefusedAndNothingIsSent() throws Exception {
        // This card's end date lies long before today, so any date pickToday() chooses is later
        // than it.
        write("soap/355.json", "{\"status\":\"0\",\"data\":[{\"CARDNUMBER\":\"TC02\",\"NAME\":\"旧年卡\",\"PERIODENDDATE\":\"2001-01-01\"}]}");
        Activity next = openOrderForm();
        pickToday(next);
        click(next.findViewById(R.id.rl_card_click));
        Screens.settle(1500);
        RecyclerView cards = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_list);
        Screens.settle(100);
        click(cards.getChildAt(0));

        click(next.findViewById(R.id.tv_pay_click));
        // After the settle, the refusal toast is the latest one, and the form has started no
        // screen.
        Screens.settle(1000);
        assertEquals("游览日期大于旅游卡过期时间，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /** The ticket list (opened on its travel-card tab) → the scenic spot's card tickets → the order form. */
    private Activity openOrderForm() throws Exception {
        // TicketListActivity is started plainly and its fragments are searched for the travel-card
        // tab. If none is found, spots stays null and the assertion below throws a
        // NullPointerException.
        TicketListActivity tickets = (TicketListActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class));
        Screens.settle(1500);
        RecyclerView spots = null;
        for (Fragment fragment : tickets.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TravelCardListFragment) spots = (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
        }
        assertEquals(1, spots.getAdapter().getItemCount());
        assertEquals("西湖年卡专享", text(spots.getChildAt(0), R.id.tv_class_name));
        assertEquals("AAAAA", text(spots.getChildAt(0), R.id.grade));

        // Tapping the spot opens its card tickets, filled from the 317 and 353 replies.
        click(spots.getChildAt(0));
        Activity info = Screens.next(tickets, 1000);
        assertEquals(TravelCardInfoActivity.class, info.getClass());
        Screens.settle(1500);
        assertEquals("西湖景区", text(info, R.id.tv_name));
        assertEquals("杭州西湖区", text(info, R.id.tv_addr));
        View ticket = ((android.view.ViewGroup) info.findViewById(R.id.ll_ticket_list)).getChildAt(0);
        assertEquals("成人票(年卡)", text(ticket, R.id.tv_name));

        // Buying the first ticket opens the order form, whose title and traveller come from 353
        // and 360.
        click(info.findViewById(R.id.tv_buy_click));
        Activity next = Screens.next(info, 1000);
        assertEquals(TravelCardInfoNextActivity.class, next.getClass());
        Screens.settle(1500);
        assertEquals("成人票(年卡)", text(next, R.id.tv_name));
        assertEquals("张三", text(next, R.id.tv_people_name));
        return next;
    }

    /** Opens the play-date calendar and taps today; answers today as the form shows it. */
    private static String pickToday(Activity next) throws Exception {
        // Taps the rl_play_date_clicl row, then reads the calendar dialog's day grid once the
        // settle has let it lay out.
        click(next.findViewById(R.id.rl_play_date_clicl));
        Dialog calendar = ShadowDialog.getLatestDialog();
        RecyclerView days = (RecyclerView) calendar.findViewById(R.id.rv_list);
        Screens.settle(100);
        Calendar now = Calendar.getInstance();
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The position assumes the grid starts with DAY_OF_WEEK - 1 blank cells (none when the 1st
        // is a Sunday, since DAY_OF_WEEK runs from 1 for Sunday to 7), followed by one cell per
        // day. For example, if the 1st is a Tuesday (3) and today is the 10th, the position is 2 +
        // 9 = 11.
        int position = first.get(Calendar.DAY_OF_WEEK) - 1 + now.get(Calendar.DAY_OF_MONTH) - 1;
        click(days.findViewHolderForAdapterPosition(position).itemView);
        // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded to match the
        // form's text.
        return String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }




    /**
     * Writes a reply under the per-test folder that YilvbaoServer serves.
     */
    private void write(String path, String text) throws Exception {
        Screens.write(folder.getRoot(), path, text);
    }
}
