/*
 * Opens each detail screen from a tab of the home list under Robolectric, with replies kept by
 * StandIn, and checks what the screen shows, what it starts and what it posts. @Before gives every
 * test the shared data, logged-in user u1, a collect reply, a reply for sys/browse/v2/{id} and a
 * comment page holding COMMENT. Each test then writes the detail reply its screen reads.
 * fromHomeList launches the program, switches tab and taps the row whose text matches, through the
 * top-level row function that ArticleTest also uses. The hotel tests also retry a failed comment
 * page and rebuild the screen while its room sheet is open.
 */
package com.lansanix.destination.ui.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.base.BottomListDialog
import com.lansanix.destination.base.BrowserImageActivity
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.destination.foods.FoodsDetailActivity
import com.lansanix.destination.ui.destination.product.ProductDetailActivity
import com.lansanix.destination.ui.destination.room.RoomDetailActivity
import com.lansanix.destination.ui.destination.traffic.TrafficDetailActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The detail screens opened from the home lists: traffic, restaurant, hotel and local product. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class DetailScreensTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read once before any test only for the side effects of reading it; the value is
            // dropped.
            StandIn.url
        }

        /**
         * Shared by every screen: its two imgList entries are the two pictures counted and opened
         * on the restaurant screen, and "Very+good" must show as "Very good".
         */
        const val COMMENT = """{"content":"Very+good","createTime":"2026-04-05 10:00:00","creatorId":"u2","creatorName":"Lily",
            "id":"m1","imgList":[{"upadder":"http://127.0.0.1/c1.jpg"},{"upadder":"http://127.0.0.1/c2.jpg"}],"photoUrl":"","secondType":"x","status":1,"szgrade":"4",
            "title":"","type":"","typeName":"","upid":0}"""
    }

    @Before
    fun data() {
        StandIn.reset()
        // Copied after reset; overwrite = true replaces existing files instead of failing with
        // FileAlreadyExistsException.
        File("../src/test/data/destination").copyRecursively(StandIn.data, overwrite = true)
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        AppContext.iregionalid = "1"
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1"; access_token = "tok" })
        StandIn.write("sys/browse/v2/insertCollect.json", """{"code":200,"msg":"ok","data":"@record"}""")
        StandIn.write("sys/browse/v2/{id}.json", """{"code":200,"msg":"ok","data":{"id":"","collectNum":0}}""")
        // One page with one comment, so Lily and "Very good" are what each comment list must show.
        StandIn.write("sys/comment/v2/shop.json", """{"code":200,"msg":"ok","data":{"items":[$COMMENT]}}""")
    }

    @Test
    fun trafficDetailShowsTheStationAndItsNearbyRecommendationsAndIsCollected() {
        // Station t1: its guide text is checked on screen, and t1 must come back as titleId when
        // the star is tapped.
        StandIn.write("sys/traffic/v2/shop/t1/{id}.json", """{"code":200,"msg":"ok","data":{"content":{
            "address":"1 Station Road","addressNo":"","createTime":0,"guide":"Bus 3 and 5","hotels":"","id":"t1",
            "imgList":[],"introduce":"The main bus station","latitude":"","longitude":"","mobileNo":"0851-1234",
            "name":"North bus station","regionalName":"","restaurants":"","scenics":"","score":"4","sort":0,
            "specialties":"","updateTime":0,"virtualDelete":0},"collectInfo":[]}}""")
        // Only the scenic and food lists are filled; the scenic's name and its grade 5A are
        // asserted, while the empty hotel and specialty lists are not checked.
        StandIn.write("sys/specialty/v2/nearRecommend.json", """{"code":200,"msg":"ok","data":{"scenic":[{"iscenicid":88,"szscenicname":"Yellow fruit falls","gradename":"5A","imglist":[],"list":[]}],
            "deliFood":[{"address":"","browseNum":0,"collectNum":0,"conmentNum":0,"id":"f1","imgList":[],
            "maxPrice":0,"minPrice":0,"mobileNo":"","name":"River fish house","typeName":""}],
            "hotel":[],"specialty":[]}}""")
        val detail = fromHomeList(R.id.tabTraffic, "North bus station") as TrafficDetailActivity
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), "Bus 3 and 5" in texts)
        assertTrue(texts.toString(), "Yellow fruit falls" in texts)
        assertTrue(texts.toString(), "5A" in texts)

        val star = detail.findViewById<View>(R.id.star)
        assertFalse(star.isSelected)
        star.performClick()
        Screens.settle(1500)
        assertTrue(detail.findViewById<View>(R.id.star).isSelected)
        assertTrue(posted("sys/browse/v2/insertCollect").contains("\"titleId\": \"t1\""))
    }

    @Test
    fun restaurantDetailShowsItsCommentsAndTheirPicturesCallsTheMerchantAndIsUncollected() {
        // A collect record c9 for f1 is already posted and the detail reply lists c9 in
        // collectInfo, so the star starts selected; uncollecting must leave c9 out of the posted
        // file.
        StandIn.write("posted/sys/browse/v2/insertCollect.json", """[{"id":"c9","titleId":"f1"}]""")
        StandIn.write("sys/restaurant/v2/shop/f1/{id}.json", """{"code":200,"msg":"ok","data":{
            "collectInfo":[{"id":"c9","titleId":"f1","collectNum":1}],"delifoodlist":[],
            "restaurant":{"address":"3 River Lane","addressNo":"","browseNum":5,"collectNum":1,"conmentNum":1,"id":"f1",
            "imgList":[],"introduce":"Fish from the river","latitude":"","longitude":"","mobileNo":"0851-5555",
            "name":"River fish house","typeName":"Local dishes,Fish"}}}""")
        val detail = fromHomeList(R.id.tabFoods, "River fish house") as FoodsDetailActivity
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), "Fish from the river" in texts)
        assertTrue(texts.toString(), "Lily" in texts)
        assertTrue(texts.toString(), "Very good" in texts)

        detail.findViewById<View>(R.id.contactMerchant).performClick()
        // Robolectric records started intents instead of running them; this takes the dial intent
        // built from mobileNo 0851-5555.
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0851-5555", dial.data.toString())

        val pictures = detail.findViewById<RecyclerView>(R.id.imgRecyclerView)
        assertEquals(2, pictures.adapter!!.itemCount)
        // getChildAt(1) is the second laid-out picture, so the viewer must open on page index 1.
        pictures.getChildAt(1).performClick()
        val viewer = Screens.next(detail, 2000) as BrowserImageActivity
        assertEquals(1, viewer.findViewById<ViewPager2>(R.id.viewPager2).currentItem)

        val star = detail.findViewById<View>(R.id.star)
        assertTrue(star.isSelected)
        star.performClick()
        Screens.settle(1500)
        assertFalse(detail.findViewById<View>(R.id.star).isSelected)
        assertFalse(posted("sys/browse/v2/insertCollect").contains("c9"))
    }

    @Test
    fun hotelDetailShowsItsRoomsWhoseSheetAndPicturesOpen() {
        writeHotel()
        val detail = fromHomeList(R.id.tabRoom, "Garden inn") as RoomDetailActivity
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), "Lake room" in texts)
        // salePrice 188.0 is shown in Double's text form, hence "188.0" and not "188".
        assertTrue(texts.toString(), "188.0" in texts)
        // One shown line must start with the addedInstructions text and end with Wifi, the
        // facility whose value "1" is listed in facilitiesNos; Pool has value "2".
        assertTrue(texts.toString(), texts.any { it.startsWith("补充说明:  No pets") && it.endsWith("Wifi") })
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView binds only rows on screen, so the list is scrolled to its end to bring the
        // comment row into being, then back to the top before detailTxt and Img are tapped.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.settle(300)
        assertTrue(Screens.texts(detail).toString(), "Lily" in Screens.texts(detail))
        list.scrollToPosition(0)
        Screens.settle(300)

        detail.findViewById<View>(R.id.detailTxt).performClick()
        Screens.settle(500)
        // The sheet is the fragment tagged "detail"; if none is shown, casting null fails the
        // test.
        val sheet = detail.supportFragmentManager.findFragmentByTag("detail") as BottomListDialog
        val lines = texts(sheet.requireView())
        // Label and value are joined by a colon and two spaces, and the texts must match exactly.
        assertTrue(lines.toString(), "床型:  Double bed" in lines)
        assertTrue(lines.toString(), "房型介绍:  Looks on the lake" in lines)
        sheet.dismiss()
        Screens.settle(300)

        detail.findViewById<View>(R.id.Img).performClick()
        val viewer = Screens.next(detail, 2000) as BrowserImageActivity
        Screens.settle(300)
        val pager = viewer.findViewById<ViewPager2>(R.id.viewPager2)
        assertEquals(View.VISIBLE, pager.visibility)
        // Two pages, one for each imgList entry of room r1.
        assertEquals(2, pager.adapter!!.itemCount)
    }

    @Test
    fun productDetailShowsTheProductAndItsCommentsAndIsCollected() {
        // Product s1 has an HTML introduce and empty collectInfo, so the first tap must select the
        // star.
        StandIn.write("sys/specialty/v1/shop/s1/{id}.json", """{"code":200,"msg":"ok","data":{"collectInfo":[],
            "content":{"id":"s1","specialtyName":"Green tea","introduce":"<p>Picked in spring</p>","browseNum":7,
            "commentNum":1,"list":[]}}}""")
        val detail = fromHomeList(R.id.tabProduct, "Green tea") as ProductDetailActivity
        val texts = Screens.texts(detail)
        assertTrue(texts.toString(), "Green tea" in texts)
        assertTrue(texts.toString(), "Very good" in texts)
        detail.findViewById<View>(R.id.star).performClick()
        Screens.settle(1500)
        assertTrue(detail.findViewById<View>(R.id.star).isSelected)
        assertTrue(posted("sys/browse/v2/insertCollect").contains("\"titleId\": \"s1\""))
    }

    /**
     * Throws FileNotFoundException when nothing was posted to that path.
     */
    private fun posted(path: String) = File(StandIn.data, "posted/$path.json").readText()

    @Test
    fun aFailedCommentPageOfTheHotelIsAskedAgainFromTheFooter() {
        writeHotel()
        val comments = File(StandIn.data, "sys/comment/v2/shop.json")
        val aside = File(StandIn.data, "comments.aside")
        // Moving the comment reply aside makes the first comment page fail, so Lily is missing
        // until the file is back and the footer, the last adapter position, is tapped.
        comments.renameTo(aside)
        val detail = fromHomeList(R.id.tabRoom, "Garden inn") as RoomDetailActivity
        assertFalse("Lily" in Screens.texts(detail))
        aside.renameTo(comments)
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        Screens.settle(1500)
        assertTrue(Screens.texts(detail).toString(), "Lily" in Screens.texts(detail))
    }

    @Test
    fun anOpenRoomSheetClosesWhenTheHotelScreenIsRebuilt() {
        writeHotel()
        // Built without the home list: setup() takes the screen through create, start and resume
        // with KEY_ID h1.
        val controller = Robolectric.buildActivity(RoomDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity::class.java).putExtra(RoomDetailActivity.KEY_ID, "h1")).setup()
        Screens.settle(1500)
        controller.get().findViewById<View>(R.id.detailTxt).performClick()
        Screens.settle(500)
        // recreate() destroys the activity with the sheet open and builds a new one; the new
        // screen must have no fragment tagged "detail" yet must reload the room list.
        controller.recreate()
        Screens.settle(1500)
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("detail"))
        assertTrue(Screens.texts(controller.get()).toString(), "Lake room" in Screens.texts(controller.get()))
    }

    private fun writeHotel() {
        StandIn.write("sys/hotel/v2/shop/h1/{id}.json", """{"code":200,"msg":"ok","data":{
            "facilities":[{"labelname":"Wifi","value":"1"},{"labelname":"Pool","value":"2"}],"collectInfo":null,
            "hotel":{"addedInstructions":"No pets","address":"2 Garden Road","addressNo":"","browseNum":3,"collectNum":0,
            "commentsNum":1,"createTime":0,"facilitiesNos":"1","id":"h1","imgList":[],"introduce":"A quiet inn",
            "latitude":"","longitude":"","maxPrice":300,"minPrice":188,"mobileNo":"0851-7777","name":"Garden inn",
            "regionalName":"","sort":0,"type":"","typeName":"Inn","updateTime":0},
            "house":[{"bedType":"Double bed","facilities":"Bath","hotelId":"h1","id":"r1",
            "imgList":[{"upadder":"http://127.0.0.1/r1.jpg"},{"upadder":"http://127.0.0.1/r2.jpg"}],
            "introduce":"Looks on the lake","name":"Lake room","salePrice":188.0,"status":1}]}}""")
    }

    /** Starts the program, opens the home tab [tab], taps the row showing [name] and returns the screen it opens. */
    private fun fromHomeList(tab: Int, name: String): Activity {
        val main = Screens.next(Screens.launch(), 5000) as MainActivity
        Screens.settle(1000)
        main.findViewById<View>(tab).performClick()
        Screens.settle(1500)
        row(main.window.decorView, name)!!.performClick()
        // also settles the new screen before returning it, so callers can read its texts at once.
        return Screens.next(main, 3000).also { Screens.settle(2000) }
    }

    /**
     * Depth-first with children in index order: a view that is not VISIBLE hides its whole
     * subtree, and empty texts are left out.
     */
    private fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) out += texts(v.getChildAt(i))
        return out
    }
}

/** The list row (a RecyclerView's child) holding a shown text view that reads [text]. */
fun row(v: View, text: String): View? {
    // Hidden subtrees are skipped, and the first match in depth-first order wins.
    if (v.visibility != View.VISIBLE) return null
    if (v is TextView && v.text.toString() == text) {
        var c: View = v
        // Climbs to the direct child of a RecyclerView; without such an ancestor the climb ends in
        // a failed cast.
        while (c.parent !is RecyclerView) c = c.parent as View
        return c
    }
    if (v is ViewGroup) for (i in 0 until v.childCount) row(v.getChildAt(i), text)?.let { return it }
    return null
}
