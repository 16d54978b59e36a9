package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to submitting the wedding arrangement ("jabber:moblove:marriage:wedding:submit")
 * and dispatches a COMMIT_BUZHI_WED ALXmppEvent whose intData is 0, or the error code.
 */
public class WeddingSubmitParser extends XmppEventParser {

	public WeddingSubmitParser() {
		super(ALXmppEventType.COMMIT_BUZHI_WED);
	}

	@Override
	protected void onError() {
		event.setIntData(resultCode);
	}
}
