package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's EmailBindHandler. Reads the answer to "jabber:iq:email:bind":
 * dispatches a BIND_EMAIN_STATUS ALXmppEvent whose intData (and response code) is 0 for a result,
 * else the error code.
 */
public class EmailBindParser extends XmppEventParser {

	public EmailBindParser() {
		super(ALXmppEventType.BIND_EMAIN_STATUS);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}
}
