/*
 * Checks that AvatarActivity lists the selectable images and saves a newly chosen one. StandIn
 * serves a two-image list and a successful save. The user is logged in directly through the login
 * manager, and the screen is opened from a bare host activity with a UserInfo whose current avatar
 * is the first image. Tapping the second image must end in the update-success toast.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.bean.mine.UserInfo
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.mine.avatar.AvatarActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Changing the avatar, opened as the mine header's picture opens it: the choices, and a chosen one saved. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AvatarTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read only so StandIn initialises before the class's tests.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        StandIn.write("ec/custom/v2/getCustomImgList.json",
            """{"code":200,"msg":"success","data":[{"upid":5,"photoUrl":"/img/5.png"},{"upid":6,"photoUrl":"/img/6.png"}]}""")
        StandIn.write("ec/custom/v2/saveCustomNew.json", """{"code":200,"msg":"success","data":"@user"}""")
        // setAndLogin skips the login screen, so the avatar requests carry usid u1001 and token
        // t1.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    @Test
    fun aChosenAvatarIsSaved() {
        // A plain Activity built and set up by Robolectric is enough to launch from. Screens.next
        // then waits up to 1000 ms for the AvatarActivity it starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AvatarActivity.launch(host, UserInfo("u1001", avatarUrl = "/img/5.png"))
        val avatar = Screens.next(host, 1000) as AvatarActivity
        Screens.settle(500)
        val grid = avatar.findViewById<RecyclerView>(R.id.avatarRecyclerView)
        // The grid is measured and laid out by hand, 1080 px wide and up to 4000 px tall, so the
        // RecyclerView binds its rows and childCount reflects both images.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        assertEquals(2, grid.childCount)
        // Child 1 is the image other than the current avatar, so the tap is a real change that has
        // to be saved.
        grid.getChildAt(1).performClick()
        Screens.settle(1000)
        assertEquals(avatar.getString(R.string.update_success), ShadowToast.getTextOfLatestToast())
    }
}
