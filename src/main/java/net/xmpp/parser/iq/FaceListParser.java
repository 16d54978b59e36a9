package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's FaceListHandler. Reads the server's answer to
 * "jabber:face:list" and posts a FaceListParser.Event on EventBus: code 0 for a result, else the
 * code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class FaceListParser extends CodeEventParser<FaceListParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
