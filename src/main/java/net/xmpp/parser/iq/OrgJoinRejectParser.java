package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgJoinRejectHandler. Reads the server's answer to
 * "jabber:iq:organizations:join:reject" and posts an OrgJoinRejectParser.Event on EventBus: code 0
 * for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgJoinRejectParser extends CodeEventParser<OrgJoinRejectParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
