/*
 * Parses the login-picture answer into a new map keyed by position and swaps it into the shared
 * static pics only when the document ends with no error code. parseIQPackage resets the per-parse
 * state and passes itself as the tag callback. Start tags open a Pic and add frame ids to it, the
 * pic end tag closes it, and the document end publishes.
 */
package net.calnovan;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

import java.util.HashMap;

/**
 * Reads the login pictures ("jabber:iq:moblove:loginprocess:dynamic:pic"): one &lt;pic
 * position='homepage' direction='up' keep_time='5' bottom_fileid=''&gt; per place holding
 * &lt;fileid&gt;ID&lt;/fileid&gt; per frame. Keeps them in pics by position for the screens to
 * show.
 */
public class DynamicPicParser extends BaseIqParser implements IqTagParser.TagCallback {
	/** The latest pictures by position ("homepage", ...). */
	public static HashMap<String, Pic> pics = new HashMap<String, Pic>();

	/**
	 * Built afresh each parse, so a failed answer leaves pics as it was.
	 */
	private HashMap<String, Pic> read;
	private Pic current;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		read = new HashMap<String, Pic>();
		current = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);

		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("pic".equals(name)) {
			current = new Pic();
			current.direction = getAttValue("direction");
			current.keep_time = getAttValue("keep_time");
			current.bottom_fileid = getAttValue("bottom_fileid");
			// A repeated position replaces the earlier pic.
			read.put(getAttValue("position"), current);
		} else if ("fileid".equals(name) && current != null) {
			current.fileids.add(nextText());
		}
	}

	@Override
	public void processEndTag(String name) {
		if ("pic".equals(name)) {
			// Clearing it makes any fileid outside a pic ignored.
			current = null;
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		if (resultCode == 0) {
			pics = read;
		}
	}
}
