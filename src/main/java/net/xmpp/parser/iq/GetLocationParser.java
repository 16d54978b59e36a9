package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's GetLocationHandler. Reads the server's answer to
 * "jabber:talrera:get:location" and posts a GetLocationParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class GetLocationParser extends CodeEventParser<GetLocationParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
