/*
 * Strips HTML to plain text with Jsoup, passing null through unchanged.
 */
package com.lansanix.yilvbao.app.utils;

import org.jsoup.Jsoup;

public class RemoveLabel {

    /**
     * The text of an HTML fragment without its tags, entities decoded.
     */
    public static String remove(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.parse(html).text();
    }
}
