/*
 * Every test starts YilvbaoServer on a temporary folder holding its answers, re-reads the address,
 * and sets AppContext's user directly, so the screens see a logged-in user with nothing stored in
 * the database. Call 309 decides the mode. With "false" from @Before, the form asks for card,
 * name, ID number and phone; a test that rewrites it to "true" gets the bind mode, where name and
 * ID number come from call 360 and are shown masked. The Config qualifiers fix the screen size the
 * layouts are measured against.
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The real-name check with a bank card (SubmitBankCardNextActivity, as the mine tab opens it) up to
 * the bank's binding page, and the user's bank cards (MyBankListActivity) with unbinding, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BankCardsTest {
    /**
     * The URL in data is what the binding screen receives as returnUrl.
     */
    private static final String BIND_PAGE = "{\"status\":0,\"data\":\"http://127.0.0.1/bank/bind.html\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        write("soap/309.json", "{\"data\":\"false\"}");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        AppContext.getInstance().setUserBean(user);
    }

    @Test
    public void theFourItemsAreCheckedThenTheBanksBindingPageOpens() throws Exception {
        // With 363 at status 0 and 362 giving the page, the four items are accepted and the bank's
        // page opens.
        write("soap/363.json", "{\"status\":0}");
        write("soap/362.json", BIND_PAGE);
        SubmitBankCardNextActivity submit = open(new Intent(RuntimeEnvironment.getApplication(), SubmitBankCardNextActivity.class));
        assertEquals("实名认证", text(submit, R.id.top_title));
        // The explanatory text shows only in the real-name mode; the bind mode hides it.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.tv_describe).getVisibility());
        type(submit, R.id.et_card_1, "6222021234567890");
        type(submit, R.id.et_card_2, "张三");
        type(submit, R.id.et_card_3, "11010119900307123X");
        type(submit, R.id.et_card_6, "13800000000");
        click(submit.findViewById(R.id.tv_next_click));
        Activity bank = Screens.next(submit, 5000);
        assertEquals(WebViewBindingCardActivity.class, bank.getClass());
        assertEquals("http://127.0.0.1/bank/bind.html", bank.getIntent().getStringExtra("returnUrl"));
        // The form closes itself once the bank's page is open.
        assertTrue(submit.isFinishing());
    }

    @Test
    public void aMobileNumberStartingWith19IsTakenForTheBinding() throws Exception {
        write("soap/363.json", "{\"status\":0}");
        write("soap/362.json", BIND_PAGE);
        SubmitBankCardNextActivity submit = open(new Intent(RuntimeEnvironment.getApplication(), SubmitBankCardNextActivity.class));
        type(submit, R.id.et_card_1, "6222021234567890");
        type(submit, R.id.et_card_2, "张三");
        type(submit, R.id.et_card_3, "11010119900307123X");
        // A phone beginning 199 passes the same way as one beginning 138.
        type(submit, R.id.et_card_6, "19912345678");
        click(submit.findViewById(R.id.tv_next_click));
        assertEquals(WebViewBindingCardActivity.class, Screens.next(submit, 5000).getClass());
    }

    @Test
    public void aMissingCardNumberOrARefusedIdNumberShowsTheMessageAndSendsNothing() throws Exception {
        SubmitBankCardNextActivity submit = open(new Intent(RuntimeEnvironment.getApplication(), SubmitBankCardNextActivity.class));
        type(submit, R.id.et_card_2, "张三");
        type(submit, R.id.et_card_3, "11010119900307123X");
        type(submit, R.id.et_card_6, "13800000000");
        click(submit.findViewById(R.id.tv_next_click));
        Screens.settle(1000);
        assertEquals("请填写银行卡卡号", ShadowToast.getTextOfLatestToast());
        // A single toast in all shows that the check stops at the first missing item.
        assertEquals(1, ShadowToast.shownToastCount());

        type(submit, R.id.et_card_1, "6222021234567890");
        // Twelve digits are refused as an ID number.
        type(submit, R.id.et_card_3, "110101199003");
        click(submit.findViewById(R.id.tv_next_click));
        Screens.settle(1000);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither refusal opened a screen or closed the form.
        assertNull(shadowOf(submit).getNextStartedActivity());
        assertFalse(submit.isFinishing());
    }

    @Test
    public void aCheckedUserBindsACardWithTheNameAndIdNumberTheServerKnows() throws Exception {
        // Rewriting the file after @Before replaces the answer for this test alone, since each
        // test has its own folder.
        write("soap/309.json", "{\"data\":\"true\"}");
        write("soap/360.json", "{\"status\":\"0\",\"data\":{\"idname\":\"张三丰\",\"idnumber\":\"11010119900307123X\"}}");
        write("soap/363.json", "{\"status\":0}");
        write("soap/362.json", BIND_PAGE);
        SubmitBankCardNextActivity submit = open(new Intent(RuntimeEnvironment.getApplication(), SubmitBankCardNextActivity.class)
                .putExtra("isBindCard", true));
        assertEquals("绑定银行卡", text(submit, R.id.top_title));
        assertEquals(View.GONE, submit.findViewById(R.id.tv_describe).getVisibility());
        // The served name 张三丰 keeps only its last character; the 18-character ID number keeps its
        // first and last, with 16 stars between.
        assertEquals("**丰", text(submit, R.id.et_card_2));
        assertEquals("1****************X", text(submit, R.id.et_card_3));
        // The ID number field is locked in this mode.
        assertFalse(submit.findViewById(R.id.et_card_3).isEnabled());

        type(submit, R.id.et_card_1, "6222021234567890");
        type(submit, R.id.et_card_6, "13800000000");
        click(submit.findViewById(R.id.tv_next_click));
        Activity bank = Screens.next(submit, 5000);
        assertEquals(WebViewBindingCardActivity.class, bank.getClass());
    }

    @Test
    public void myBankCardsListTheServedCardsAndOneIsUnbound() throws Exception {
        write("soap/361.json", "{\"status\":0,\"data\":[{\"accountNo\":\"1234\",\"bindAgrNo\":\"B77\",\"bank\":{\"bankName\":\"工商银行\"}}]}");
        write("soap/359.json", "{\"status\":0}");
        MyBankListActivity banks = (MyBankListActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyBankListActivity.class));
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.mRecyclerView);
        // One served card gives two rows: the card and, after it, a row with the add button.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("工商银行", text(list.getChildAt(0), R.id.tv_bank_name));
        assertEquals("1234", text(list.getChildAt(0), R.id.tv_card_nmber));

        click(list.getChildAt(1).findViewById(R.id.btn_add_bank));
        Intent add = shadowOf(banks).getNextStartedActivity();
        assertEquals(SubmitBankCardNextActivity.class.getName(), add.getComponent().getClassName());
        // The add row opens the same form in bind mode.
        assertTrue(add.getBooleanExtra("isBindCard", false));

        click(list.getChildAt(0).findViewById(R.id.lin_bank_item_layout));
        Activity manage = Screens.next(banks, 1000);
        assertEquals(MyBankManageListActivity.class, manage.getClass());
        // The served accountNo 1234 is shown after 15 stars, 19 characters in all.
        assertEquals("***************1234", text(manage, R.id.tv_bank_number));
        click(manage.findViewById(R.id.right_btn));
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals("您可对尾号为1234的卡进行操作", text(actions.getWindow().getDecorView(), R.id.tv_dialog_bank_content));
        // The dialog's manage item sends 359; its status 0 turns the screen into the success view,
        // swapping the card details for the success layout.
        click(actions.findViewById(R.id.tv_dialog_bank_manage));
        Screens.settle(1500);
        assertEquals("解绑银行卡成功", text(manage, R.id.top_title));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.lin_success_layout).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.lin_bank_message_layout).getVisibility());
    }

    /**
     * Settling 1.5 s lets the screen's first calls be answered before a test looks at it; the cast
     * is unchecked here, so a wrong type fails with a ClassCastException at the caller.
     */
    private <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        T screen = (T) Screens.start(intent);
        Screens.settle(1500);
        return screen;
    }



    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    private void write(String path, String text) throws Exception {
        Screens.write(folder.getRoot(), path, text);
    }
}
