package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's SinaWeiboBindHandler. Reads the answer to
 * "jabber:iq:weibo:sina:bind": dispatches a BIND_WEIBO_STATUS ALXmppEvent whose intData (and
 * response code) is 0 for a result, else the error code.
 */
public class SinaWeiboBindParser extends XmppEventParser {

	public SinaWeiboBindParser() {
		super(ALXmppEventType.BIND_WEIBO_STATUS);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}
}
