package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to buying a chat scene ("moblove:chatsences:buy"):
 * &lt;sencesid&gt;ID&lt;/sencesid&gt;. Dispatches a BUY_SCENE ALXmppEvent: the response code,
 * strData1 the scene id.
 */
public class ChatScenesBuyParser extends XmppEventParser {

	public ChatScenesBuyParser() {
		super(ALXmppEventType.BUY_SCENE);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("sencesid".equals(name)) {
			event.setStrData1(nextText());
		}
	}
}
