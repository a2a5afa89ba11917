/*
 * Builds an Element tree from an XML string with Android's pull parser, and reads single values
 * out of such a tree by slash-separated paths. getElement walks the parse events once and tracks
 * the depth of the previous start tag to find each new element's parent. getXPathValue descends
 * the tree by child names.
 */
package com.brinetec.android.plugin.util.xml;

import android.util.Xml;

import com.brinetec.android.plugin.util.Stream;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {
	/**
	 * String转Xml
	 */
	public static Element getElement(String xmlString) throws IOException, XmlPullParserException
			 {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(Stream.String2InputStream(xmlString), "utf-8");
		Element rootElement = null;
		Element lastElement = null;
		Element parentElement = null;
		int eventType = parser.getEventType();
		// preDepath starts at 1, so the first element under the root (depth 2) counts as going
		// deeper and takes the root as its parent.
		int curDepath = -1;
		int preDepath = 1;
		boolean isStart = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				isStart = true;
				Element element = new Element();
				curDepath = parser.getDepth();
				element.setName(parser.getName());
				// 属性
				int attributeCount = parser.getAttributeCount();
				for (int i = 0; i < attributeCount; i++) {
					Attribute att = new Attribute();
					att.setName(parser.getAttributeName(i));
					att.setValue(parser.getAttributeValue(i));
					element.getAttributes().add(att);
					element.getAttributeMap().put(att.getName(), att);
				}
				if (curDepath == 1) {
					rootElement = element;
				} else {
					// When the new element is one level deeper, the element just created becomes
					// its parent. At the same depth the current parent is reused, so siblings
					// share it.
					if (curDepath > preDepath) {
						parentElement = lastElement;
					}
					// For example, going from depth 4 back to 2 climbs parentElement, the depth-3
					// parent, twice to reach the depth-1 element.
					if (curDepath < preDepath) {
						// climb back up to the parent of the new element's level
						for (int d = curDepath; d < preDepath && parentElement.getParentElement() != null; d++) {
							parentElement = parentElement.getParentElement();
						}
						preDepath = curDepath;
					}
					if (curDepath >= preDepath) {
						element.setParentElement(parentElement);
						parentElement.getChildElements().add(element);
						parentElement.getChildElementMap().put(element.getName(),
								element);
					}
					preDepath = curDepath;
				}
				lastElement = element;
			}
			// isStart stays true until the next end tag. So whitespace between an open tag and its
			// first child, as in "<a>\n<b>", becomes a's text, while text after a child's end tag
			// is dropped.
			if (eventType == XmlPullParser.TEXT && isStart) {
				lastElement.setText(parser.getText());
			}
			if (eventType == XmlPullParser.END_TAG) {
				isStart = false;
			}
			eventType = parser.next();
		}
		return rootElement;
	}
	/**
	 * 获得xpath值
	 * 例如： /root/samll/@color 返回 color 属性值
	 *       /root/samll/xyz 返回xyz子节点text
	 *       /root/samll/text() 返回本节点text
	 */
	public static String getXPathValue(Element element, String xPath) {
		String ret = null;
		// Each pass strips one leading slash and, while a slash remains, moves to the child named
		// by the first segment. For "a/b/@c" it descends to a, then to b, then reads b's attribute
		// c.
		while (true) {
			if (xPath.startsWith("/"))
				xPath = xPath.substring(1);
			if (xPath.contains("/")) {
				String r = xPath.substring(0, xPath.indexOf("/"));
				element = element.getChildElement(r);
				// A missing child anywhere on the path ends the walk and returns null.
				if (element == null) {
					break;
				}
				xPath = xPath.substring(xPath.indexOf("/") + 1);
			} else {
				if (xPath.startsWith("@")) {
					Attribute att = element.getAttribute(xPath.substring(1));
					if (att != null) {
						ret = att.getValue();
					}
				} else {
					if (xPath.equals("text()")) {
						ret = element.getText();
					} else {
						Element curElement = element.getChildElement(xPath);
						if (curElement != null) {
							ret = curElement.getText();
						}
					}
				}
				break;
			}
		}
		return ret;
	}
}
