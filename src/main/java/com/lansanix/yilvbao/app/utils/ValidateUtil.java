/*
 * Input checks and display helpers. Identity-card numbers are checked by pattern, strict birth
 * date and check character. Digit and special-character tests, masking of card and phone numbers,
 * and DES encryption of an order id sit alongside. The date checks share one private helper, as
 * does the masking.
 */
package com.lansanix.yilvbao.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ValidateUtil {
    /**
     * Group 1 captures the eight birth-date digits after the first six.
     */
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(\\d{8})\\d{3}[0-9Xx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{5}(\\d{6})\\d{3}$");
    /**
     * One weight per leading digit, 17 in all, matched by index.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11.
     */
    private static final char[] ID_CARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern SPECIAL_CHARACTER = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\\\\\[\\].<>/?\"￥…（）—【】‘’；：“”。，、？《》！]");

    /**
     * A resident identity card number: 18 characters with a valid birth date and check character,
     * or the old 15-digit form with a valid birth date.
     */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        Matcher matcher18 = ID_CARD_18.matcher(idCard);
        if (matcher18.matches()) {
            if (!isDate("yyyyMMdd", matcher18.group(1))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The pattern guarantees the first 17 characters are digits, so subtracting '0'
                // gives each digit's value.
                sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
            }
            // Example: a weighted sum leaving remainder 2 requires 'X', or 'x' thanks to
            // toUpperCase, as the last character.
            return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK[sum % 11];
        }
        Matcher matcher15 = ID_CARD_15.matcher(idCard);
        // The 15-character form has a two-digit year and no check character, so only the pattern
        // and the date are checked.
        return matcher15.matches() && isDate("yyMMdd", matcher15.group(1));
    }

    private static boolean isDate(String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * True when the text holds a special character; the user is then told so.
     */
    public static boolean isSpecialCharacter(Context context, String str) {
        // find() looks for any occurrence, so one such character anywhere is enough; the toast
        // shows before true is returned.
        if (str != null && SPECIAL_CHARACTER.matcher(str).find()) {
            MToast.MToastShort(context, "不能包含特殊字符");
            return true;
        }
        return false;
    }

    /**
     * The first 6 and last 4 characters stay, the rest become '*'.
     */
    public static String idCardSafe(String idCard) {
        return hide(idCard, 6, 4);
    }

    /**
     * The first 3 and last 4 characters stay, the rest become '*'.
     */
    public static String phoneSafe(String phone) {
        return hide(phone, 3, 4);
    }

    private static String hide(String src, int startLength, int endLength) {
        // Null, empty and too-short texts come back unchanged; a 7-character phone keeps 3 + 4 and
        // so hides nothing.
        if (TextUtils.isEmpty(src) || src.length() <= startLength + endLength) {
            return src;
        }
        StringBuilder builder = new StringBuilder(src.substring(0, startLength));
        // Example: "13812345678" keeps "138" and "5678" and gives "138****5678".
        for (int i = startLength; i < src.length() - endLength; i++) {
            builder.append('*');
        }
        builder.append(src.substring(src.length() - endLength));
        return builder.toString();
    }

    /**
     * The order id DES-encrypted (ECB, PKCS5 padding) with the order's key, Base64 without line
     * breaks. The key must be at least 8 bytes; its first 8 are used.
     */
    public static String encrypt(String orid, String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // ECB is deterministic, so the same id with the same key always gives the same text;
        // padding makes the cipher bytes a multiple of 8.
        return Base64.encode(cipher.doFinal(orid.getBytes("UTF-8")));
    }
}
