/*
 * Covers BankListActivity with one bound card served by StandIn and a successful unbind response,
 * for a user logged in through the login manager. banks() opens the list from a bare host activity
 * and waits for it to load. One test reads the card row, opens its dialog, unbinds it and expects
 * an empty list. The other checks that the add button starts the bind page for a result.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import android.widget.ListView
import android.widget.TextView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.BankListActivity
import com.lansanix.destination.ui.BindBankCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Bank cards, opened as the mine tab's BankListLoginAction opens them: the list, unbind, the bind page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class BankListTest {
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
        // trimMargin drops everything up to and including the leading "|" of the second line,
        // leaving valid JSON with a single card.
        StandIn.write("ec/bindBank/v1/getBankList.json", """{"code":200,"msg":"success","data":[
            |{"bindAgrNo":"b1","accountNo":"6222****1234","phone":"13800138000","id":1,"bank":{"bankCode":"icbc","bankName":"Bank One","id":3}}]}""".trimMargin())
        StandIn.write("ec/bindBank/v1/jiebangUserBank.json", """{"code":200,"msg":"success","data":{}}""")
        // Logging in directly gives the bank requests usid u1001 and token t1 without the login
        // screen.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    /**
     * Opens the list from a bare Robolectric host and settles 500 ms so the card request has
     * answered before assertions run.
     */
    private fun banks(): BankListActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BankListActivity.goto(host)
        val banks = Screens.next(host, 1000) as BankListActivity
        Screens.settle(500)
        return banks
    }

    @Test
    fun aListedCardIsUnbound() {
        val banks = banks()
        val list = banks.findViewById<ListView>(R.id.bank_list_lv)
        // ListView wraps its adapter when footers are added and the wrapper's count includes them,
        // so footers are subtracted to count cards alone.
        assertEquals(1, list.adapter.count - list.footerViewsCount)
        // The row is built straight from the adapter, which does not depend on the ListView having
        // laid out its children.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Bank One", row.findViewById<TextView>(R.id.bank_card_name).text.toString())
        assertEquals("6222****1234", row.findViewById<TextView>(R.id.bank_card_end).text.toString())
        list.performItemClick(row, 0, 0)
        val title = Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The dialog title must contain the formatted title resource for this card number, and
        // some text must end with the number itself.
        assertTrue(title.toString(), title.contains(banks.getString(R.string.my_bank_car_dialog_title, "6222****1234")))
        assertTrue(title.toString(), title.any { it.endsWith("6222****1234") })
        // Item 0 of the dialog's list is the unbind action. A null view is enough for
        // performItemClick to fire the listener.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.notify_dialog_lv).performItemClick(null, 0, 0)
        Screens.settle(1000)
        assertEquals(banks.getString(R.string.my_bank_car_unbind_success), ShadowToast.getTextOfLatestToast())
        // After a successful unbind the card is gone from the same adapter.
        assertEquals(0, list.adapter.count - list.footerViewsCount)
    }

    @Test
    fun theAddButtonOpensTheBindPage() {
        val banks = banks()
        banks.findViewById<android.view.View>(R.id.sure).performClick()
        // The add button starts BindBankCardActivity for a result, with request code 1100 checked
        // below.
        val started = shadowOf(banks).nextStartedActivityForResult
        assertEquals(BindBankCardActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1100, started.requestCode)
    }
}
