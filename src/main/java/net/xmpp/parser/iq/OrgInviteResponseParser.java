package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to my reply to an organization invitation ("jabber:iq:organzations:rspinvite"):
 * &lt;reply&gt;agree|refuse&lt;/reply&gt;. Dispatches a REP_ORG_INVITE ALXmppEvent: the response
 * code, strData2 the reply.
 */
public class OrgInviteResponseParser extends XmppEventParser {

	public OrgInviteResponseParser() {
		super(ALXmppEventType.REP_ORG_INVITE);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("reply".equals(name)) {
			event.setStrData2(nextText());
		}
	}
}
