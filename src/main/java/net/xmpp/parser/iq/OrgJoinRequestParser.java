package net.xmpp.parser.iq;

/**
 * The parsing behind OrgJoinRequestHandler (IqDispatcher registers it through DispatchHandler09).
 * Reads the server's answer to "jabber:iq:organizations:join:request" and posts a IqParser09.Event
 * on EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with
 * the description.
 */
public class OrgJoinRequestParser extends CodeEventParser<OrgJoinRequestParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
