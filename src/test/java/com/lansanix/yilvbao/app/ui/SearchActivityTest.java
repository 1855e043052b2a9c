/*
 * Opens SearchActivity directly with a keyword extra and checks the ticket and hotel lists it
 * fills from YilvbaoServer, which answers from a folder of test resources. The keyword arrives
 * URL-encoded and must appear decoded in the search box. Each list lives in its own fragment,
 * which list() finds by type, and await() runs the main looper until the loads finishing off it
 * arrive. The empty-result test serves a copy of the folder so it can rewrite the ticket answer
 * without touching the resources.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lansanix.Screens;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.fargment.SearchHotelListFragment;
import com.lansanix.yilvbao.app.fargment.SearchTicketListFragment;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.standin.YilvbaoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * Search: the home page's encoded keyword goes to both lists, which show what the stand-in serves
 * for tickets (07) and hotels (44).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordFromTheHomePageShowsTheServedTicketsAndHotels() throws Exception {
        // Served straight from the resource folder, so this test must not write into it.
        YilvbaoServer.serve(new File(SearchActivityTest.class.getResource("standin-search").toURI()));
        IpManager.initIP();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("key", URLEncoder.encode("湖"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("湖", ((EditText) search.findViewById(R.id.et_search)).getText().toString());

        RecyclerView tickets = list(search, SearchTicketListFragment.class);
        RecyclerView hotels = list(search, SearchHotelListFragment.class);
        // Waits for both loads. The ticket adapter is set only once tickets arrive, while the
        // hotel adapter must already exist, since only its count is read here.
        await(() -> tickets.getAdapter() != null && hotels.getAdapter().getItemCount() != 0);
        // await gives up silently after 10 s, so this message names that timeout case.
        assertNotNull("no tickets within 10 s", tickets.getAdapter());
        assertEquals(2, tickets.getAdapter().getItemCount());
        assertEquals(1, hotels.getAdapter().getItemCount());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyRow() throws Exception {
        File data = Files.createTempDirectory("yilvbao-search").toFile();
        // A copy in a temp dir, because the answer for 07 is rewritten below.
        Screens.copy(new File(SearchActivityTest.class.getResource("standin-search").toURI()).toPath(), data.toPath());
        YilvbaoServer.serve(data);
        IpManager.initIP();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("key", URLEncoder.encode("湖"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView tickets = list(search, SearchTicketListFragment.class);
        await(() -> tickets.getAdapter() != null);
        // After the first load, the ticket answer is replaced by one with no ticket entries, so
        // the next search yields only the empty row.
        Screens.write(data, "soap/07.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ticketbook><usid>123456</usid><logonstatus>1</logonstatus></ticketbook>");
        ((EditText) search.findViewById(R.id.et_search)).setText("雪");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> tickets.getAdapter().getItemCount() == 1);
        tickets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // Laid out at its own measured height so that child 0 exists to be read.
        tickets.layout(0, 0, 1080, tickets.getMeasuredHeight());
        assertEquals("暂无数据", Screens.text(tickets.getChildAt(0), R.id.tv_msg));
    }

    @Test
    public void emptyKeywordIsRefusedWithTheCodesMessage() {
        // No keyword extra and no server: the empty box is refused before any request.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until {@code done} holds, or for 10 s at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline. Each round idles the main looper so posted results get handled,
        // then sleeps 10 ms to let background threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static RecyclerView list(SearchActivity search, Class<? extends Fragment> type) {
        // Takes the first attached fragment of the given type; both fragments use the same
        // ticketList id, so the fragment decides which list is returned.
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.ticketList);
            }
        }
        // Fails the test if no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
