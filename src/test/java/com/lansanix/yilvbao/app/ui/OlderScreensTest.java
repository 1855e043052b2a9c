package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;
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
    public void theUserScreenShowsTheOnlineUserAndLogsOut() throws Exception {
        UserBean user = new UserBean();
        user.setUserName("13800000000");
        user.setPwd("secret123");
        user.setLogonstatus("1");
        AppContext.getInstance().setUserBean(user);
        Activity screen = Screens.start(intent(UserActivity.class));
        assertEquals("13800000000", text(screen, R.id.nameContent));
        assertEquals("在线", text(screen, R.id.statusContent));
        click(screen.findViewById(R.id.modifyLayout));
        Intent modify = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("13800000000", modify.getStringExtra("phoneNum"));

        click(screen.findViewById(R.id.logoutLayout));
        assertNull(AppContext.getInstance().getUserBean());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aContactIsChangedOnTheServerAndHandedBack() throws Exception {
        write("soap/65.json", "{\"status\":\"1\",\"message\":\"\"}");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        Activity screen = Screens.start(intent(ModifyConcastActivity.class).putExtra("orid", "O100").putExtra("iscenicid", "501")
                .putExtra("concastName", "张三").putExtra("phone", "13800000000").putExtra("idTpye", "01").putExtra("idNum", "11010119900307123X"));
        assertEquals("身份证", text(screen, R.id.zjlxText));
        ((EditText) screen.findViewById(R.id.contactText)).setText("");
        click(screen.findViewById(R.id.modifyBtn));
        assertEquals("填写联系人！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.contactText)).setText("李四");
        click(screen.findViewById(R.id.modifyBtn));
        Screens.settle(1500);
        assertTrue(screen.isFinishing());
        assertEquals(9, shadowOf(screen).getResultCode());
        assertEquals("李四", shadowOf(screen).getResultIntent().getStringExtra("contact"));
    }

    @Test
    public void helpBriefAndCancelPagesShowTheirTexts() throws Exception {
        Activity help = Screens.start(intent(HelpCenterActivity.class).putExtra("title", "帮助中心"));
        assertEquals("帮助中心", text(help, R.id.top_title));
        assertTrue(text(help, R.id.tv_help_center).contains("如何购票"));
        click(help.findViewById(R.id.go_ticket));
        assertEquals(TicketListActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        assertEquals("西湖十景之一", text(Screens.start(intent(BriefActivity.class).putExtra("sznote", "<p>西湖十景之一</p>")), R.id.briefContent).trim());
        assertEquals("暂无简介", text(Screens.start(intent(BriefActivity.class)), R.id.briefContent));
        assertEquals("取消成功", text(Screens.start(intent(CancelSuccessActivity.class)), R.id.top_title));
    }

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
