package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * Reads the version of my followers list ("jabber:iq:moblove:friends:ver"):
 * &lt;version&gt;V&lt;/version&gt; and &lt;total&gt;N&lt;/total&gt;. Dispatches an
 * XMPP_CHECK_FRIENDS_RESULT ALXmppEvent: strData1 the version, intData the total.
 */
public class FriendsVersionParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_FRIENDS_RESULT);
		event.setStrData1("");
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
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		if ("version".equals(name)) {
			event.setStrData1(nextText());
		} else if ("total".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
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
