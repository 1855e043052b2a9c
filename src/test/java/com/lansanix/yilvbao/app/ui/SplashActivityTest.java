/*
 * Runs SplashActivity against canned server folders found next to this class as test resources.
 * Each test picks a folder and may set the first-use preference, then start() pumps the main
 * looper until the launcher fires its next intent. The first-use flag chooses between
 * GuideActivity and MainActivity. A newer served version adds a versionData extra to that intent,
 * while the same version or a failed check adds none.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lansanix.yilvbao.app.bean.VersionBean;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.utils.PreferenceUtils;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The launcher against the stand-in server: the version check (318) and the first-use flag that
 * GuideActivity sets decide where the program goes and whether the update prompt's data goes along.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartShowsTheGuideWithANewerServedVersion() throws Exception {
        serve("standin-newversion");
        Intent next = start();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        VersionBean.VersionBeanData data = (VersionBean.VersionBeanData) next.getSerializableExtra("versionData");
        assertNotNull(data);
        assertEquals("9.1.0", data.getAppVersion());
        assertEquals("/apk/9.1.0.apk", data.getDownloadUrl());
    }

    @Test
    public void nextStartGoesToMainAndTheInstalledVersionBringsNoPrompt() throws Exception {
        serve("standin-sameversion");
        // With KEY_FIRST_USE already true, the launcher must skip the guide and go straight to
        // MainActivity.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), Constants.KEY_FIRST_USE, true);
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("versionData"));
    }

    @Test
    public void aFailedVersionCheckStillStartsTheProgram() throws Exception {
        // When the version check fails, the flow must still go on to GuideActivity, only without
        // versionData.
        serve("standin-noversion");
        Intent next = start();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("versionData"));
    }

    /**
     * The folder name is resolved relative to this class's package on the test classpath, and
     * initIP runs right after serve, the same order every setup in these tests keeps.
     */
    private static void serve(String folder) throws Exception {
        YilvbaoServer.serve(new File(SplashActivityTest.class.getResource(folder).toURI()));
        IpManager.initIP();
    }

    /** Starts the launcher and runs the main looper until it has opened the next screen (10 s at most). */
    private static Intent start() throws InterruptedException {
        // Each loop pass idles the main looper so that posted callbacks run, then reads the next
        // started intent, then sleeps 10 ms so that the background version check can post its
        // reply. The launcher must be finishing once it has started the next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("no screen opened within 10 s", next);
        assertTrue(splash.isFinishing());
        return next;
    }
}
