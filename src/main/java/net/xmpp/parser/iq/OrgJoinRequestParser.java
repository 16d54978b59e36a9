package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgJoinRequestHandler. Reads the server's answer to
 * "jabber:iq:organizations:join:request" and posts an OrgJoinRequestParser.Event on EventBus: code
 * 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgJoinRequestParser extends CodeEventParser<OrgJoinRequestParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
