package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * Reads a change of someone's blacklist that concerns me ("jabber:iq:moblove:blacklist:change",
 * pushed by the server): &lt;jid&gt;JID&lt;/jid&gt; and &lt;black&gt;1&lt;/black&gt; when that user
 * put me on the list (0 when taken off). Dispatches an UPDATE_IN_BLACK_LIST_NOTICE ALXmppEvent:
 * strData1 the jid, boolean whether I am on the list.
 */
public class BlacklistChangeParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.UPDATE_IN_BLACK_LIST_NOTICE);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
		}
	}

	@Override
	public void processSetStartTag(String name) {
		processResultStartTag(name);
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("jid".equals(name)) {
			event.setStrData1(nextText());
		} else if ("black".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
