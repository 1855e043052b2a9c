/*
 * Walks the order screens opened by ContainerActivity.launch with ORDER: the list row, then
 * OrderDetailActivity, then either refund or pay. The detail helper writes a detail reply whose
 * pmcd sets the order's state, opens the list, checks the first row and taps its action button.
 * Each test therefore only picks the state code and works on the detail screen it gets back. A
 * refund ends in MainActivity on its second page, and paying ends in WebPayActivity with the URL
 * from getReturnUrlForApp.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.MainActivity
import com.lansanix.destination.ui.WebPayActivity
import com.lansanix.destination.ui.container.ContainerActivity
import com.lansanix.destination.ui.mine.order.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Orders, opened as the mine header's orders entry opens them (ContainerActivity ORDER): the list, the detail, pay, refund. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class OrderTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value is discarded, so only the side effect of reading StandIn.url once before
            // the class runs counts.
            StandIn.url
        }
    }

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        // The same list reply serves both the full list and the status-filtered list, so either
        // request shows the one order.
        val list = """{"code":200,"msg":"success","data":{"PaginationSupport":{"items":[{"orid":"o1","ordersource":"","strddzt":"PAID",
            |"mont":80,"numb":2,"szcrowdkindname":"Adult","dtstartdate":"2026-12-20","ddzt":"02","orda":"2026-12-14","sztickettypename":"Gate ticket"}]}}}""".trimMargin()
        StandIn.write("ec/orderManage/orderViewList.json", list)
        StandIn.write("ec/orderManage/orderViewListbyddzt.json", list)
        // The pay link points at the StandIn server so the started intent's extra can be compared
        // with it exactly.
        StandIn.write("ec/book/getReturnUrlForApp.json", """{"code":200,"msg":"success","data":"${StandIn.url}/pay/o1.html"}""")
        StandIn.write("ec/orderManage/v1/backOrderAll.json", """{"code":200,"msg":"success","data":{}}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    /**
     * pmcd goes into the detail reply before anything opens, so the detail shows the state the
     * test names: 02 for a paid order, 00 for an unpaid one.
     */
    private fun detail(pmcd: String): OrderDetailActivity {
        StandIn.write("ec/orderManage/orderDetailView.json", """{"code":200,"msg":"success","data":{"orderTicket":"T-0001",
            |"orderInfo":{"pmcd":"$pmcd","amnt":80.0,"orda":"2026-12-14","orti":"10:00:00","scenicId":"sc1","mOrid":"o1","dtstartdate":"2026-12-20",
            |"ornm":"Ann","orph":"13800138000","orhm":"11010519491231002X"},"productInfo":{"szcrowdkindname":"Adult","ipeoplenumrange":"2"},
            |"tourist":[{"tourName":"Ann","idNumber":"11010519491231002X"}]}}""".trimMargin())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContainerActivity.launch(host, ContainerActivity.ORDER)
        val orders = Screens.next(host, 1000) as ContainerActivity
        Screens.settle(500)
        val list = orders.findViewById<ListView>(R.id.order_detail_lv)
        // The row is built straight from the adapter without a layout pass; position 0 is the only
        // order in the reply.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Gate ticket", row.findViewById<TextView>(R.id.order_scene_name).text.toString())
        assertEquals("PAID", row.findViewById<TextView>(R.id.order_status).text.toString())
        // The play time text carries a prefix, so only its ending is compared with the start date.
        assertTrue(row.findViewById<TextView>(R.id.order_play_time).text.endsWith("2026-12-20"))
        // The row's action button opens the detail of that order.
        row.findViewById<View>(R.id.actionBtn).performClick()
        val detail = Screens.next(orders, 1000) as OrderDetailActivity
        Screens.settle(500)
        return detail
    }

    @Test
    fun aPaidOrderShowsItsQrCodeAndIsRefunded() {
        val detail = detail("02")
        // Code 02 must show exactly the status text given here.
        assertEquals("待出行", detail.findViewById<TextView>(R.id.orderDetail_status).text.toString())
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out binds the detail rows so child 1 can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Child 1 of the detail list holds the QR image, which must be visible and already drawn.
        val qr = list.getChildAt(1).findViewById<ImageView>(R.id.Img)
        assertEquals(View.VISIBLE, qr.visibility)
        assertTrue(qr.drawable != null)

        val refund = detail.findViewById<TextView>(R.id.ticketOrderDetail_buy_btn)
        assertEquals(detail.getString(R.string.order_ticket_refund), refund.text.toString())
        refund.performClick()
        // Picking item 0 of the refund dialog sends the refund and leads to the next started
        // intent.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.notify_dialog_lv).performItemClick(null, 0, 0)
        val started = Screens.nextIntent(detail, 5000)
        // MainActivity is singleTask: the one already open gets the intent and shows the page it asks for.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(started).get()
        // Page 1 of the pager is the page the refund intent asks for.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun anUnpaidOrderOpensThePayPage() {
        // Code 00 is unpaid, so the bottom button must read the to-pay text and show an expiry
        // time.
        val detail = detail("00")
        val pay = detail.findViewById<TextView>(R.id.ticketOrderDetail_buy_btn)
        assertEquals(detail.getString(R.string.order_to_pay), pay.text.toString())
        // The order time in the reply is 10:00:00, so the expiry text must contain 10:30, thirty
        // minutes later.
        assertTrue(Screens.text(detail, R.id.expirationTxt).contains("10:30"))
        pay.performClick()
        val started = Screens.nextIntent(detail, 5000)
        // The pay button starts WebPayActivity with the link from getReturnUrlForApp.
        assertEquals(WebPayActivity::class.java.name, started!!.component!!.className)
        assertEquals("${StandIn.url}/pay/o1.html", started.getStringExtra(com.lansanix.destination.ui.WebActivity.urlKey))
    }
}
