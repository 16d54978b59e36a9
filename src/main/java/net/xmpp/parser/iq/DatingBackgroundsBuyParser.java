package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's DatingBackgroundsBuyHandler. Reads the server's answer to
 * "jabber:iq:dating:backgrounds:buy" and posts a DatingBackgroundsBuyParser.Event on EventBus: code
 * 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class DatingBackgroundsBuyParser extends CodeEventParser<DatingBackgroundsBuyParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
