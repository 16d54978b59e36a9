package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to silencing a user on the plaza ("jabber:iq:plaza:speak:forbid") and dispatches
 * a ZHI_ZUN_FORBIT_USER ALXmppEvent: code 0, or the error code (the description in strData1).
 */
public class PlazaSpeakForbidParser extends XmppEventParser {

	public PlazaSpeakForbidParser() {
		super(ALXmppEventType.ZHI_ZUN_FORBIT_USER);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}
}
