/*
 * Holds the two hash keys shared with the server and computes MD5 as a lower-case hex string.
 */
package com.lansanix.yilvbao.app.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {
    /**
     * Key appended to the Base64 parameters of a signed request and to the data of a signed reply
     * before they are hashed. The production key is not part of the project: this is the test
     * value that the stand-in server shares.
     */
    public static final String MD5KEY = "yilvbao-test-md5key";
    /**
     * Key appended to a password before it is hashed (EctripMd5.md5) and to every text EctripMd5
     * hashes. Test value shared with the stand-in server, like MD5KEY.
     */
    public static final String MD5KEY_PWD = "yilvbao-test-pwdkey";

    /**
     * MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String MD5Hex(String str) {
        try {
            // A null text throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf drops the
                // sign bits the shift carries in from a negative byte, so 0xA5 becomes "a5".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions become unchecked, since every Java platform must provide MD5
            // and UTF-8.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
