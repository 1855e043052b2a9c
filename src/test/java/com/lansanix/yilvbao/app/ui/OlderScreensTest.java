/*
 * Starts older screens directly by explicit intent and checks what each shows and hands on. Tests
 * that talk to the server write reply files, serve the folder and call IpManager.initIP before
 * starting the screen. The others prepare AppContext or the local database, or pass extras. Then
 * the views, the started intent, the result code and the result intent are read through
 * Robolectric's shadows.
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
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.db.DbHelper;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.standin.YilvbaoServer;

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

/** The older screens that no screen of the current start opens, each started as a host would start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OlderScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theCollectionsStoredOnThePhoneAreListed() throws Exception {
        // The row is written straight into the collection table before the screen starts, so the
        // list reads it from the database.
        ContentValues row = new ContentValues();
        row.put(DbHelper.COLLECTION_TITLE, "西湖游记");
        row.put(DbHelper.COLLECTION_TYPE, "8");
        row.put(DbHelper.COLLECTION_ACID, "A1");
        row.put(DbHelper.COLLECTION_CONTENT, "断桥");
        new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(DbHelper.TABLE_COLLECTION, null, row);
        Activity screen = Screens.start(intent(CollectionActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.collectionList);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the first row without laying out the list, so its title can be read.
        assertEquals("西湖游记", text(list.getAdapter().getView(0, null, list), R.id.title));
    }

    @Test
    public void theUserScreenShowsTheOnlineUserAndLogsOut() throws Exception {
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        // Logon status "1" shows as the online label.
        user.setLogonstatus("1");
        AppContext.getInstance().setUserBean(user);
        Activity screen = Screens.start(intent(UserActivity.class));
        assertEquals("13800000000", text(screen, R.id.nameContent));
        assertEquals("在线", text(screen, R.id.statusContent));
        // Changing the password starts ModifyPwdActivity with the user's name as the phoneNum
        // extra.
        click(screen.findViewById(R.id.modifyLayout));
        Intent modify = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("13800000000", modify.getStringExtra("phoneNum"));

        // Logging out clears the user from AppContext, starts login and closes the screen.
        click(screen.findViewById(R.id.logoutLayout));
        assertNull(AppContext.getInstance().getUserBean());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aContactIsChangedOnTheServerAndHandedBack() throws Exception {
        // The change reply reports status 1 with an empty message.
        write("soap/65.json", "{\"status\":\"1\",\"message\":\"\"}");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        Activity screen = Screens.start(intent(ModifyConcastActivity.class).putExtra("orid", "O100").putExtra("iscenicid", "501")
                .putExtra("concastName", "张三").putExtra("phone", "13800000000").putExtra("idTpye", "01").putExtra("idNum", "11010119900307123X"));
        // The id type code "01" from the extras shows as its label.
        assertEquals("身份证", text(screen, R.id.zjlxText));
        ((EditText) screen.findViewById(R.id.contactText)).setText("");
        click(screen.findViewById(R.id.modifyBtn));
        assertEquals("填写联系人！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.contactText)).setText("李四");
        click(screen.findViewById(R.id.modifyBtn));
        // After the change the screen closes with result code 9 and the new contact in its result
        // intent.
        Screens.settle(1500);
        assertTrue(screen.isFinishing());
        assertEquals(9, shadowOf(screen).getResultCode());
        assertEquals("李四", shadowOf(screen).getResultIntent().getStringExtra("contact"));
    }

    @Test
    public void theOlderRegisterScreenSendsTheCodeRegistersAndLogsTheNewUserIn() throws Exception {
        // One success reply is served for both the 36 and 37 requests.
        String sent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ticketbook><menu><result>1</result></menu></ticketbook>";
        write("soap/36.xml", sent);
        write("soap/37.xml", sent);
        // The login reply is served with users.txt beside it.
        write("soap/02.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ticketbook><usid>${usid}</usid><logonstatus>1</logonstatus><msgtp></msgtp></ticketbook>");
        write("users.txt", "13800000000|secret123|1001");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        Activity regist = Screens.start(intent(RegistActivity.class));
        type(regist, R.id.phoneNum, "13700000000");
        type(regist, R.id.pwd, "newpass88");
        // The passwords differ, so registering is refused with a toast.
        type(regist, R.id.againPwd, "newpass89");
        type(regist, R.id.code, "1234");
        click(regist.findViewById(R.id.registBtn));
        assertEquals("两次的密码不一致!", ShadowToast.getTextOfLatestToast());

        // Sending the code is answered with a toast once the reply arrives.
        click(regist.findViewById(R.id.codeBtn));
        Screens.settle(1000);
        assertEquals("已发送验证码!", ShadowToast.getTextOfLatestToast());
        // With matching passwords registration goes through.
        type(regist, R.id.againPwd, "newpass88");
        click(regist.findViewById(R.id.registBtn));
        // The new number is logged in, passed to RegistSuccessActivity as userName, and the form
        // closes.
        Activity success = Screens.next(regist, 5000);
        assertEquals(RegistSuccessActivity.class, success.getClass());
        assertEquals("13700000000", success.getIntent().getStringExtra("userName"));
        assertEquals("13700000000", AppContext.getInstance().getUserBean().getUserName());
        assertTrue(regist.isFinishing());
    }

    @Test
    public void helpBriefAndCancelPagesShowTheirTexts() throws Exception {
        Activity help = Screens.start(intent(HelpCenterActivity.class).putExtra("title", "帮助中心"));
        assertEquals("帮助中心", text(help, R.id.top_title));
        assertTrue(text(help, R.id.tv_help_center).contains("如何购票"));
        click(help.findViewById(R.id.go_ticket));
        assertEquals(TicketListActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        // The note is HTML; only its text is shown, trimmed of surrounding whitespace.
        assertEquals("西湖十景之一", text(Screens.start(intent(BriefActivity.class).putExtra("sznote", "<p>西湖十景之一</p>")), R.id.briefContent).trim());
        // Without a note the placeholder text is shown.
        assertEquals("暂无简介", text(Screens.start(intent(BriefActivity.class)), R.id.briefContent));
        assertEquals("取消成功", text(Screens.start(intent(CancelSuccessActivity.class)), R.id.top_title));
    }

    @Test
    public void theDatePickerHandsBackTodayAsSelected() throws Exception {
        // Mode "1" with no date picked, so Done hands back today.
        Activity picker = Screens.start(intent(CannerSelectedActivity.class).putExtra("mode", "1"));
        click(picker.findViewById(R.id.done_button));
        assertTrue(picker.isFinishing());
        assertEquals(6, shadowOf(picker).getResultCode());
        // Today in yyyy-MM-dd followed by two spaces, with result code 6.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "  ",
                shadowOf(picker).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void anArticleShowsItsTitleAndText() throws Exception {
        // The bean is built from JSON with Gson and passed as the data extra.
        com.lansanix.yilvbao.app.bean.InformationDetailBean article = new com.google.gson.Gson().fromJson(
                "{\"result\":[{\"amid\":7,\"amtopicf\":\"湖畔音乐节\",\"amnote\":\"<p>周末开幕</p>\"}]}",
                com.lansanix.yilvbao.app.bean.InformationDetailBean.class);
        Activity page = Screens.start(intent(InformationDetailActivity.class).putExtra("data", article));
        assertEquals("湖畔音乐节", text(page, R.id.top_title));
        // The article's HTML note shows as plain text.
        assertEquals("周末开幕", text(page, R.id.tv_web).trim());
    }

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }


    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    private void write(String path, String text) throws Exception {
        // Uses Screens.write, the shared writer in com.lansanix.
        Screens.write(folder.getRoot(), path, text);
    }
}
