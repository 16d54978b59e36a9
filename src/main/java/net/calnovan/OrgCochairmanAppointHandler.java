package net.calnovan;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the answer to "jabber:iq:organizations:cochairman:appoint": &lt;jid&gt;JID&lt;/jid&gt;, the
 * member made vice chairman. Dispatches a REN_MING_FU_ORG_BOSS ALXmppEvent: strData1 null for a
 * result, else the error code as text; strData2 the jid.
 */
public class OrgCochairmanAppointHandler extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	final IqDispatcher dispatcher;

	OrgCochairmanAppointHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.REN_MING_FU_ORG_BOSS);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData1(String.valueOf(resultCode));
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
		if ("jid".equals(name)) {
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
