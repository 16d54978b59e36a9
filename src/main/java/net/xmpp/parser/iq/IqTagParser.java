package net.xmpp.parser.iq;

import net.calnovan.XmlParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Walks one iq stanza and calls a TagCallback for each element below the &lt;iq&gt;: the start tag
 * goes to the method of the iq's type (processResultStartTag for type='result',
 * processErrorStartTag for type='error', processSetStartTag / processGetStartTag for pushed set/get
 * iqs), the end tag to processEndTag. While a start method runs, getAttValue reads the current
 * element's attributes and nextText() its text; an end tag consumed by nextText() is still reported
 * to processEndTag.
 */
public class IqTagParser {

	public interface TagCallback {
		void processStartDocument();

		void processEndDocument();

		void processErrorStartTag(String name);

		void processSetStartTag(String name);

		void processGetStartTag(String name);

		void processResultStartTag(String name);

		void processEndTag(String name);
	}

	protected XmlPullParser pullParser;

	/**
	 * @param text the stanza text; the walk itself reads the XmlParser
	 */
	public void parseDocument(XmlParser parser, String text, TagCallback callback) throws Exception {
		pullParser = parser.rewind();
		String type = parser.getType();
		callback.processStartDocument();
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG && pullParser.getDepth() > 1) {
				String name = pullParser.getName();
				if ("error".equals(type)) {
					callback.processErrorStartTag(name);
				} else if ("set".equals(type)) {
					callback.processSetStartTag(name);
				} else if ("get".equals(type)) {
					callback.processGetStartTag(name);
				} else {
					callback.processResultStartTag(name);
				}
				if (pullParser.getEventType() == XmlPullParser.END_TAG) {
					// nextText moved onto this element's end tag
					callback.processEndTag(pullParser.getName());
				}
			} else if (event == XmlPullParser.END_TAG && pullParser.getDepth() > 1) {
				callback.processEndTag(pullParser.getName());
			}
			event = pullParser.next();
		}
		callback.processEndDocument();
	}

	/**
	 * The named attribute of the element being read, or null when it has none.
	 */
	public String getAttValue(String name) {
		try {
			if (pullParser != null && pullParser.getEventType() == XmlPullParser.START_TAG) {
				return pullParser.getAttributeValue(null, name);
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The text of the element being read ("" when it is empty or holds child elements).
	 */
	public String nextText() {
		try {
			if (pullParser != null && pullParser.getEventType() == XmlPullParser.START_TAG) {
				return pullParser.nextText();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
