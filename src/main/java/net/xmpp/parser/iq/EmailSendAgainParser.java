package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's EmailSendAgainHandler. Reads the answer to
 * "jabber:iq:email:sendagain": dispatches a SEND_BIND_EMAINL_AGAIN ALXmppEvent whose intData (and
 * response code) is 0 for a result, else the error code.
 */
public class EmailSendAgainParser extends XmppEventParser {

	public EmailSendAgainParser() {
		super(ALXmppEventType.SEND_BIND_EMAINL_AGAIN);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}
}
