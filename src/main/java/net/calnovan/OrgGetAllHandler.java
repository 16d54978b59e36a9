package net.calnovan;

import net.xmpp.parser.iq.CodeEventParser;

/**
 * Reads the server's answer to "jabber:iq:organizations:getall" and posts a OrgGetAllHandler.Event
 * on EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with
 * the description.
 */
public class OrgGetAllHandler extends CodeEventParser<OrgGetAllHandler.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	final IqDispatcher dispatcher;

	OrgGetAllHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
