package net.calnovan;

import net.xmpp.parser.iq.CodeEventParser;

/**
 * Reads the server's answer to "jabber:plaza:showing:use" and posts a PlazaShowingUseHandler.Event
 * on EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with
 * the description.
 */
public class PlazaShowingUseHandler extends CodeEventParser<PlazaShowingUseHandler.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
