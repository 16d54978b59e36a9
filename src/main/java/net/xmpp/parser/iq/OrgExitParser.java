package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgExitHandler. Reads the server's answer to
 * "jabber:iq:organizations:exit" and posts an OrgExitParser.Event on EventBus: code 0 for a result,
 * else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgExitParser extends CodeEventParser<OrgExitParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
