/*
 * Runs the phone-and-password login through the app's network view model against the StandIn
 * server and checks what reaches the login manager. The login helper observes the call the way the
 * fragment does: it copies a successful token into the login manager and pumps the main looper
 * until the stream ends in COMPLETED or ERROR. The users file set up before each test holds the
 * only account the server accepts.
 */
package com.lansanix.destination.login

import android.os.Looper
import com.lansanix.destination.AppContext
import com.lansanix.destination.base.LoadState
import com.lansanix.destination.bean.LoginBean
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Logging in with phone and password through NetworkViewModel, as ui.login.PasswordLoginFragment
 * calls it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass123","name":"Ann"}]""")
        // The server fills @user and @token per request; the first test checks that the token is
        // not returned as written.
        StandIn.write("ec/custom/login.json", """{"code":200,"msg":"success","data":{"custom":"@user"}}""")
        StandIn.write("uaa/oauth/token.json",
            """{"access_token":"@token","token_type":"bearer","refresh_token":"@token","expires_in":43199,"scope":"app"}""")
    }

    @Test
    fun phoneAndPasswordEndWithTheTokenInTheLoginManager() {
        val states = login("13800138000", "pass123")
        assertEquals(LoadState.COMPLETED, states.last())
        val bean = states.filterIsInstance<LoginBean>().single()
        assertTrue(bean.access_token.isNotEmpty())
        // The reply's @token must have been replaced by a real token.
        assertNotEquals("@token", bean.access_token)
        val loginManager = AppContext.get().loginManager
        assertTrue(loginManager.isLogin())
        assertEquals(bean.access_token, loginManager.t!!.access_token)
        // The helper copies only the token, so the usid must have come in through the login call
        // itself.
        assertEquals("u1001", loginManager.t!!.usid)
    }

    @Test
    fun aWrongPasswordEndsInError() {
        val states = login("13800138000", "wrong")
        assertEquals(LoadState.ERROR, states.last())
        // With no LoginBean emitted, nothing is stored and the manager stays logged out.
        assertTrue(states.none { it is LoginBean })
        assertFalse(AppContext.get().loginManager.isLogin())
    }

    /** Calls login and observes it the way PasswordLoginFragment does, until it completes or fails. */
    private fun login(phone: String, password: String): List<Any> {
        val states = mutableListOf<Any>()
        // Every emitted value is kept, LoginBean and LoadState alike, so tests can check both what
        // arrived and the last state.
        AppContext.getNetowrkViewModel().login(phone, password).observeForever { t ->
            states.add(t)
            // Only code 0 counts as success; an existing user is reused so its other fields
            // survive the new token.
            if (t is LoginBean && t.code == 0) {
                val user = AppContext.get().loginManager.t ?: UserBean()
                user.access_token = t.access_token
                AppContext.get().loginManager.setAndLogin(user)
            }
        }
        // Idles the main looper every 10 ms so posted results get delivered, stopping at a final
        // state or after 20 seconds.
        val end = System.currentTimeMillis() + 20_000
        while (states.lastOrNull() != LoadState.COMPLETED && states.lastOrNull() != LoadState.ERROR
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return states
    }
}
