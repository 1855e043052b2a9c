/*
 * Drives the mine tab and the profile screens under Robolectric against YilvbaoServer, which
 * answers from files written into a temporary folder. serve() writes the version check, a profile
 * and a province-city-district tree, stores one user and clears the in-memory user and profile
 * beans; each test writes the answer for its own change request before starting. profile() goes
 * from the main screen to the mine tab and opens ModifyInfoActivity through the head. Each edit
 * then happens in a child activity, a dialog or a wheel popup, and the tests check both the shown
 * text and AppContext's UserInfoBean.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.wheel.WheelView;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.adpter.MActivityVPagerAdapter;
import com.lansanix.yilvbao.app.confing.AppContext;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.FileUtils;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The mine tab's profile (nickname, gender, birthday, address, avatar), clearing the cache and the about page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Shared success answer for the change requests; its data text is the toast the nickname test
     * expects.
     */
    private static final String DONE = "{\"status\":\"0\",\"data\":\"修改成功\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        write("soap/318.json", "{\"status\":\"0\",\"data\":{\"appVersion\":\"1.0\",\"downloadUrl\":\"/apk/1.0.apk\"}}");
        write("soap/309.json", "{\"status\":\"0\",\"data\":\"true\"}");
        // The shown profile derives from these fields: the birthday is shown with 年, 月 and 日, and
        // SZINNERNAME drops its first part and its commas, so 中国,四川,成都,武侯区 becomes 四川成都武侯区.
        write("soap/383.json", "{\"status\":\"0\",\"data\":{\"NAMES\":\"小明\",\"SEX\":\"男\",\"BIRTHDAY\":\"1990-5-20\","
                + "\"MOBILE\":\"13800000000\",\"SZINNERNAME\":\"中国,四川,成都,武侯区\"}}");
        // Two provinces, each with one city. 四川 comes first, so the address wheel starts at index
        // 0 on it, and index 1 picks 浙江, whose only city and district follow.
        write("soap/385.json", "{\"status\":\"0\",\"data\":[{\"id\":\"51\",\"name\":\"四川\",\"children\":[{\"id\":\"5101\",\"name\":\"成都\","
                + "\"children\":[{\"id\":\"510107\",\"name\":\"武侯区\"},{\"id\":\"510108\",\"name\":\"成华区\"}]}]},"
                + "{\"id\":\"33\",\"name\":\"浙江\",\"children\":[{\"id\":\"3301\",\"name\":\"杭州\",\"children\":[{\"id\":\"330106\",\"name\":\"西湖区\"}]}]}]}");
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), Constants.KEY_FIRST_USE, true);
        // Resets the addressJson preference before every test.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "addressJson", "");
        DbManager.Instance().delecteUser();
        DbManager.Instance().insertUser("13800000000", "1001", "secret123");
        AppContext.getInstance().setUserBean(null);
        // Both beans live in the AppContext singleton; clearing them keeps one test's edits from
        // showing in the next.
        AppContext.getInstance().setUserInfoBean(null);
    }

    @Test
    public void mineTabShowsTheServedProfileAndItsHeadOpensItForEditing() throws Exception {
        ModifyInfoActivity info = profile();
        assertEquals("小明", text(info, R.id.tv_name));
        assertEquals("男", text(info, R.id.tv_gender));
        assertEquals("1990年5月20日", text(info, R.id.tv_birthday));
        assertEquals("四川成都武侯区", text(info, R.id.tv_addr));
        assertEquals("13800000000", text(info, R.id.tv_tel));
    }

    @Test
    public void nicknameIsChangedAndShownBackOnTheProfile() throws Exception {
        write("soap/376.json", DONE);
        ModifyInfoActivity info = profile();
        click(info.findViewById(R.id.rl_item2_click));
        ModifyNickNameActivity nick = (ModifyNickNameActivity) Screens.next(info, 1000);
        assertEquals("小明", ((EditText) nick.findViewById(R.id.et_name)).getText().toString());
        // Cancel empties the field, so the confirm that follows is refused with 请输入昵称 and the
        // screen stays open.
        click(nick.findViewById(R.id.ibtn_cancel_click));
        click(nick.findViewById(R.id.btn_confirm_click));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        ((EditText) nick.findViewById(R.id.et_name)).setText("大明");
        click(nick.findViewById(R.id.btn_confirm_click));
        Screens.settle(1000);
        assertTrue(nick.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass a finished activity's result back on its own, so this pairs
        // the intent info started with nick's result code and intent and hands them to info.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("大明", text(info, R.id.tv_name));
        assertEquals("大明", AppContext.getInstance().getUserInfoBean().getNAMES());
    }

    @Test
    public void genderIsChosenInTheBottomDialog() throws Exception {
        write("soap/377.json", DONE);
        ModifyInfoActivity info = profile();
        click(info.findViewById(R.id.rl_item3_click));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_click2 is the second choice, which sets 女 once the change request answers.
        click(dialog.findViewById(R.id.tv_click2));
        Screens.settle(1000);
        assertFalse(dialog.isShowing());
        assertEquals("女", text(info, R.id.tv_gender));
        assertEquals("女", AppContext.getInstance().getUserInfoBean().getSEX());
    }

    @Test
    public void birthdayIsPickedOnTheDateWheels() throws Exception {
        write("soap/379.json", DONE);
        ModifyInfoActivity info = profile();
        click(info.findViewById(R.id.rl_item4_click));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = popup.getContentView();
        // The year wheel counts from 1900, so the served 1990 sits at index 90 and 2000 is index
        // 100.
        assertEquals(1990 - 1900, ((WheelView) wheels.findViewById(R.id.wv_first)).getCurrentItem());
        ((WheelView) wheels.findViewById(R.id.wv_first)).setCurrentItem(2000 - 1900);
        ((WheelView) wheels.findViewById(R.id.wv_second)).setCurrentItem(1);  // February
        ((WheelView) wheels.findViewById(R.id.wv_third)).setCurrentItem(28);  // 29th, there in 2000
        click(wheels.findViewById(R.id.tv_popup_sure));
        Screens.settle(1000);
        // Shown with 年, 月 and 日, and stored without zero padding, just like the served birthday.
        assertEquals("2000年2月29日", text(info, R.id.tv_birthday));
        assertEquals("2000-2-29", AppContext.getInstance().getUserInfoBean().getBIRTHDAY());
    }

    @Test
    public void addressIsPickedFromTheServedListOfPlaces() throws Exception {
        write("soap/381.json", DONE);
        ModifyInfoActivity info = profile();
        click(info.findViewById(R.id.rl_item5_click));
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With the current address in 四川, the first wheel starts at 0; moving it to 1 switches the
        // city and district wheels to 浙江's only entries.
        assertEquals(0, ((WheelView) wheels.findViewById(R.id.wv_first)).getCurrentItem());
        ((WheelView) wheels.findViewById(R.id.wv_first)).setCurrentItem(1);
        click(wheels.findViewById(R.id.tv_popup_sure));
        Screens.settle(1000);
        assertEquals("浙江杭州西湖区", text(info, R.id.tv_addr));
        // Stored with the 中国 prefix that the shown text leaves out.
        assertEquals("中国,浙江,杭州,西湖区", AppContext.getInstance().getUserInfoBean().getSZINNERNAME());
    }

    @Test
    public void avatarIsTakenWithTheCameraCroppedAndUploaded() throws Exception {
        write("soap/382.json", "{\"status\":\"0\",\"data\":{\"UPADDER\":\"/head/\",\"UPFILENAME\":\"1001.jpg\"}}");
        // The camera path runs with both permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ModifyInfoActivity info = profile();
        click(info.findViewById(R.id.rl_item1_click));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_click));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A real JPEG must exist at the temp head path when the camera result is received.
        picture(FileUtils.getHeadTempPath(info));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request takes the camera's output URI as its input data.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // The cropped image is expected at the head path. It is written before the crop result is
        // delivered and is then uploaded, and the answer's UPFILENAME ends up in the user info
        // bean.
        picture(FileUtils.getHeadPath(info));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.settle(1000);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1001.jpg", AppContext.getInstance().getUserInfoBean().getUPFILENAME());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolderAndTheRememberedBooking() throws Exception {
        // A file inside a subfolder of the cache dir checks that clearing also removes nested
        // content.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        View mine = mine(start());
        click(mine.findViewById(R.id.tv_mine_click2));
        // Checked right after the click with no looper run, so the deletion happens synchronously,
        // while the toast appears only after the main looper idles for 3 s.
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ShadowToast.showedToast("缓存已清理 ！"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheUserAgreement() throws Exception {
        MainActivity main = start();
        click(mine(main).findViewById(R.id.tv_mine_click3));
        AboutUsActivity about = (AboutUsActivity) Screens.next(main, 1000);
        assertEquals("关于我们", text(about, R.id.top_title));
        assertTrue(text(about, R.id.tv_version_info).startsWith("For Android "));
        click(about.findViewById(R.id.rl_item3_click));
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(OnlyWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement URL is built on IpManager.HttpIp, so it follows whatever host initIP set.
        assertEquals(IpManager.HttpIp + "/html/user_register_protocol.html", agreement.getStringExtra("url"));
    }

    /** The mine tab of a started program with the user logged in, its head clicked. */
    private ModifyInfoActivity profile() throws Exception {
        MainActivity main = start();
        View mine = mine(main);
        // The mine tab must already show the served name and 已实名 before the head is clicked.
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已实名", ((TextView) mine.findViewById(R.id.tv_isreal)).getText().toString());
        click(mine.findViewById(R.id.iv_head_click));
        ModifyInfoActivity info = (ModifyInfoActivity) Screens.next(main, 1000);
        assertNotNull(info);
        Screens.settle(500);
        return info;
    }

    private static View mine(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rb_content_common_more));
        Screens.settle(1000);
        // Page 4 of the main pager is the mine page.
        return ((MActivityVPagerAdapter) main.mViewPager.getAdapter()).getItem(4).getView();
    }

    private static MainActivity start() throws Exception {
        // The cast requires that the screen Screens.next returns after launch is MainActivity; the
        // settle lets its first requests finish.
        MainActivity main = (MainActivity) Screens.next(Screens.launch(), 10000);
        Screens.settle(1000);
        return main;
    }

    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A 4×4 JPEG is enough of a decodable image for the camera and crop steps.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }


    private void write(String path, String text) throws Exception {
        // Delegates to MainActivityTest.write, rooted at the folder YilvbaoServer serves.
        MainActivityTest.write(folder.getRoot(), path, text);
    }
}
