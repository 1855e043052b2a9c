/*
 * Turns XML text into a tree of XmlUtilData using Android's pull parser. Each start tag becomes an
 * element attached to the innermost open one, text is appended to that open element, and each end
 * tag closes it. The stack of open elements is what keeps the nesting right.
 */
package com.miriria.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class XmlUtil {

	/**
	 * Reads an XML document into its root element.
	 *
	 * @throws XmlPullParserException when the text is not XML or has no root element
	 */
	public static XmlUtilData parXml(String xml) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		XmlUtilData root = null;
		// The innermost open element is on top: in <a><b>1</b>x</a>, "1" goes to b, and "x" goes
		// to a once b has been popped.
		Deque<XmlUtilData> open = new ArrayDeque<XmlUtilData>();
		try {
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					XmlUtilData element = new XmlUtilData(parser.getName());
					if (open.isEmpty()) {
						if (root != null) {
							throw new XmlPullParserException("more than one root element", parser, null);
						}
						root = element;
					} else {
						open.peek().addChild(element);
					}
					open.push(element);
					break;
				case XmlPullParser.TEXT:
					// Text outside every element, such as whitespace around the root, has no owner
					// and is dropped.
					if (!open.isEmpty()) {
						open.peek().appendText(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					open.pop();
					break;
				}
				type = parser.next();
			}
		} catch (IOException e) {
			// I/O failures are rethrown as XmlPullParserException, so callers handle a single
			// exception type.
			throw new XmlPullParserException(e.getMessage(), parser, e);
		}
		if (root == null) {
			throw new XmlPullParserException("no root element", parser, null);
		}
		return root;
	}
}
