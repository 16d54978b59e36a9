package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the reward for rating the app ("jabber:iq:moblove:praiseapp"):
 * &lt;prizepoint&gt;TEXT&lt;/prizepoint&gt;. Dispatches a PRAISE_APP ALXmppEvent: the response
 * code, strData1 the prize text.
 */
public class PraiseAppParser extends XmppEventParser {

	public PraiseAppParser() {
		super(ALXmppEventType.PRAISE_APP);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("prizepoint".equals(name)) {
			event.setStrData1(nextText());
		}
	}
}
