/*
 * Turns XML response strings into beans or single values with an Android pull parser. Each method
 * walks the events from the start until END_DOCUMENT, reacts only to the tags it knows, and reads
 * leaf text with nextText. Any exception, including one from null input, is printed and the method
 * returns null. For the two string parsers, null can also mean that no result tag was found.
 */
package com.lansanix.yilvbao.app.utils.parser;

import android.util.Xml;

import com.lansanix.yilvbao.app.bean.IdcardTypeBean;
import com.lansanix.yilvbao.app.bean.UserBean;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Parser {
    public static ArrayList<IdcardTypeBean> parserIdcard(String xml) {
        XmlPullParser parser = Xml.newPullParser();
        ArrayList<IdcardTypeBean> list = new ArrayList<>();

        // Holds the entry currently being filled; it is non-null only between a menu start tag and
        // its end tag.
        IdcardTypeBean model = null;

        try {
            parser.setInput(new StringReader(xml));
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("menu")) {
                            model = new IdcardTypeBean();
                        } else if (parser.getName().equals("pmcd")) {
                            // A pmcd or pmva tag outside a menu element leaves model null, so the
                            // setter throws and the whole method returns null instead of a partial
                            // list.
                            model.setPmcd(parser.nextText());
                        } else if (parser.getName().equals("pmva")) {
                            model.setPmva(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Entries are appended in document order as each menu element closes, and
                        // the reference is cleared so stray leaf tags cannot write into a finished
                        // entry.
                        if (parser.getName().equals("menu")) {
                            list.add(model);
                            model = null;
                        }
                        break;
                }
                // After nextText the parser sits on the leaf's end tag, so next() moves on to the
                // following event without processing that tag again.
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    public static UserBean parserUser(String xml) {
        XmlPullParser parser = Xml.newPullParser();
        // The bean is created up front, so XML without any of the known tags still returns an
        // empty bean rather than null; tags match at any depth, and a repeated tag keeps its last
        // value.
        UserBean bean = new UserBean();


        try {
            parser.setInput(new StringReader(xml));
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("usid")) {
                            bean.setUsid(parser.nextText());
                        } else if (parser.getName().equals("pwd")) {
                            bean.setPwd(parser.nextText());
                        } else if (parser.getName().equals("logonstatus")) {
                            bean.setLogonstatus(parser.nextText());
                        } else if (parser.getName().equals("object")) {
                            bean.setObject(parser.nextText());
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
    public static String parserCode(String xml) {
        String code = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));

            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("result")) {
                            // A repeated result tag overwrites the earlier value, and without any
                            // result tag the method returns null.
                            code = parser.nextText();
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = null;
        }
        return code;
    }
    public static String  parserRegist(String xml) {
        // Follows the same steps as parserCode and returns the text of the last result tag, or
        // null.
        String code = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xml));

            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("result")) {
                            code = parser.nextText();
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = null;
        }
        return code;
    }
}
