package net.calnovan;

import net.xmpp.parser.iq.XmppEventParser;

/**
 * Reads the answer to "jabber:iq:organizations:cochairman:appoint": &lt;jid&gt;JID&lt;/jid&gt;, the
 * member made vice chairman. Dispatches a REN_MING_FU_ORG_BOSS ALXmppEvent: strData1 null for a
 * result, else the error code as text; strData2 the jid.
 */
public class OrgCochairmanAppointHandler extends XmppEventParser {

	final IqDispatcher dispatcher;

	OrgCochairmanAppointHandler(IqDispatcher dispatcher) {
		this(dispatcher, ALXmppEventType.REN_MING_FU_ORG_BOSS);
	}

	OrgCochairmanAppointHandler(IqDispatcher dispatcher, ALXmppEventType eventType) {
		super(eventType);
		this.dispatcher = dispatcher;
	}

	@Override
	protected void onError() {
		event.setStrData1(String.valueOf(resultCode));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("jid".equals(name)) {
			event.setStrData2(nextText());
		}
	}
}
