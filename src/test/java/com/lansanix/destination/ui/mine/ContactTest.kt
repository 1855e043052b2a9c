/*
 * Covers frequent travellers: listing, adding with ID checks, picking a birthday on a wheel,
 * editing and deleting. Save requests are recorded by StandIn under "posted" plus the save path in
 * StandIn.data. The list and save responses point their items at that record with "@posted:", so
 * the list shows whatever was last saved. contacts() opens the list, rows() forces RecyclerView
 * layout, type() fills a field found by its title, add() fills three fields and saves, and
 * editKept() seeds a saved traveller and opens it for editing. Assertions read the saved record
 * back as JSON.
 */
package com.lansanix.destination.ui.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.mine.contact.ContactActivity
import com.lansanix.destination.ui.mine.contact.EditContactActivity
import com.lansanix.wheel.WheelView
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Frequent travellers, opened as the mine tab's ContactLoginAction opens them: list, add (birthday on the wheel), edit, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ContactTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Read only so StandIn initialises before the class's tests.
            StandIn.url
        }

        const val SAVE = "/ec/th/v1/saveTicketHolderUser"
    }

    /**
     * Holds what the save request sent. It is absent until a save happens, which the invalid-ID
     * test relies on.
     */
    private val kept = File(StandIn.data, "posted$SAVE.json")

    @Before
    fun data() {
        StandIn.reset()
        StandIn.write("users.json", """[{"usid":"u1001","mobile":"13800138000","password":"pass1234"}]""")
        // The list and save endpoints return the same body, so both show the saved travellers
        // right after a save.
        val list = """{"code":200,"msg":"success","data":{"PaginationSupport":{"items":"@posted:$SAVE"}}}"""
        StandIn.write("ec/th/v1/viewlistTicketHolder.json", list)
        StandIn.write("ec/th/v1/saveTicketHolderUser.json", list)
        StandIn.write("ec/th/v1/deleteTicketHolder.json", """{"code":200,"msg":"success"}""")
        // Logging in directly gives the traveller requests usid u1001 and token t1.
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
    }

    private fun contacts(): ContactActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContactActivity.launch(host)
        val contacts = Screens.next(host, 1000) as ContactActivity
        Screens.settle(500)
        return contacts
    }

    /**
     * Measures and lays out the RecyclerView at 1080 px wide and up to 8000 px tall so it binds
     * its rows, then returns the attached children in order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * single throws unless exactly one row has this title and an input field, so a title row
     * without an editor is never picked.
     */
    private fun type(edit: EditContactActivity, title: Int, value: String) {
        rows(edit.findViewById(R.id.recyclerView))
            .single { it.findViewById<TextView>(R.id.titleTxt)?.text == edit.getString(title) && it.findViewById<View>(R.id.valueEdit) != null }
            .findViewById<EditText>(R.id.valueEdit).setText(value)
    }

    private fun add(idNo: String): EditContactActivity {
        val contacts = contacts()
        contacts.findViewById<View>(R.id.addContactLayout).performClick()
        val edit = Screens.next(contacts, 1000) as EditContactActivity
        type(edit, R.string.cn_name, "Bo Wang")
        type(edit, R.string.id_no, idNo)
        type(edit, R.string.phone_number, "13900139000")
        edit.findViewById<View>(R.id.saveTxt).performClick()
        // Saving is asynchronous. The loop settles in 50 ms steps for up to 5 s and returns even
        // if the screen stayed open, leaving the outcome to each test's assertions.
        val end = System.currentTimeMillis() + 5_000
        while (!edit.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        return edit
    }

    @Test
    fun anAddedTravellerIsSavedAndListed() {
        // The ID is typed with a lowercase final x so the test can check how it is saved.
        val edit = add("11010519491231002x")
        assertTrue(edit.isFinishing)
        assertEquals(edit.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        val record = JsonParser.parseString(kept.readText()).asJsonArray.single().asJsonObject
        assertEquals("Bo Wang", record["username"].asString)
        // The final x is saved upper-case, and birthdate is taken from the eight digits after the
        // six-digit prefix, hyphenated as year, month and day.
        assertEquals("11010519491231002X", record["zjhm"].asString)
        assertEquals("1949-12-31", record["birthdate"].asString)
        // Action "1" marks a new traveller. An edit saves "2" instead.
        assertEquals("1", record["action"].asString)

        val texts = Screens.texts(contacts())
        // The list masks an 18-character ID to its first six and last four characters, with eight
        // asterisks between.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bo Wang", "110105******002X", "13900139000")))
    }

    @Test
    fun anInvalidIdCardNumberShowsTheMessageAndSavesNothing() {
        // A ten-character number fails validation, so the screen stays open and no save request is
        // made.
        val edit = add("1101051949")
        assertFalse(edit.isFinishing)
        assertEquals(edit.getString(R.string.id_null_or_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(kept.exists())
    }

    @Test
    fun theBirthdayIsPickedOnTheWheel() {
        val contacts = contacts()
        contacts.findViewById<View>(R.id.addContactLayout).performClick()
        val edit = Screens.next(contacts, 1000) as EditContactActivity
        fun birthday() = rows(edit.findViewById(R.id.recyclerView))
            .single { it.findViewById<TextView>(R.id.titleTxt)?.text == edit.getString(R.string.birthday) }
        birthday().performClick()
        val wheel = ShadowDialog.getLatestDialog()
        // The first wheel holds the year. Item 90 must give the year prefix asserted below, which
        // fixes where the wheel's range starts.
        wheel.findViewById<WheelView>(R.id.first).currentItem = 90
        wheel.findViewById<View>(R.id.sure).performClick()
        Screens.settle(200)
        val shown = birthday().findViewById<EditText>(R.id.valueEdit).text.toString()
        assertTrue(shown, shown.startsWith("1990-"))
    }

    private fun editKept(): EditContactActivity {
        // Writing the record file directly makes the list show an existing traveller without a
        // save request.
        StandIn.write("posted$SAVE.json",
            """[{"seq":"s1","username":"Ann Lee","zjhm":"11010519491231002X","mobile":"13800138000","sex":0,"isfirst":1,"zjlb":"01"}]""")
        val contacts = contacts()
        // Only a traveller row has editImg, so this picks the seeded traveller among the list's
        // other rows.
        val row = rows(contacts.findViewById(R.id.recyclerView)).single { it.findViewById<View>(R.id.editImg) != null }
        assertEquals("Ann Lee", row.findViewById<TextView>(R.id.contactNameTxt).text.toString())
        row.findViewById<View>(R.id.editImg).performClick()
        return Screens.next(contacts, 1000) as EditContactActivity
    }

    @Test
    fun aShortDocumentNumberIsListedAsItIs() {
        // An eight-character document number is shown in full, because the masking in the earlier
        // test applies to 18-character IDs.
        StandIn.write("posted$SAVE.json",
            """[{"seq":"s2","username":"Bo Wang","zjhm":"E1234567","mobile":"13900139000","sex":1,"isfirst":0,"zjlb":"02"}]""")
        val texts = Screens.texts(contacts())
        assertTrue(texts.toString(), texts.containsAll(listOf("Bo Wang", "E1234567")))
    }

    @Test
    fun anEditedTravellerReplacesTheKeptOne() {
        val edit = editKept()
        type(edit, R.string.phone_number, "13700137000")
        edit.findViewById<View>(R.id.saveTxt).performClick()
        val end = System.currentTimeMillis() + 5_000
        while (!edit.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        assertTrue(edit.isFinishing)
        val record = JsonParser.parseString(kept.readText()).asJsonArray.single().asJsonObject
        // The edit keeps the record's seq "s1" and changes only the phone, so the saved record
        // replaces the old one instead of adding another.
        assertEquals("s1", record["seq"].asString)
        assertEquals("13700137000", record["mobile"].asString)
        assertEquals("2", record["action"].asString)
    }

    @Test
    fun aTravellerOpenedFromTheListIsDeleted() {
        val edit = editKept()
        // Exactly one row has a delete button, and it must be visible for a traveller opened from
        // the list.
        val delete = rows(edit.findViewById(R.id.recyclerView)).map { it.findViewById<View>(R.id.deleteTxt) }.single { it != null }
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        val end = System.currentTimeMillis() + 5_000
        while (!edit.isFinishing && System.currentTimeMillis() < end) Screens.settle(50)
        assertTrue(edit.isFinishing)
        assertEquals(edit.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast())
        // After deletion the saved record list is empty.
        assertEquals(0, JsonParser.parseString(kept.readText()).asJsonArray.size())
    }
}
