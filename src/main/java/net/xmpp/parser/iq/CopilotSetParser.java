package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to "jabber:moblove:car:copilot:set" and dispatches a ADD_COPILOT ALXmppEvent
 * whose response code is 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;
 * (the description in strData1).
 */
public class CopilotSetParser extends XmppEventParser {

	public CopilotSetParser() {
		super(ALXmppEventType.ADD_COPILOT);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}
}
