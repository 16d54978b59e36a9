package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgDissolveHandler. Reads the server's answer to
 * "jabber:iq:organizations:dissolve" and posts an OrgDissolveParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgDissolveParser extends CodeEventParser<OrgDissolveParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
