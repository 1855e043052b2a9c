/*
 * Writes a rated comment with a gallery photo on restaurant f1 and checks what reaches the comment
 * endpoint, then checks that a missing rating or empty text is refused. openEditor walks from the
 * main screen's food tab to the restaurant's detail screen and stores that screen in detail. It
 * then taps the visible actionTxt that has a listener, which action finds, to open
 * CommentEditActivity. @Before serves the restaurant, an empty comment list, the comment post and
 * an upload reply whose URL the posted comment must carry. The photo test reuses detail's intent
 * after sending, so openEditor must have run first.
 */
package com.lansanix.destination.ui.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.comment.CommentEditActivity
import com.willy.ratingbar.ScaleRatingBar
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Writing a rated comment with a photo on a restaurant, from the comment group's action of its detail screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class CommentEditTest {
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
        File("../src/test/data/destination").copyRecursively(StandIn.data, overwrite = true)
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        AppContext.iregionalid = "1"
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1"; access_token = "tok"; name = "Ann" })
        StandIn.write("sys/restaurant/v2/shop/f1/{id}.json", """{"code":200,"msg":"ok","data":{"collectInfo":[],"delifoodlist":[],
            "restaurant":{"address":"3 River Lane","addressNo":"","browseNum":5,"collectNum":0,"conmentNum":0,"id":"f1",
            "imgList":[],"introduce":"Fish from the river","latitude":"","longitude":"","mobileNo":"0851-5555",
            "name":"River fish house","typeName":"Local dishes"}}}""")
        // The comment list starts empty, so no comment text is on the detail screen before the new
        // one is sent.
        StandIn.write("sys/comment/v2/shop.json", """{"code":200,"msg":"ok","data":{"items":[]}}""")
        StandIn.write("sys/comment/v2/shop/insertComment.json", """{"code":200,"msg":"ok","data":"@record"}""")
        // The upload reply's info.url is the picture address the posted comment is expected to
        // contain.
        StandIn.write("sys/fileUpload/v1/uploadPic.json", """{"code":200,"msg":"ok","data":{"upid":7,"info":{"md5":"","size":"3","url":"http://127.0.0.1/up/7.jpg"}}}""")
    }

    @Test
    fun aRatedCommentWithAPhotoFromTheGalleryIsUploadedAndSent() {
        val edit = openEditor()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        edit.findViewById<View>(R.id.uploadImg).performClick()
        val choice = ShadowDialog.getLatestDialog()
        // Entry 1 of the choice dialog's list starts a pick for a result, and the next assertion
        // requires its action to be ACTION_GET_CONTENT.
        choice.findViewById<ListView>(R.id.notify_dialog_lv).performItemClick(null, 1, 1)
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A three-byte file in the cache directory is returned as the picked Uri, after which the
        // editor's picture list must hold exactly one item.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "lake.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Screens.settle(300)
        assertEquals(1, edit.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // A rating of 4f is expected in the body as szgrade 4.0, the float's text form; Fresh fish
        // is expected as Fresh+fish, with f1 as secondType.
        edit.findViewById<ScaleRatingBar>(R.id.ratingBar).rating = 4f
        edit.findViewById<EditText>(R.id.commentEdit).setText("Fresh fish")
        edit.findViewById<View>(R.id.addCommentBtn).performClick()
        Screens.settle(2500)
        // The body is read from the posted/ file recorded for the comment endpoint, which must
        // exist after the 2500 ms settle.
        val comment = File(StandIn.data, "posted/sys/comment/v2/shop/insertComment.json").readText()
        assertTrue(comment, comment.contains("\"content\": \"Fresh+fish\""))
        assertTrue(comment, comment.contains("\"szgrade\": \"4.0\""))
        assertTrue(comment, comment.contains("\"secondType\": \"f1\""))
        assertTrue(comment, comment.contains("http://127.0.0.1/up/7.jpg"))
        // A successful send finishes the editor.
        assertTrue(edit.isFinishing)

        // The restaurant's comment list reads the kept comment back, its photo included.
        StandIn.write("sys/comment/v2/shop.json", """{"code":200,"msg":"ok","data":{"items":"@posted:/sys/comment/v2/shop/insertComment"}}""")
        // Restarts the restaurant screen with the intent that opened detail, so it asks again for
        // the comment list just re-served.
        val again = Screens.start(detail.intent)
        Screens.settle(2000)
        assertTrue(Screens.texts(again).toString(), "Fresh fish" in Screens.texts(again))
    }

    @Test
    fun aCommentWithoutRatingOrTextIsRefused() {
        val edit = openEditor()
        edit.findViewById<EditText>(R.id.commentEdit).setText("Fresh fish")
        edit.findViewById<View>(R.id.addCommentBtn).performClick()
        // The missing-rating toast is checked before any settle, so it is shown during the click
        // itself.
        assertEquals("请进行评分!", ShadowToast.getTextOfLatestToast())

        // With rating 3 but empty text, the comment_min_invalid toast shows, nothing is posted and
        // the editor stays open.
        edit.findViewById<ScaleRatingBar>(R.id.ratingBar).rating = 3f
        edit.findViewById<EditText>(R.id.commentEdit).setText("")
        edit.findViewById<View>(R.id.addCommentBtn).performClick()
        Screens.settle(1000)
        assertEquals(edit.getString(R.string.comment_min_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(File(StandIn.data, "posted/sys/comment/v2/shop/insertComment.json").exists())
        assertFalse(edit.isFinishing)
    }

    /** The restaurant's detail screen that openEditor went through. */
    private lateinit var detail: Activity

    /** From the restaurant's detail screen (opened from the home list), the comment group's action. */
    private fun openEditor(): CommentEditActivity {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(1000)
        // The food tab's list holds the row named River fish house, which row finds by exact text.
        main.findViewById<View>(R.id.tabFoods).performClick()
        Screens.settle(1500)
        row(main.window.decorView, "River fish house")!!.performClick()
        detail = Screens.next(main, 3000)!!
        Screens.settle(2000)
        // The first visible actionTxt with a click listener opens the editor, and the cast below
        // fails if another screen opens.
        action(detail.window.decorView)!!.performClick()
        return Screens.next(detail, 3000) as CommentEditActivity
    }

    /**
     * Searches depth first, skipping hidden subtrees, for an actionTxt that has a click listener.
     * actionTxt views without a listener are passed over, and null is returned when none matches.
     */
    private fun action(v: View): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v.id == R.id.actionTxt && v.hasOnClickListeners()) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) action(v.getChildAt(i))?.let { return it }
        return null
    }
}
