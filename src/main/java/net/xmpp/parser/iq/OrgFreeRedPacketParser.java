package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:iq:organizations:freeredpkt" and posts a
 * OrgFreeRedPacketParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 */
public class OrgFreeRedPacketParser extends CodeEventParser<OrgFreeRedPacketParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
