/*
 * Each test starts YilvbaoServer on a temporary folder, where http/ files answer the program's
 * HTTP actions, and points the host fields at it. It then opens TrafficListActivity or
 * SituationActivity directly, with the extras the program uses; a test that writes no answer sees
 * the load fail. The list puts the photo strip in row 0, so the served articles are rows 1 and 2.
 * Tapping a row carries that article on to SituationActivity, whose share text is built from the
 * list item's description and the detail's acadder.
 */
package com.lansanix.yilvbao.app.ui;

import static com.lansanix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.Screens;
import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.constants.Constants;
import com.lansanix.yilvbao.app.net.HttpHelper;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The CMS articles: TrafficListActivity opened as the older home page opens it, an article tapped
 * into SituationActivity and shared, and the photo strip tapped into ImageActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CmsArticlesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        // HttpHelper and Constants copy the host when their class first loads, which an earlier
        // test of this JVM may have done before any stand-in ran.
        HttpHelper.Ip2 = IpManager.HttpIp;
        Constants.Ip2 = IpManager.HttpIp;
    }

    private void writeArticles() throws Exception {
        // Two articles on one page, each with amid, amtopicf, amdesc and an image path in
        // amtopics; the second, amid 8, is the one the tests open.
        write("http/home/appShowAllArticles.action", "{\"ps\":{\"pageCount\":\"1\",\"items\":["
                + "{\"amid\":7,\"amtopicf\":\"湖边一日\",\"amdesc\":\"沿湖走一圈\",\"amtopics\":\"/img/7.png\"},"
                + "{\"amid\":8,\"amtopicf\":\"古镇夜游\",\"amdesc\":\"灯下老街\",\"amtopics\":\"/img/8.png\"}]}}");
    }

    @Test
    public void anArticleOpensWithItsTextAndIsShared() throws Exception {
        writeArticles();
        // The detail's acadder, not its acid, ends up in the shared link.
        write("http/articleother/findArticleDetailJson.action", "{\"acid\":\"8\",\"acname\":\"古镇夜游\",\"acadder\":\"/a/8.html\","
                + "\"straccontent\":\"<p>灯下老街很安静</p>\",\"list\":[]}");
        Activity list = Screens.start(articles());
        Screens.settle(1500);
        assertEquals("精选游记", text(list, R.id.top_title));
        ListView rows = (ListView) list.findViewById(R.id.trafficListView);
        View row = rows.getChildAt(2); // under the photo strip
        assertEquals("古镇夜游", text(row, R.id.trafficText));
        // Position 2 is the second article, so SituationActivity opens for amid 8.
        rows.performItemClick(row, 2, rows.getItemIdAtPosition(2));

        Activity article = Screens.next(list, 1000);
        assertEquals(SituationActivity.class, article.getClass());
        Screens.settle(1500);
        assertEquals("古镇夜游", text(article, R.id.top_title));
        ListView paragraphs = (ListView) article.findViewById(R.id.situationList);
        // The HTML tags are dropped and the paragraph is indented by two ideographic spaces.
        assertEquals("\u3000\u3000灯下老街很安静", text(paragraphs.getChildAt(0), R.id.situationText));

        article.findViewById(R.id.right_btn).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the list's description, a newline, then the host, the
        // findArticleDetail action, and acid set to the acadder /a/8.html.
        assertEquals("灯下老街\n" + IpManager.HttpIp + "/articleother/findArticleDetail.action?acid=/a/8.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTapOnTheHeaderRowOpensNothing() throws Exception {
        writeArticles();
        Activity list = Screens.start(articles());
        Screens.settle(1500);
        ListView rows = (ListView) list.findViewById(R.id.trafficListView);
        // Position 0 is the photo strip's row, which opens no article.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void anArticleThatDoesNotLoadIsNotSharedAndOffersARetry() throws Exception {
        // No detail answer is written, so loading this article fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SituationActivity.class)
                .putExtra("name", "古镇夜游").putExtra("acid", "8").putExtra("content", "灯下老街");
        Activity article = Screens.start(intent);
        Screens.settle(1500);
        assertEquals(View.VISIBLE, article.findViewById(R.id.reBtn).getVisibility());
        article.findViewById(R.id.right_btn).performClick();
        // With no loaded article, the share button shows a toast and starts no chooser.
        assertEquals("分享失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(article).getNextStartedActivity());
    }

    @Test
    public void aTapOnThePhotoStripShowsThatPhotoLarge() throws Exception {
        writeArticles();
        Activity list = Screens.start(articles());
        Screens.settle(1500);
        View strip = list.findViewById(R.id.hot_note_viewpager);
        long now = SystemClock.uptimeMillis();
        // A press and a release 2 px apart within 50 ms, so the strip takes it as a tap rather
        // than a swipe; idling then runs the click it posts.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 22, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Activity image = Screens.next(list, 1000);
        assertEquals(ImageActivity.class, image.getClass());
        ArrayList<String> pics = image.getIntent().getStringArrayListExtra("pic");
        // The list passed on holds both photos with the host prefixed, the second being
        // /img/8.png, and the counter reads 1/2.
        assertEquals(IpManager.HttpIp + "/img/8.png", pics.get(1));
        assertEquals("1/2", text(image, R.id.image_tv));
    }

    @Test
    public void aListThatDoesNotLoadOffersARetry() throws Exception {
        // With no answers written, the list load fails, leaving the retry button and some toast.
        Activity list = Screens.start(articles());
        Screens.settle(1500);
        assertEquals(View.VISIBLE, list.findViewById(R.id.reBtn).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    /** As the older home page's travel-notes link opens the list. */
    private static Intent articles() {
        return new Intent(RuntimeEnvironment.getApplication(), TrafficListActivity.class)
                .putExtra("type", "8").putExtra("title", "精选游记").putExtra("photoType", "45");
    }

    private void write(String path, String body) throws Exception {
        Screens.write(folder.getRoot(), path, body);
    }
}
