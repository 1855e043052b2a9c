/*
 * Drives the city overview and article screens under Robolectric against reply files kept by
 * StandIn. @Before gives every test the same start: it copies the shared data folder, stores the
 * first-entry flag as false, logs in user u1 and writes replies for the article, its comment page,
 * comment posting and collecting. The first test walks home list, city list and article, then
 * comments and collects. The other two open the article directly to check an empty comment and a
 * comment page that fails and is asked for again.
 */
package com.lansanix.destination.ui.detail

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.WebViewDetailActivity
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.container.ContainerActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** City overview list (ContainerActivity with CityBrowserFragment) and the article screen it opens: read, comment, collect. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ArticleTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // StandIn.url is read once before any test only for the side effects of reading it;
            // the value is dropped.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        // The path is relative to the working directory, and copyRecursively throws
        // NoSuchFileException if it is missing; overwrite = true replaces existing files instead
        // of failing with FileAlreadyExistsException.
        File("../src/test/data/destination").copyRecursively(StandIn.data, overwrite = true)
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        AppContext.iregionalid = "1"
        // usid u1 is what the posted comment must carry as creatorId in the first test.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1"; access_token = "tok"; name = "Ann" })
        // amid n1 comes back as secondType in the posted comment and as titleId in the collect
        // request, and the title is the row text the city list is searched for.
        StandIn.write("ec/home/v1/getGLContent.json", """{"code":200,"msg":"ok","data":{"collectInfo":[],
            "article":{"amdesc":"","amid":"n1","amnote":"<p>Blossom</p>","amtopicf":"Spring in the old town","amtopics":"",
            "browseNum":"12","collectNum":"0","commentsNum":"1","dtmakedate":"2026-04-01 10:00:00"}}}""")
        // Comment text is kept with '+' for spaces: the screen must show "Lovely walk", and a
        // typed "Nice trip" must be posted as "Nice+trip".
        StandIn.write("sys/comment/v2/shop.json", """{"code":200,"msg":"ok","data":{"items":[{"content":"Lovely+walk",
            "createTime":"2026-04-05 10:00:00","creatorId":"u2","creatorName":"Lily","id":"m1","imgList":[],"photoUrl":"",
            "secondType":"n1","status":1,"szgrade":"5","title":"","type":"0001","typeName":"","upid":0}]}}""")
        StandIn.write("sys/comment/v2/shop/insertComment.json", """{"code":200,"msg":"ok","data":"@record"}""")
        StandIn.write("sys/browse/v2/insertCollect.json", """{"code":200,"msg":"ok","data":"@record"}""")
    }

    @Test
    fun theCityOverviewOpensAnArticleThatIsCommentedAndCollected() {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(1500)
        // moreTxt sits inside a list row; the click goes to the row that rowOf finds, not to the
        // text view.
        rowOf(main.findViewById(R.id.moreTxt)).performClick()
        val city = Screens.next(main, 3000) as ContainerActivity
        Screens.settle(1500)
        // row searches only shown views and returns null when nothing matches, so the !! turns a
        // missing title into a NullPointerException.
        row(city.window.decorView, "Spring in the old town")!!.performClick()
        val article = Screens.next(city, 3000) as WebViewDetailActivity
        Screens.settle(2000)
        val texts = Screens.texts(article)
        // The whole text list is the failure message, so a failing run shows what the screen did
        // contain.
        assertTrue(texts.toString(), "Spring in the old town" in texts)
        assertTrue(texts.toString(), "Lily" in texts)
        assertTrue(texts.toString(), "Lovely walk" in texts)

        article.findViewById<EditText>(R.id.commentEdit).setText("Nice trip")
        article.findViewById<View>(R.id.addCommentBtn).performClick()
        Screens.settle(1500)
        assertEquals(article.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast())
        val comment = posted("sys/comment/v2/shop/insertComment")
        // The body is matched as formatted text with a space after each colon, so the right values
        // written without that space would still fail.
        assertTrue(comment, comment.contains("\"content\": \"Nice+trip\""))
        assertTrue(comment, comment.contains("\"secondType\": \"n1\""))
        assertTrue(comment, comment.contains("\"type\": \"0001\""))
        assertTrue(comment, comment.contains("\"creatorId\": \"u1\""))

        val star = article.findViewById<View>(R.id.star)
        assertFalse(star.isSelected)
        star.performClick()
        Screens.settle(1500)
        assertTrue(article.findViewById<View>(R.id.star).isSelected)
        assertTrue(posted("sys/browse/v2/insertCollect").contains("\"titleId\": \"n1\""))
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        // Opened without the lists; the extras name type 0001 and article n1, the same values the
        // reply files and the posted comment use.
        val article = Screens.start(android.content.Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity::class.java)
            .putExtra("KEY_TYPE", "0001").putExtra("KEY_TYPE_NAME", "城市速览").putExtra("KEY_AMID", "n1"))
        Screens.settle(1500)
        article.findViewById<View>(R.id.addCommentBtn).performClick()
        Screens.settle(500)
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast())
        // Besides the toast, the absence of the posted file shows that no comment request went
        // out.
        assertFalse(File(StandIn.data, "posted/sys/comment/v2/shop/insertComment.json").exists())
    }

    @Test
    fun aFailedCommentPageIsAskedAgainFromTheFooter() {
        val comments = File(StandIn.data, "sys/comment/v2/shop.json")
        val aside = File(StandIn.data, "comments.aside")
        // With the comment reply moved aside the first comment page gets no answer and Lily must
        // be missing; the file is back before the footer is tapped.
        comments.renameTo(aside)
        val article = Screens.start(android.content.Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity::class.java)
            .putExtra("KEY_TYPE", "0001").putExtra("KEY_TYPE_NAME", "城市速览").putExtra("KEY_AMID", "n1"))
        Screens.settle(1500)
        assertFalse("Lily" in Screens.texts(article))
        aside.renameTo(comments)
        val list = article.findViewById<RecyclerView>(R.id.recyclerView)
        // The footer is the adapter's last position; findViewHolderForAdapterPosition gives null
        // if that row is not laid out, and the !! then fails the test.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        Screens.settle(1500)
        assertTrue(Screens.texts(article).toString(), "Lily" in Screens.texts(article))
    }

    /**
     * Throws FileNotFoundException when nothing was posted to that path.
     */
    private fun posted(path: String) = File(StandIn.data, "posted/$path.json").readText()

    /**
     * Climbs parents until the direct child of a RecyclerView; with no such ancestor the climb
     * ends at a parent that is not a View and the cast throws.
     */
    private fun rowOf(v: View): View {
        var c = v
        while (c.parent !is RecyclerView) c = c.parent as View
        return c
    }
}
