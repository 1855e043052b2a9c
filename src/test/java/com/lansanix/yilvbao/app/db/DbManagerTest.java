/*
 * Takes one database user through its whole life: nothing stored, two inserts, a read and a
 * delete. It shows that a second insert replaces the first instead of adding a user, that the user
 * read back is marked logged in with status "1", and that an insert also becomes AppContext's
 * current user.
 */
package com.lansanix.yilvbao.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remembered user, in the database the yilvbao Application opens. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void keepsOneUserReplacesItAndDeletesIt() {
        DbManager db = DbManager.Instance();
        // Robolectric gives each test a new Application and data directory, so no user is stored
        // yet.
        assertNull(db.getUser());

        db.insertUser("13800000000", "1001", "secret123");
        db.insertUser("13900000000", "1002", "newpass88");
        UserBean user = db.getUser();
        assertEquals("13900000000", user.getUserName());
        assertEquals("1002", user.getUsid());
        assertEquals("newpass88", user.getPwd());
        assertEquals("1", user.getLogonstatus());
        assertEquals("13900000000", AppContext.getInstance().getUserBean().getUserName());

        // After the delete, getUser returns null again rather than an empty bean.
        db.delecteUser();
        assertNull(db.getUser());
    }
}
