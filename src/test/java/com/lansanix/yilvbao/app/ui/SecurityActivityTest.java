/*
 * Checks SecurityActivity under Robolectric in two steps that run in order. First, a click on the
 * password row must start ModifyPwdActivity. Then SecurityActBean events posted on the default
 * EventBus decide whether the screen closes. A false event must leave it open and only the later
 * true event may finish it, so the false case is asserted before the true one is posted.
 */
package com.lansanix.yilvbao.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.eventBusBean.SecurityActBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account security: the way to ModifyPwdActivity, and the close once the password was changed. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @Test
    public void opensPasswordChangeAndClosesOnceItSucceeded() {
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        security.findViewById(R.id.tv_modify_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(),
                shadowOf(security).getNextStartedActivity().getComponent().getClassName());

        // Each post is checked as soon as it returns, so the activity must have handled the event
        // before post returns. Swapping the two posts would leave the false check with nothing to
        // prove, because the activity would already be finishing.
        EventBus.getDefault().post(new SecurityActBean(false));
        assertFalse(security.isFinishing());
        EventBus.getDefault().post(new SecurityActBean(true));
        assertTrue(security.isFinishing());
    }
}
