/*
 * Stateless helpers for text: stripping or detecting whitespace, masking the middle of a string,
 * shifting a date-time text by minutes, bolding a leading part of a SpannableString, and joining
 * or splitting year-month-day text. Parsing helpers fall back to the input or null instead of
 * throwing.
 */
package com.lansanix.destination.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan

import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class StringUtils {
    companion object {

        fun removeBlank(src: String?): String {
            src?.let {
                // Removes only tabs, carriage returns and line feeds; spaces are kept.
                return Pattern.compile("\t|\r|\n").matcher(src).replaceAll("")
            }
            return ""
        }


        //用户名中是否包含空格、制表符、换页符等空白字符的其中任意字符。
        fun haveEmpty(src: String): Boolean {
            return Pattern.compile("\\s").matcher(src).find()

        }


        fun floatToString(value: Float, precision: Int = 2): String {

            return value.toString()
        }

        //把字符串src中从start_length到(长度-end_length)之间的内容用hide代替,长度不超过两者较大值时原样返回
        fun getAbbreviationString(
            src: String,
            start_length: Int,
            end_length: Int,
            hide: Char
        ): String {
            if (TextUtils.isEmpty(src)) return src

            val length = Math.max(start_length, end_length)
            val start: Int
            val end: Int
            // Masking happens only when the text is longer than the larger kept length; otherwise
            // start and end are 0 and the text returns unchanged. If the kept lengths together
            // reach the length, start is not below end, so nothing is hidden.
            if (src.length > length) {
                start = start_length
                end = src.length - end_length
            } else {
                start = 0
                end = 0
            }

            var sequence = src.toCharArray()
            var str_builder = StringBuilder()

            // Example via safePhone on 11 characters: start 3, end 7, so indices 3 to 6 become
            // '*'.
            sequence.forEachIndexed { index, char ->
                if (index >= start && index < end)
                    str_builder.append(hide)
                else
                    str_builder.append(char)

            }
            return str_builder.toString()
        }

        fun safePhone(phone: String): String {
            return getAbbreviationString(phone, 3, 4, '*')
        }

        fun safeIdCard(idCard: String): String {
            return getAbbreviationString(idCard, 6, 4, '*')
        }

        //时间加上分钟
        fun timeAddMinute(date: String, time: String, minute: Int): String {

            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            if (date.isEmpty() && time.isEmpty()) {
                return ""
            }

            val dateTimeStr = date.plus(" ").plus(time)

            return try {
                // Both halves must match yyyy-MM-dd HH:mm:ss; on a parse failure the joined text
                // is returned as is.
                dateFormat.format(Date(dateFormat.parse(dateTimeStr).time + minute * 60 * 1000))
            } catch (e: Exception) {
                dateTimeStr
            }
        }

        fun ToStartBold(
            bold: String,
            normal: String,
            divider: Boolean = true
        ): SpannableString {
            val result: SpannableString = if (divider)
                // With divider a single space separates the parts; the bold span below covers only
                // bold's characters, not the space.
                SpannableString(bold.plus(" ").plus(normal))
            else
                SpannableString(bold.plus(normal))
            //加粗
            result.setSpan(StyleSpan(Typeface.BOLD), 0, bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return result
        }

        //拼接时间，年、月、日
        fun spliceTime(year: String, month: String, day: String, c: Char = '-'): String {
            return year + c + month + c + day
        }

        //拆分时间，年、月、日
        fun split(time: String?, c: Char = '-'): Array<String>? {
            return try {
                time?.split(c)?.toTypedArray()
            } catch (e: Exception) {
                null
            }
        }

        //拆分时间并转为整数，年、月、日
        fun splitToInt(time: String?, c: Char = '-') = try {
            // A non-numeric part makes toInt throw, which yields null for the whole result.
            split(time, c)?.map { it.toInt() }?.toTypedArray()
        } catch (e: Exception) {
            null
        }

    }
}
