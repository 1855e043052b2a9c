/*
 * ProofUploadTest.kt: Follows a travel card purchase whose region check answers 400 into
 * AuthenticationActivity. In one test a photo is picked through the list dialog and a company name
 * is typed. The test then checks the order body that the server kept under posted/. Robolectric
 * shadows grant the permissions, capture the picker intent and feed the picked file back. The
 * w360dp-h800dp qualifier gives every test the same screen size. A second test shows that leaving
 * out the photo stops the order.
 */
package com.lansanix.destination.ui.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.lansanix.Screens
import com.lansanix.destination.AppContext
import com.lansanix.destination.R
import com.lansanix.destination.bean.UserBean
import com.lansanix.destination.persistence.Keys
import com.lansanix.destination.persistence.SharedUtils
import com.lansanix.destination.standin.StandIn
import com.lansanix.destination.ui.UploadSuccessActivity
import com.lansanix.destination.ui.authentication.activity.AuthenticationActivity
import com.lansanix.destination.ui.destination.travelcard.TravelCardDetailActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Proof upload: a buyer the region check refuses sends a photo and a company name, and the card order is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ProofUploadTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Forces StandIn's initialiser before the Application exists.
            StandIn.url
        }

        /**
         * Shared by the reply written in data() and by kept(). It starts with a slash, so it joins
         * "posted" without one.
         */
        const val ORDER_PATH = "/tourcard/tourcard/v1/saveTourCardOrder"
    }

    @Before
    fun data() {
        StandIn.reset()
        SharedUtils.initDefaultShared(RuntimeEnvironment.getApplication())
        // Not a first run, so nothing opens the guide.
        SharedUtils.get().saveBoolean(Keys.isFirstEnterApp, false)
        // Card 12 is served, matching the id passed to TravelCardDetailActivity.launch and the
        // cardId checked later.
        StandIn.write("tourcard/tourcard/v1/getTourCard.json", """{"code":200,"msg":"ok","data":{"own":0,"data":{
            "id":12,"name":"Valley annual card","price":99.0,"periodType":0,"periodNumber":1,"usePeriod":-1,
            "bankCardFlag":-1,"imageAddr":"","imageUrl":"","code":"C12","iscenicids":"40","timesFlag":0,"effectiveTimes":0,
            "identityCardAreas":"","identityCardFlag":-1,"scenics":"Cloud Peak","descpt":"Free entry"}}}""")
        StandIn.write("ticket/coupon/v1/queryCurrentCoupons.json", """{"code":200,"msg":"ok"}""")
        // The refusing region answer that makes the buy button open the proof screen.
        StandIn.write("tourcard/tourcard/v1/verifyIsGuangyuan.json", """{"code":400,"msg":"nopass"}""")
        // The url in this upload reply is what the kept order must contain.
        StandIn.write("sys/fileUpload/v1/uploadPic.json", """{"code":200,"msg":"ok","data":{"upid":7,"info":{"md5":"","size":"3","url":"http://127.0.0.1/up/proof.jpg"}}}""")
        StandIn.write("$ORDER_PATH.json", """{"code":200,"msg":"ok","data":"@record"}""")
        AppContext.get().loginManager.setAndLogin(UserBean().apply { usid = "u1001"; access_token = "t1" })
        // Set after login, so the card screen starts with the user already real-named.
        AppContext.get().otherInfoManager.otherInfo.isRealName = true
    }

    /**
     * The file is posted/tourcard/tourcard/v1/saveTourCardOrder.json, and it exists only once the
     * order request was sent.
     */
    private fun kept(): File = File(StandIn.data, "posted$ORDER_PATH.json")

    /** The proof screen as the card's buy button opens it when the region check refuses. */
    private fun proofScreen(): AuthenticationActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TravelCardDetailActivity.launch(host, "12")
        val detail = Screens.next(host, 2000) as TravelCardDetailActivity
        // Lets the card details load before Buy is tapped.
        Screens.settle(1500)
        detail.findViewById<View>(R.id.buyBtn).performClick()
        return (Screens.next(detail, 3000) as AuthenticationActivity).also { Screens.settle(300) }
    }

    @Test
    fun aPhotoAndCompanyNameAreUploadedAndTheOrderKept() {
        val auth = proofScreen()
        // Granted before the tap, so the page can go straight to its chooser without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        auth.findViewById<View>(R.id.addFileImg).performClick()
        // Picks the list's second entry, the one that leads to a content pick.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.notify_dialog_lv).performItemClick(null, 1, 1)
        val pick = shadowOf(auth).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(auth).nextStartedActivity // the picker, also listed among plain starts
        // A three-byte file in the app cache, whose file: Uri is returned as the picked photo.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "proof.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Delivers the result to the request the page started, which is how it gets the photo.
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Screens.settle(300)
        auth.findViewById<EditText>(R.id.companyNameEdit).setText("Hill School")
        auth.findViewById<View>(R.id.summitBtn).performClick()
        // Up to 5 s for the upload and the order request, which ends on UploadSuccessActivity.
        val next = Screens.next(auth, 5000)
        assertTrue("$next", next is UploadSuccessActivity)
        val order = kept().readText()
        // The body must contain the typed company name and the url from the upload reply.
        assertTrue(order, order.contains("1;0;Hill School") && order.contains("http://127.0.0.1/up/proof.jpg"))
        assertTrue(order, order.contains("\"cardId\": \"12\""))
    }

    @Test
    fun withoutAPhotoTheProofIsRefusedAndNoOrderSent() {
        // No photo is picked on this screen.
        val auth = proofScreen()
        auth.findViewById<EditText>(R.id.companyNameEdit).setText("Hill School")
        auth.findViewById<View>(R.id.summitBtn).performClick()
        Screens.settle(500)
        // The photo check must refuse the submit even though a company name is filled in.
        assertEquals("请选择证明资料", ShadowToast.getTextOfLatestToast())
        assertFalse(kept().exists())
    }
}
