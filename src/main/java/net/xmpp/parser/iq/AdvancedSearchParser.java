package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's AdvancedSearchHandler. Reads the server's answer to
 * "jabber:iq:search:advanced" and posts an AdvancedSearchParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class AdvancedSearchParser extends CodeEventParser<AdvancedSearchParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
