/*
 * Exercises TravelCardsListActivity against replies that serve() and each test write into a
 * per-test folder served by YilvbaoServer. open() starts the list screen, and list() pulls a
 * fragment's RecyclerView out of it so tests can read either tab. The 309 reply decides whether a
 * card tap goes on to buying or is diverted. Each test writes only the replies its path reaches,
 * sometimes mid-test so that a later reload sees new data. The paths covered are buying up to the
 * pay page and back, the diversion, binding a history card, and the owned-cards tab.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.fargment.TravelCardHasFragment;
import com.lansanix.yilvbao.app.fargment.TravelCardOverdueFragment;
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

/**
 * Travel cards as the mine tab reaches them (TravelCardsListActivity): buying one up to the pay
 * page, binding a history card, the cards the user has, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TravelCardsListTest {
    /**
     * The buy-list reply, in XML unlike the JSON replies, with a single unbound card (ISBINDING
     * false).
     */
    private static final String BUY_LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ticketbook>"
            + "<nodes><ID>7</ID><ISBINDING>false</ISBINDING><IMAGEURL></IMAGEURL><NAME>西湖年卡</NAME><PRICE>99</PRICE></nodes>"
            + "</ticketbook>";
    /**
     * The card detail, used for 302 and, renamed, for 308. timesFlag 0 with effectiveTimes 5
     * renders as "有效次数：5次". periodType 0 with periodNumber 1 renders as "1年" on the order screen.
     */
    private static final String CARD = "{\"status\":\"0\",\"data\":{\"id\":\"7\",\"name\":\"西湖年卡\",\"price\":\"99\","
            + "\"periodType\":\"0\",\"periodNumber\":\"1\",\"timesFlag\":\"0\",\"effectiveTimes\":\"5\",\"usePeriod\":\"-1\","
            + "\"bankCardFlag\":\"-1\",\"identityCardFlag\":\"-1\",\"scenics\":\"西湖\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        // Every test needs the buy list: it fills the list screen on open() and the
        // TravelCardBuyActivity list.
        write("soap/301.xml", BUY_LIST);
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        AppContext.getInstance().setUserBean(user);
    }

    @Test
    public void aCardBoughtFromTheListIsPaidOnThePayPageWhichLeadsBackToTheList() throws Exception {
        // A true 309 reply lets the card tap go on to TravelBuyActivity.
        write("soap/309.json", "{\"data\":\"true\"}");
        write("soap/302.json", CARD);
        write("soap/303.json", "{\"status\":\"0\",\"data\":{\"orderID\":\"T200\",\"merchantId\":\"M100\"}}");
        TravelCardsListActivity list = open();
        // The purchasable cards from 301 are read from the TravelCardOverdueFragment tab.
        RecyclerView cards = list(list, TravelCardOverdueFragment.class);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("西湖年卡"));

        // The tap target is the row's img_pic view, not the row itself.
        click(cards.getChildAt(0).findViewById(R.id.img_pic));
        Activity buy = Screens.next(list, 5000);
        assertEquals(TravelBuyActivity.class, buy.getClass());
        Screens.settle(1500);
        assertEquals("99", text(buy, R.id.tv_price));
        assertEquals("有效次数：5次", text(buy, R.id.tv_card_info3));

        // Buying posts the 303 order. Its orderID becomes the order number shown on
        // TravelCardOrderDetailsActivity.
        click(buy.findViewById(R.id.tv_buy_card_click));
        Activity order = Screens.next(buy, 5000);
        assertEquals(TravelCardOrderDetailsActivity.class, order.getClass());
        assertEquals("T200", text(order, R.id.tv_order_number));
        assertEquals("1年", text(order, R.id.tv_order_validity));

        click(order.findViewById(R.id.lin_order_play_layout));
        Activity pay = Screens.next(order, 1000);
        assertEquals(WebViewTravelCardActivity.class, pay.getClass());
        WebView page = (WebView) pay.findViewById(R.id.wv_view);
        // The pay page appends 303's merchantId and orderID to IpManager.AliPay as the merchantId
        // and outTradeNo query parameters.
        assertEquals(IpManager.AliPay + "?merchantId=M100&outTradeNo=T200", shadowOf(page).getLastLoadedUrl());
        Object returnObj = shadowOf(page).getJavascriptInterface("returnObj");
        // The page's end is simulated by calling its JavaScript interface directly. The main
        // looper is then idled so the finishes and the restart that follow run before the asserts.
        returnObj.getClass().getMethod("onClickFinish").invoke(returnObj);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(pay.isFinishing());
        assertTrue(order.isFinishing());
        assertTrue(buy.isFinishing());
        // The restart comes from buy and carries load=true.
        Intent back = shadowOf(buy).getNextStartedActivity();
        assertEquals(TravelCardsListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("load", false));
    }

    @Test
    public void aUserWithoutTheRealNameCheckIsSentToItInsteadOfBuying() throws Exception {
        // A false 309 reply diverts the tap: a toast asks for real-name verification, and
        // SubmitBankCardNextActivity is started instead of the buy screen.
        write("soap/309.json", "{\"data\":\"false\"}");
        TravelCardsListActivity list = open();
        // This path reaches the buy list through the list screen's buy button rather than through
        // a tab.
        click(list.findViewById(R.id.tv_buy_card_click));
        Activity buyList = Screens.next(list, 5000);
        assertEquals(TravelCardBuyActivity.class, buyList.getClass());
        Screens.settle(1500);
        RecyclerView cards = (RecyclerView) buyList.findViewById(R.id.mRecyclerView);
        assertEquals(1, cards.getAdapter().getItemCount());

        click(cards.getChildAt(0).findViewById(R.id.img_pic));
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(SubmitBankCardNextActivity.class.getName(),
                shadowOf(buyList).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHistoryCardIsBoundAndTheListsReload() throws Exception {
        write("soap/309.json", "{\"data\":\"true\"}");
        // 310 lists the user's history cards, 308 reuses CARD under the history card's name, and
        // 306 is the bind reply.
        write("soap/310.json", "{\"status\":\"0\",\"data\":[{\"id\":\"31\",\"code\":\"C31\",\"name\":\"灵隐旧卡\"}]}");
        write("soap/308.json", CARD.replace("西湖年卡", "灵隐旧卡"));
        write("soap/306.json", "{\"status\":\"0\",\"message\":\"\",\"data\":\"ok\"}");
        TravelCardsListActivity list = open();
        click(list.findViewById(R.id.tv_bing_card_click));
        Activity history = Screens.next(list, 5000);
        assertEquals(BindHistoryCardActivity.class, history.getClass());
        assertTrue(Screens.texts(history).contains("灵隐旧卡"));

        RecyclerView cards = (RecyclerView) history.findViewById(R.id.mRecyclerView);
        click(cards.getChildAt(0));
        Activity open = Screens.next(history, 1000);
        assertEquals(TravelBuyActivity.class, open.getClass());
        Screens.settle(1500);
        // For a history card, the buy button offers opening the card rather than buying it.
        assertEquals("去开通", text(open, R.id.tv_buy_card_click));
        assertEquals("灵隐旧卡", text(open, R.id.tv_card_name));

        // 313 is written only now, so the reload after binding is what finds this card, and the
        // owned-cards tab then holds exactly one entry.
        write("soap/313.json", "{\"status\":\"0\",\"data\":[{\"id\":\"31\",\"name\":\"灵隐旧卡\",\"status\":\"1\",\"periodEndDate\":\"2027-01-01\"}]}");
        // Binding shows a success toast and finishes both the open screen and the history screen.
        click(open.findViewById(R.id.tv_buy_card_click));
        Screens.settle(1500);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(open.isFinishing());
        assertTrue(history.isFinishing());
        assertEquals(1, list(list, TravelCardHasFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void theUsersCardsTabShowsEachCardsStateAndItsDetails() throws Exception {
        // Two owned cards. Status 1 shows its end date followed by 到期 and hides renew. Status 2
        // shows 已过期 and offers renew.
        write("soap/313.json", "{\"status\":\"0\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"西湖年卡\",\"status\":\"1\",\"periodStartDate\":\"2026-01-01\",\"periodEndDate\":\"2027-01-01\","
                + "\"cardNumber\":\"TC0001\",\"bankCardNum\":\"6222021234\",\"scenics\":\"西湖\",\"timesFlag\":\"0\",\"effectiveTimes\":\"5\",\"leaveTimes\":\"3\",\"usedTimes\":\"2\"},"
                + "{\"id\":\"2\",\"name\":\"灵隐旧卡\",\"status\":\"2\"}]}");
        TravelCardsListActivity list = open();
        ((TabLayout) list.findViewById(R.id.tb_layout_travel_card)).getTabAt(1).select();
        // Selecting tab 1 loads the 313 list, and the settle gives that reply time to arrive.
        Screens.settle(1500);
        RecyclerView cards = list(list, TravelCardHasFragment.class);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("2027-01-01到期", text(cards.getChildAt(0), R.id.tv_status));
        assertEquals("已过期", text(cards.getChildAt(1), R.id.tv_status));
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.iv_renew_click).getVisibility());
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.iv_renew_click).getVisibility());

        // Tapping a row opens a details dialog. bankCardNum is masked to six asterisks plus its
        // last four digits, leaveTimes 3 shows as 3次, and cardNumber is shown unchanged.
        click(cards.getChildAt(0));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("******1234", text(info.getWindow().getDecorView(), R.id.tv_bank_card));
        assertEquals("3次", text(info.getWindow().getDecorView(), R.id.tv_have));
        assertEquals("TC0001", text(info.getWindow().getDecorView(), R.id.tv_travel_card));
    }

    /**
     * Starts the list screen and settles, so its initial replies are applied before a test reads
     * it.
     */
    private TravelCardsListActivity open() throws Exception {
        TravelCardsListActivity list = (TravelCardsListActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), TravelCardsListActivity.class));
        Screens.settle(1500);
        return list;
    }

    /**
     * Returns the rl_list of the first attached fragment of the given type. If none is attached,
     * it fails the test with an AssertionError naming the type.
     */
    private static RecyclerView list(TravelCardsListActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (RecyclerView) fragment.getView().findViewById(R.id.rl_list);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }




    /**
     * Writes a reply under the per-test folder that YilvbaoServer serves.
     */
    private void write(String path, String text) throws Exception {
        Screens.write(folder.getRoot(), path, text);
    }
}
