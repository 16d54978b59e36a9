package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgJoinAgreeHandler. Reads the server's answer to
 * "jabber:iq:organizations:join:agree" and posts an OrgJoinAgreeParser.Event on EventBus: code 0
 * for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgJoinAgreeParser extends CodeEventParser<OrgJoinAgreeParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
