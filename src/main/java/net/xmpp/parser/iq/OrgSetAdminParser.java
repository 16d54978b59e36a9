package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to handing my organization to another member ("jabber:iq:organzations:setadmin")
 * and dispatches a GET_REN_MING_ORG_BOSS_RESULT ALXmppEvent: code 0, or the error code (the
 * description in strData1).
 */
public class OrgSetAdminParser extends XmppEventParser {

	public OrgSetAdminParser() {
		super(ALXmppEventType.GET_REN_MING_ORG_BOSS_RESULT);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}
}
