package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;

/**
 * The parsing behind InviteHandler (IqDispatcher registers it as DispatchHandler36). Reads the
 * answer to "jabber:talrera:invite": &lt;code&gt;CODE&lt;/code&gt; and &lt;key&gt;KEY&lt;/key&gt;,
 * my invite code and its key. Dispatches a GET_INVITE_CODE ALXmppEvent: strData1 the code, strData2
 * the key.
 */
public class IqParser36 extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.GET_INVITE_CODE);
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
		if ("code".equals(name)) {
			event.setStrData1(nextText());
		} else if ("key".equals(name)) {
			event.setStrData2(nextText());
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
