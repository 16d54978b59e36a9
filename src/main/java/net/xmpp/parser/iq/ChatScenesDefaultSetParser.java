package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to choosing my default chat scene ("moblove:chatsences:defaultset"):
 * &lt;sencesid&gt;ID&lt;/sencesid&gt;. Dispatches a SET_DEFAULT_SCENE ALXmppEvent: the response
 * code, intData the scene id.
 */
public class ChatScenesDefaultSetParser extends XmppEventParser {

	public ChatScenesDefaultSetParser() {
		super(ALXmppEventType.SET_DEFAULT_SCENE);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("sencesid".equals(name)) {
			event.setIntData(toInt(nextText(), 0));
		}
	}
}
