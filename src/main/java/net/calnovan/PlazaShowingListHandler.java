package net.calnovan;

import net.xmpp.parser.iq.CodeEventParser;

/**
 * Reads the server's answer to "jabber:plaza:showing:list" and posts a
 * PlazaShowingListHandler.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 */
public class PlazaShowingListHandler extends CodeEventParser<PlazaShowingListHandler.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
