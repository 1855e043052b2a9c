/*
 * Launches the app from its launcher against YilvbaoServer and checks each of MainActivity's
 * bottom tabs. start() always writes a version reply naming an old version first and the test's
 * own files after it, so a test overrides it by passing the same path. It then marks first use as
 * done, serves the folder and takes the activity the launcher moves on to. Tab tests click a radio
 * button, settle, then check the pager's page and the texts found on screen. The static write() is
 * shared with HotelTest.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lansanix.Screens.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import com.lansanix.yilvbao.app.widget.DownLoadDialog;
import com.lansanix.yilvbao.app.widget.UpdateDialog;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** MainActivity's five tabs, reached from the launcher on a start after the guide, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new folder per test keeps the replies of different tests apart.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void homeShowsTheServedCarouselTicketsAndHotels() throws Exception {
        // Two carousel entries, one scenic spot and one hotel; the spot's grade "5" appears on
        // screen as five letters A.
        MainActivity main = start(
                "soap/400.json", "{\"status\":\"0\",\"data\":[{\"url\":\"/img/a.jpg\",\"providerType\":\"01\",\"providerId\":\"501\"},"
                        + "{\"url\":\"/img/b.jpg\",\"providerType\":\"06\",\"providerId\":\"701\"}]}",
                "soap/401.json", "{\"status\":\"0\",\"data\":{\"items\":[{\"iscenicid\":501,\"szscenicname\":\"西湖景区\",\"price\":80,\"szgrade\":\"5\"}]}}",
                "soap/44.raw", "[{\"iscenicid\":\"701\",\"providername\":\"湖畔酒店\",\"lowprice\":\"268\"}]");
        List<String> texts = Screens.texts(main);
        // The whole text list is the failure message, so a missing label shows what was on screen
        // instead.
        assertTrue(texts.toString(), texts.contains("西湖景区"));
        assertTrue(texts.contains("AAAAA"));
        assertTrue(texts.contains("湖畔酒店"));
        assertTrue(texts.contains("268"));
        // One pager page per carousel entry, so 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.home_viewpager)).getAdapter().getCount());
    }

    @Test
    public void newsTabShowsTheServedNews() throws Exception {
        MainActivity main = start("soap/501.json",
                "{\"pageCount\":1,\"items\":[{\"amid\":1,\"amtopicf\":\"湖畔音乐节\",\"companyname\":\"旅游局\"}]}");
        // The news tab is page 1, filled from the news reply.
        click(main.findViewById(R.id.rb_content_common_information));
        Screens.settle(1500);
        assertEquals(1, main.mViewPager.getCurrentItem());
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.contains("湖畔音乐节"));
        assertTrue(texts.contains("旅游局"));
    }

    @Test
    public void strategyTabShowsItsSixTabs() throws Exception {
        MainActivity main = start();
        click(main.findViewById(R.id.rb_content_common_strategy));
        Screens.settle(500);
        // The strategy tab is page 2; containsAll checks only that the labels are present, not
        // their order.
        assertEquals(2, main.mViewPager.getCurrentItem());
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("攻略", "路线", "景点", "住宿", "美食", "购物", "娱乐")));
    }

    @Test
    public void ordersTabSendsALoggedOutUserToLoginAndStaysWhereItWas() throws Exception {
        MainActivity main = start();
        // For a logged-out user the orders tab starts login instead, and both the pager and the
        // radio group stay on home, page 0.
        click(main.findViewById(R.id.rb_content_common_classify));
        Screens.settle(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals(R.id.rb_content_common_home, ((RadioGroup) main.findViewById(R.id.rg_content_common)).getCheckedRadioButtonId());
    }

    @Test
    public void mineTabShowsALoggedOutUserAndItsHeadOpensLogin() throws Exception {
        MainActivity main = start();
        click(main.findViewById(R.id.rb_content_common_more));
        Screens.settle(500);
        // The mine tab is page 4 and shows the logged-out label.
        assertEquals(4, main.mViewPager.getCurrentItem());
        assertTrue(Screens.texts(main).contains("未登录"));
        click(main.findViewById(R.id.iv_head_click));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Serves the version check and the given files (path, text, ...), then starts the launcher on a start after the guide. */
    @Test
    public void aNewerServedVersionShowsTheUpdatePromptWhoseButtonOpensTheDownload() throws Exception {
        // Granted before launch, so the update flow runs with storage permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Same path start() writes, so this reply replaces the old version with 9.1.0 and the
        // check finds a newer one.
        start("soap/318.json", "{\"status\":\"0\",\"data\":{\"appVersion\":\"9.1.0\",\"downloadUrl\":\"/apk/9.1.0.apk\",\"upgradeNotes\":\"修复若干问题\"}}");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(update), update instanceof UpdateDialog);
        assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.tv_version_info)).getText().toString());
        click(update.findViewById(R.id.btn_update_click));
        Screens.settle(500);
        // The update button replaces the prompt with the download dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
    }

    private MainActivity start(String... files) throws Exception {
        // The version reply comes first so any pair in files with the same path overwrites it.
        write(folder.getRoot(), "soap/318.json", "{\"status\":\"0\",\"data\":{\"appVersion\":\"1.0\",\"downloadUrl\":\"/apk/1.0.apk\"}}");
        // files holds path and text pairs, read two at a time.
        for (int i = 0; i < files.length; i += 2) write(folder.getRoot(), files[i], files[i + 1]);
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        // Marks first use as done so the launcher skips the guide and goes on to MainActivity.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), Constants.KEY_FIRST_USE, true);
        Activity main = Screens.next(Screens.launch(), 10000);
        // Lets the home page's requests complete before the caller reads its views.
        Screens.settle(1500);
        return (MainActivity) main;
    }

    static void write(File root, String path, String text) throws Exception {
        File file = new File(root, path);
        // Parent folders such as soap/ are created as needed, and an existing file is overwritten
        // with the UTF-8 bytes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
