/*
 * Checks the login DAO against an in-memory Room database: empty at first, the second saved user
 * replacing the first, and empty again after deleteUser.
 */
package com.lansanix.destination.database

import androidx.room.Room
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored account that SplashActivity logs in again with: kept in one slot, replaced, deleted on logout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginDaoTest {
    @Test
    fun keepsOneUserReplacesItAndDeletesIt() = runBlocking {
        // runBlocking runs the DAO calls on the test thread, which allowMainThreadQueries permits;
        // the database lives only in memory and is closed at the end.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.loginDao()
        assertNull(dao.getUser())
        dao.saveUser(LoginUser("13800000000", "first"))
        dao.saveUser(LoginUser("13900000000", "second"))
        // Two saves leave one stored user, holding the second user's usid and pwd.
        assertEquals("13900000000", dao.getUser()!!.usid)
        assertEquals("second", dao.getUser()!!.pwd)
        dao.deleteUser()
        assertNull(dao.getUser())
        db.close()
    }
}
