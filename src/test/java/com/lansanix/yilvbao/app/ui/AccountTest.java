/*
 * Runs the account screens under Robolectric against YilvbaoServer, reaching them from the
 * program's launch or from LoginActivity. @Before writes replies and users.txt into a fresh
 * temporary folder, points the server at it and then reloads the server address. Each test adds
 * replies for the methods it calls. Outcomes are checked through toasts, the screen that opens
 * next, screens that finish and the user kept by DbManager and AppContext.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.MActivityVPagerAdapter;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgotten and changed passwords and log out, as the program reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    // A reply's toast is looked for among the toasts shown: the order lists of screens that earlier tests left open
    // reload on the login event and may toast while this test waits for its reply.
    private static final String LOGGED_IN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<ticketbook><usid>${usid}</usid><logonstatus>1</logonstatus><msgtp></msgtp></ticketbook>";
    /**
     * Reply for methods 36 and 37 in the registration test.
     */
    private static final String CODE_SENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ticketbook><menu><result>1</result></menu></ticketbook>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        write("soap/318.json", "{\"status\":\"0\",\"data\":{\"appVersion\":\"1.0\",\"downloadUrl\":\"/apk/1.0.apk\"}}");
        // The server reads users.txt only when serve() points it at this folder, so the file must
        // exist before that call; it keeps 13800000000 with password secret123 and usid 1001.
        write("users.txt", "13800000000|secret123|1001");
        // On a matching login the server replaces ${usid} with the kept usid, so logging in as
        // 13800000000 yields 1001.
        write("soap/02.xml", LOGGED_IN);
        // The first call starts the server, and later calls point it at this folder and drop users
        // registered by earlier tests. It sets the yilvbao.server property that initIP() reads, so
        // initIP() must come after it.
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), Constants.KEY_FIRST_USE, true);
    }

    @Test
    public void loggedInUserIsRememberedSoTheNextStartOpensTheOrders() throws Exception {
        MainActivity main = start();
        click(main.findViewById(R.id.rb_content_common_classify));
        LoginActivity login = (LoginActivity) Screens.next(main, 1000);
        type(login, R.id.userName, "13800000000");
        type(login, R.id.pwd, "secret123");
        click(login.findViewById(R.id.loginBtn));
        Screens.settle(1500);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(login.isFinishing());
        // 1001 comes from users.txt through the ${usid} placeholder in the login reply.
        assertEquals("1001", DbManager.Instance().getUser().getUsid());

        AppContext.getInstance().setUserBean(null); // the next start knows only what was stored
        MainActivity next = start();
        click(next.findViewById(R.id.rb_content_common_classify));
        // With the user stored, the classify tab goes straight to page 3 and starts no login
        // screen.
        assertEquals(3, next.mViewPager.getCurrentItem());
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals("13800000000", AppContext.getInstance().getUserBean().getUserName());
    }

    @Test
    public void registeringSendsTheCodeThenLogsTheNewUserInAndShowsTheSuccessScreen() throws Exception {
        // Reply files are read at each request, so writing them after serve() still takes effect.
        write("soap/36.xml", CODE_SENT);
        write("soap/37.xml", CODE_SENT);
        LoginActivity login = (LoginActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TabLayout) login.findViewById(R.id.login_tablayout)).getTabAt(1).select();
        assertTrue(login.findViewById(R.id.lin_regist_layout).isShown());
        click(login.findViewById(R.id.registBtn));
        // An empty phone number is refused before any request is made.
        assertEquals("请填写手机号码!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phoneNum, "13900000000");
        click(login.findViewById(R.id.codeBtn));
        Screens.settle(1000);
        assertTrue(ShadowToast.showedToast("已发送验证码!"));
        type(login, R.id.code, "1234");
        type(login, R.id.et_pwd, "newpass88");
        click(login.findViewById(R.id.registBtn));
        // Registering leads on to the success screen, whose extras carry the phone number and
        // password just typed.
        Activity success = Screens.next(login, 5000);
        assertEquals(RegistSuccessActivity.class, success.getClass());
        assertEquals("13900000000", success.getIntent().getStringExtra("userName"));
        assertEquals("newpass88", success.getIntent().getStringExtra("userPwd"));
        // The server kept the new phone under a fresh usid, and DbManager holds it as the
        // logged-in user.
        assertEquals("13900000000", DbManager.Instance().getUser().getUserName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        // Replies for the two calls of the reset flow, written before the login screen starts.
        write("soap/60.json", "{\"status\":\"1\",\"message\":\"\"}");
        write("soap/59.json", "{\"status\":0,\"message\":\"\"}");
        LoginActivity login = (LoginActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login.findViewById(R.id.findBtn));
        FindPwdActivity find = (FindPwdActivity) Screens.next(login, 1000);
        type(find, R.id.phoneNum, "13800000000");
        click(find.findViewById(R.id.codeBtn));
        Screens.settle(1000);
        assertTrue(ShadowToast.showedToast("已发送验证码!"));
        // After a code is sent, the code button stays disabled.
        assertFalse(find.findViewById(R.id.codeBtn).isEnabled());
        type(find, R.id.code, "4321");
        type(find, R.id.pwd, "another88");
        click(find.findViewById(R.id.findBtn));
        Screens.settle(1000);
        assertTrue(ShadowToast.showedToast("找回密码成功，请重新登录！"));
        assertTrue(find.isFinishing());
    }

    @Test
    public void passwordIsChangedFromTheMineTabAndTheUserMustLogInAgain() throws Exception {
        write("soap/62.json", "{\"status\":\"1\",\"message\":\"\"}");
        // The user is inserted directly, so the program starts logged in without a login call.
        DbManager.Instance().insertUser("13800000000", "1001", "secret123");
        MainActivity main = start();
        click(mine(main).findViewById(R.id.tv_mine_click1));
        SecurityActivity security = (SecurityActivity) Screens.next(main, 1000);
        click(security.findViewById(R.id.tv_modify_pwd));
        ModifyPwdActivity modify = (ModifyPwdActivity) Screens.next(security, 1000);
        type(modify, R.id.et_pwd1, "secret123");
        type(modify, R.id.et_pwd2, "changed88");
        // pwd3 differs from pwd2 first to bring up the mismatch toast; it is then made equal and
        // the change is sent.
        type(modify, R.id.et_pwd3, "changed89");
        click(modify.findViewById(R.id.btn_confirm_click));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_pwd3, "changed88");
        click(modify.findViewById(R.id.btn_confirm_click));
        Activity login = Screens.next(modify, 5000);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(ShadowToast.showedToast("修改密码成功"));
        assertTrue(security.isFinishing());
        // A password change logs the user out: the security screen closes, login opens and no user
        // is kept.
        assertNull(DbManager.Instance().getUser());
    }

    @Test
    public void loggingOutForgetsTheUser() throws Exception {
        DbManager.Instance().insertUser("13800000000", "1001", "secret123");
        View mine = mine(start());
        assertTrue(mine.findViewById(R.id.tv_mine_click4).isShown());
        click(mine.findViewById(R.id.tv_mine_click4));
        // Logging out changes the name text, hides the logout entry and clears the user from both
        // DbManager and AppContext.
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(mine.findViewById(R.id.tv_mine_click4).isShown());
        assertNull(DbManager.Instance().getUser());
        assertNull(AppContext.getInstance().getUserBean());
    }

    /** The mine tab's view, once MainActivity has switched to it. */
    private static View mine(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rb_content_common_more));
        Screens.settle(500);
        // Page 4 of the pager adapter is the mine tab; getView() returns null until that
        // fragment's view exists, and the settle above gives it time to be created.
        return ((MActivityVPagerAdapter) main.mViewPager.getAdapter()).getItem(4).getView();
    }


    private static MainActivity start() throws Exception {
        MainActivity main = (MainActivity) Screens.next(Screens.launch(), 10000);
        Screens.settle(1000);
        return main;
    }

    /**
     * Sets the text directly, so no key events or input method take part.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void write(String path, String text) throws Exception {
        // The path is relative to the folder given to serve(), where the server looks for soap/,
        // http/ and users.txt.
        MainActivityTest.write(folder.getRoot(), path, text);
    }
}
