/*
 * Each test hands fixed strings, or dates counted from today, to the string extensions and
 * Extension helpers and asserts the result; no state passes between tests, so they can run in any
 * order.
 */
package com.lansanix.destination.utils

import android.app.Application
import com.lansanix.destination.utils.Extension.toStarString
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The input checks, masking and renew windows that the login, contact and travel-card screens rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesTest {
    @Test
    fun phoneMailAndIdCardChecks() {
        assertTrue("13800138000".isPhone())
        // A second digit of 2, ten digits, an empty string and null all fail; null yields false
        // instead of throwing, because the receiver is a nullable String.
        listOf("12800138000", "1380013800", "", null).forEach { assertFalse("$it", it.isPhone()) }
        assertTrue("a.b@example.com".isEMail())
        assertTrue("12345@qq.com".isEMail())
        // A five-digit numeric name before the at sign passes, but one with a leading zero or only
        // four digits fails.
        listOf("01234@qq.com", "1234@qq.com", "no-at-sign", null).forEach { assertFalse("$it", it.isEMail()) }
        assertTrue("11010519491231002X".isIdCard())
        // A month of 13, a final A and the 15-digit form are refused, while a final X passes
        // above.
        listOf("110105194913310021", "11010519491231002A", "110105491231002", null).forEach { assertFalse("$it", it.isIdCard()) }
    }

    @Test
    fun starMasking() {
        // The end index is exclusive: indices 3 to 6 become stars, the same four characters the
        // inclusive range 3..6 covers on the next line.
        assertEquals("138****8000", Extension.encodeStarString("13800138000", 3, 7))
        assertEquals("138****8000", "13800138000".toStarString(3..6))
        // An end past the string stops at its length, so only indices 2 and 3 of the four
        // characters are masked.
        assertEquals("12**", Extension.encodeStarString("1234", 2, 9))
    }

    @Test
    fun renewWindows() {
        // Building dates from the current day keeps the window checks valid whatever day the tests
        // run.
        fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)
        // With 30 and 5, a date 10 days ahead or 5 days past is inside the window, and one 31 days
        // ahead or 6 days past is outside.
        assertTrue(Extension.isRenewDate(day(10), 30, 5))
        assertTrue(Extension.isRenewDate(day(-5), 30, 5))
        assertFalse(Extension.isRenewDate(day(31), 30, 5))
        assertFalse(Extension.isRenewDate(day(-6), 30, 5))
        // An unparsable date gives false rather than an exception.
        assertFalse(Extension.isRenewDate("not a date", 30, 5))
        // Today's date still passes and yesterday's fails, so the date itself is the last day that
        // counts.
        assertTrue(Extension.isRenewDateInValidateDate(day(0), 30))
        assertFalse(Extension.isRenewDateInValidateDate(day(-1), 30))
    }
}
