package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * The parsing behind IqDispatcher's InviteHandler. Reads the answer to "jabber:talrera:invite":
 * &lt;code&gt;CODE&lt;/code&gt; and &lt;key&gt;KEY&lt;/key&gt;, my invite code and its key.
 * Dispatches a GET_INVITE_CODE ALXmppEvent: strData1 the code, strData2 the key.
 */
public class InviteParser extends XmppEventParser {

	public InviteParser() {
		super(ALXmppEventType.GET_INVITE_CODE);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("code".equals(name)) {
			event.setStrData1(nextText());
		} else if ("key".equals(name)) {
			event.setStrData2(nextText());
		}
	}
}
