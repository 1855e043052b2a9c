/*
 * Pins down the input rules of ValidateUtil and RegExpValidatorUtils. One test feeds values that
 * must pass, the other values that must be refused, each with a bare Activity so
 * isSpecialCharacter can show its toast.
 */
package com.lansanix.yilvbao.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The rules of ValidateUtil and RegExpValidatorUtils that the order and profile screens apply. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    @Test
    public void acceptsWellFormedValues() throws Exception {
        assertTrue(ValidateUtil.checkIdCard("11010519491231002X"));
        // A lower-case x is accepted as the check character, surrounding spaces are ignored, and
        // the 15-digit form is accepted too.
        assertTrue(ValidateUtil.checkIdCard("11010519491231002x"));
        assertTrue(ValidateUtil.checkIdCard(" 11010519491231002X "));
        assertTrue(ValidateUtil.checkIdCard("110105491231002"));
        assertTrue(ValidateUtil.isNumeric("13800000000"));
        assertTrue(RegExpValidatorUtils.IsUrl("http://www.example.com/upload/a.jpg?w=1"));
        // The scheme is matched regardless of case, and IP hosts with ports pass.
        assertTrue(RegExpValidatorUtils.IsUrl("HTTPS://127.0.0.1:8080"));
        assertTrue(RegExpValidatorUtils.IsUrl("ftp://files.example.com/x"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Chinese letters, Latin letters and a space count as ordinary characters, and no toast is
        // shown when the value passes.
        assertFalse(ValidateUtil.isSpecialCharacter(activity, "张三 Li"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // idCardSafe keeps the first 6 and last 4 characters and masks the 8 between. phoneSafe
        // keeps 3 and 4 around four asterisks, and a 7-digit value comes back unchanged.
        assertEquals("110105********002X", ValidateUtil.idCardSafe("11010519491231002X"));
        assertEquals("138****5678", ValidateUtil.phoneSafe("13812345678"));
        assertEquals("1234567", ValidateUtil.phoneSafe("1234567"));

        // encrypt is checked by decrypting with DES/ECB/PKCS5Padding. DESKeySpec uses only the
        // first 8 key bytes, so a key built from the first 8 characters of the longer key decrypts
        // the result, which is Base64 text.
        String encrypted = ValidateUtil.encrypt("T20240101001", "orderkey-long");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("orderkey".getBytes("UTF-8"))));
        assertEquals("T20240101001", new String(cipher.doFinal(Base64.decode(encrypted)), "UTF-8"));
    }

    @Test
    public void refusesMalformedValues() {
        assertFalse(ValidateUtil.checkIdCard(null));
        // Refused here: a wrong check character, an impossible day of month, 17 digits, a region
        // part starting with 0, and a 15-digit number with month 13.
        assertFalse(ValidateUtil.checkIdCard("110105194912310021"));
        assertFalse(ValidateUtil.checkIdCard("110105194902300020"));
        assertFalse(ValidateUtil.checkIdCard("11010519491231002"));
        assertFalse(ValidateUtil.checkIdCard("010105194912310026"));
        assertFalse(ValidateUtil.checkIdCard("110105491331002"));
        assertFalse(ValidateUtil.isNumeric(null));
        assertFalse(ValidateUtil.isNumeric(""));
        assertFalse(ValidateUtil.isNumeric("1380000000a"));
        assertFalse(RegExpValidatorUtils.IsUrl(null));
        // A missing scheme, a bare path and a space in the path are all refused.
        assertFalse(RegExpValidatorUtils.IsUrl("www.example.com/a.jpg"));
        assertFalse(RegExpValidatorUtils.IsUrl("/upload/a.jpg"));
        assertFalse(RegExpValidatorUtils.IsUrl("http://www.example.com/a b.jpg"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A special character such as @ returns true and shows the refusal toast.
        assertTrue(ValidateUtil.isSpecialCharacter(activity, "张三@"));
        assertEquals("不能包含特殊字符", ShadowToast.getTextOfLatestToast());
    }
}
