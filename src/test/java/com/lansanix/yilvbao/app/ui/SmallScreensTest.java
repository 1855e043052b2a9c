/*
 * Builds four simple screens from hand-made intents under Robolectric and checks what each shows
 * or starts. No server is involved: each screen is judged only by what its intent carries and by
 * the next intent it fires. Every test is independent of the others.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansanix.yilvbao.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The success screens, the convenience centre's web page and the emergency numbers. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void registeredUserGoesOnToTheRealNameCheckWithTheNewAccount() {
        // The account is handed over in the "userName" and "userPwd" extras. The test expects the
        // same two values, unchanged, on the intent for SubmitBankCardNextActivity. It also
        // expects the success screen to finish once that intent is fired.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistSuccessActivity.class)
                .putExtra("userName", "13900000000").putExtra("userPwd", "newpass88");
        RegistSuccessActivity success = Robolectric.buildActivity(RegistSuccessActivity.class, intent).setup().get();
        // tv_bind_click is read as a field rather than through findViewById, which works only
        // because this test sits in the same package as the activity.
        success.tv_bind_click.performClick();
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(SubmitBankCardNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000000", next.getStringExtra("userName"));
        assertEquals("newpass88", next.getStringExtra("userPwd"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void reservationShowsTheTicketAndPlayDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveSuccessActivity.class)
                .putExtra("ticketName", "西湖景区成人票年卡").putExtra("playTime", "2024-05-01");
        ReserveSuccessActivity success = Robolectric.buildActivity(ReserveSuccessActivity.class, intent).setup().get();
        assertEquals("西湖景区成人票年卡", ((TextView) success.findViewById(R.id.tv_ticket_name)).getText().toString());
        assertEquals("2024-05-01", ((TextView) success.findViewById(R.id.tv_play_time)).getText().toString());
    }

    @Test
    public void scenicSpotPageShowsItsTitleAndLoadsItsAddress() {
        // The "title" extra must appear in top_title, and the "web" extra must be the last URL
        // loaded into wv_view; ShadowWebView records that URL without any network access.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicSpotActivity.class)
                .putExtra("title", "景区流量").putExtra("web", "http://m.scenic.example/charts");
        ScenicSpotActivity page = Robolectric.buildActivity(ScenicSpotActivity.class, intent).setup().get();
        assertEquals("景区流量", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals("http://m.scenic.example/charts",
                shadowOf((WebView) page.findViewById(R.id.wv_view)).getLastLoadedUrl());
    }

    @Test
    public void emergencyRowFillsInTheDialer() {
        JJJYActivity rescue = Robolectric.buildActivity(JJJYActivity.class).setup().get();
        // The emergency row must fire an ACTION_DIAL intent rather than place a call. Its data URI
        // is compared as an exact string, including the space after the colon.
        rescue.findViewById(R.id.rel_emergency_call).performClick();
        Intent dial = shadowOf(rescue).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 120", dial.getData().toString());
    }
}
