package net.xmpp.parser.iq;

/**
 * The parsing behind GetLocationHandler (IqDispatcher registers it through DispatchHandler31).
 * Reads the server's answer to "jabber:talrera:get:location" and posts a IqParser31.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class GetLocationParser extends CodeEventParser<GetLocationParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
