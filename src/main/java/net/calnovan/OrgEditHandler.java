package net.calnovan;

import net.xmpp.parser.iq.XmppEventParser;

/**
 * Reads the answer to "jabber:iq:organizations:edit": dispatches an EDIT_ORG ALXmppEvent whose
 * strData1 is null for a result, else the error code as text (strData2 the description).
 */
public class OrgEditHandler extends XmppEventParser {

	final IqDispatcher dispatcher;

	OrgEditHandler(IqDispatcher dispatcher) {
		super(ALXmppEventType.EDIT_ORG);
		this.dispatcher = dispatcher;
	}

	@Override
	protected void onError() {
		event.setStrData1(String.valueOf(resultCode));
		event.setStrData2(getAttValue("desc"));
	}
}
