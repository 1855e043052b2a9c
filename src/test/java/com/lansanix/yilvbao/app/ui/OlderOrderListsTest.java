/*
 * Starts each older order list screen with a user set in AppContext and checks that its visible
 * list holds the one served order. The TabHost and TabSpec shadows declared here replace
 * Robolectric's own, so the real tab code builds the tabs. firstList then walks the view tree for
 * the list shown in the current tab.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.lansanix.Screens;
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
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.nio.file.Files;

/** The older order lists (hotel, ticket, specialty), each started as a host would start it: their tabs and first list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", shadows = {OlderOrderListsTest.RealTabHost.class, OlderOrderListsTest.RealTabSpec.class})
public class OlderOrderListsTest {
    /** Let the real TabHost and TabSpec run: Robolectric's own shadows put the tab indicators on the host, not on its tab widget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Like RealTabHost it declares no methods, so TabSpec calls run the real code.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachOrderListShowsItsTabsAndTheServedOrders() throws Exception {
        // One order reply serves all three lists, so each must show exactly one row.
        File reply = new File(folder.getRoot(), "soap/50.raw");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("[{\"orid\":\"H2002\",\"iscenicid\":\"701\",\"productType\":\"01\",\"scenictype\":\"06\","
                + "\"ddzt\":\"00\",\"pmva\":\"待付款\",\"szscenicname\":\"湖畔酒店\",\"pric\":\"268\",\"num\":\"1\",\"zfmont\":\"268\"}]")
                .getBytes("UTF-8"));
        YilvbaoServer.serve(folder.getRoot());
        IpManager.initIP();
        // A user is set in AppContext before any list screen starts.
        UserBean user = new UserBean();
        user.setUsid("1001");
        user.setUserName("13800000000");
        user.setPwd("secret123");
        AppContext.getInstance().setUserBean(user);
        for (Class<?> list : new Class<?>[] {HotelOrderListActivity.class, TicketOrderListActivity.class, SpecailOrderListActivity.class}) {
            // Each screen is started directly and given time for its request.
            Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), list));
            Screens.settle(1500);
            ListView shown = firstList(screen.getWindow().getDecorView());
            // The class name is the failure message, naming the list that did not show one order.
            assertEquals(list.getSimpleName(), 1, shown.getAdapter().getCount());
        }
    }

    // Depth-first from view, children in order; isShown needs the view and all its ancestors
    // visible, so lists in hidden tabs are passed over. Returns null when no shown ListView is
    // found.
    private static ListView firstList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
