package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's DatingInfoQueryHandler. Reads the server's answer to
 * "jabber:iq:dating:infor:query" and posts a DatingInfoQueryParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class DatingInfoQueryParser extends CodeEventParser<DatingInfoQueryParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
