package net.calnovan;

import net.xmpp.parser.iq.CodeEventParser;

/**
 * Reads the server's answer to "jabber:iq:organizations:reqlist" and posts a
 * OrgRequestListHandler.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgRequestListHandler extends CodeEventParser<OrgRequestListHandler.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	final IqDispatcher dispatcher;

	OrgRequestListHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
