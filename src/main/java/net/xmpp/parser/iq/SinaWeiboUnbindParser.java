package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's SinaWeiboUnbindHandler. Reads the answer to
 * "jabber:iq:weibo:sina:unbind": dispatches a BIND_WEIBO_STATUS ALXmppEvent whose intData (and
 * response code) is 0 for a result, else the error code.
 */
public class SinaWeiboUnbindParser extends XmppEventParser {

	public SinaWeiboUnbindParser() {
		super(ALXmppEventType.BIND_WEIBO_STATUS);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}
}
