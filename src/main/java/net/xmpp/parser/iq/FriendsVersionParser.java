package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the version of my followers list ("jabber:iq:moblove:friends:ver"):
 * &lt;version&gt;V&lt;/version&gt; and &lt;total&gt;N&lt;/total&gt;. Dispatches an
 * XMPP_CHECK_FRIENDS_RESULT ALXmppEvent: strData1 the version, intData the total.
 */
public class FriendsVersionParser extends XmppEventParser {

	public FriendsVersionParser() {
		super(ALXmppEventType.XMPP_CHECK_FRIENDS_RESULT);
	}

	@Override
	protected void onStart() {
		event.setStrData1("");
	}

	@Override
	public void processResultStartTag(String name) {
		if ("version".equals(name)) {
			event.setStrData1(nextText());
		} else if ("total".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		}
	}
}
