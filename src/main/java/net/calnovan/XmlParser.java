package net.calnovan;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * One received &lt;iq&gt; stanza, kept as text, with its head read once: the iq attributes (type,
 * id, from, to) and the xmlns of its first child element, which is the namespace IqDispatcher keys
 * its tables by. Each parser walks the stanza with its own pull parser from rewind(), so the
 * socket's reader is never shared with the dispatcher's worker threads.
 */
public class XmlParser {

	private final String text;
	private String type;
	private String id;
	private String from;
	private String to;
	private String namespace;
	private XmlPullParser pullParser;

	public XmlParser(String text) throws XmlPullParserException, IOException {
		this.text = text;
		XmlPullParser head = rewind();
		int event = head.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				if (head.getDepth() == 1) {
					type = head.getAttributeValue(null, "type");
					id = head.getAttributeValue(null, "id");
					from = head.getAttributeValue(null, "from");
					to = head.getAttributeValue(null, "to");
				} else if (head.getDepth() == 2) {
					namespace = head.getAttributeValue(null, "xmlns");
					break;
				}
			}
			event = head.next();
		}
		rewind();
	}

	/**
	 * Starts a fresh pull parser at the beginning of the stanza and returns it.
	 */
	public XmlPullParser rewind() throws XmlPullParserException {
		pullParser = Xml.newPullParser();
		pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		pullParser.setInput(new StringReader(text));
		return pullParser;
	}

	public XmlPullParser getPullParser() {
		return pullParser;
	}

	/**
	 * The xmlns of the iq's first child, or null when the iq has no child.
	 */
	public String getNamespace() {
		return namespace;
	}

	/**
	 * The iq type: "get", "set", "result" or "error".
	 */
	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}
}
