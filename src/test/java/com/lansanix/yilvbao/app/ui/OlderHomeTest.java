/*
 * Hosts the older HomeFragment in a bare FragmentActivity and follows its links through the
 * intents Robolectric records. host() commits the fragment synchronously and runs the main looper,
 * so its views can be clicked at once. Each test clicks one link and reads the next started
 * intent; where the chain goes on, it starts that screen with Screens.next or hands a result back
 * with receiveResult.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.HomeFragment;
import com.lansanix.yilvbao.app.fargment.InDevelopmentFragment;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older home page (fargment.HomeFragment, which no screen of the current start holds), hosted
 * as a host would, and the screens its links open: the QR scan and its result, the convenience
 * centre and the pages not made yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OlderHomeTest {

    @Test
    public void aScannedLinkIsShownAndOpensInTheBrowser() throws Exception {
        FragmentActivity host = host();
        // The scan icon starts CaptureActivity; its intent is kept to deliver the scan result to.
        click(host.findViewById(R.id.home_iv_scan));
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // result_type 1 with a string counts as a read code: the fragment opens CodeResultActivity
        // showing that string.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "http://m.scenic.example/t/1"));
        Activity result = Screens.next(host, 1000);
        assertEquals(CodeResultActivity.class, result.getClass());
        assertEquals("http://m.scenic.example/t/1", ((TextView) result.findViewById(R.id.code_result)).getText().toString());
        // Confirming opens the string as an ACTION_VIEW intent with it as data.
        click(result.findViewById(R.id.code_sure));
        Intent view = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.scenic.example/t/1", view.getDataString());
    }

    @Test
    public void aCodeThatWasNotReadOpensNothing() throws Exception {
        FragmentActivity host = host();
        click(host.findViewById(R.id.home_iv_scan));
        Intent scan = shadowOf(host).getNextStartedActivity();
        // result_type 2 with an empty string: once the looper has run, nothing is started.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 2).putExtra("result_string", ""));
        // Runs any work the result handler posted before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theConvenienceLinkOpensTheCentreAndItsWeatherRow() throws Exception {
        FragmentActivity host = host();
        click(host.findViewById(R.id.home_service_center));
        Activity centre = Screens.next(host, 1000);
        assertEquals(ConvenienceActivity.class, centre.getClass());
        // The weather row starts WeatherActivity.
        click(centre.findViewById(R.id.tianqichaxun));
        assertEquals(WeatherActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSpecialtyLinkOpensThePageNotMadeYet() throws Exception {
        FragmentActivity host = host();
        click(host.findViewById(R.id.home_specialty));
        InDevelopmentActivity page = (InDevelopmentActivity) Screens.next(host, 1000);
        // Runs the page's fragment transaction so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开发中ing", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        // The fragment is added under the tag "InDevelopmentActivity" and is an
        // InDevelopmentFragment.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("InDevelopmentActivity"));
        assertEquals(InDevelopmentFragment.class,
                page.getSupportFragmentManager().findFragmentByTag("InDevelopmentActivity").getClass());
    }

    /** A plain activity holding the older home page. */
    private static FragmentActivity host() {
        // setup() takes the activity through create, start and resume.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning; it fills the activity's content view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // Runs work posted while the fragment started up.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

}
