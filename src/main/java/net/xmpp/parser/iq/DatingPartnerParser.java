package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's DatingPartnerHandler. Reads the server's answer to
 * "jabber:iq:dating:get:partner" and posts a DatingPartnerParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class DatingPartnerParser extends CodeEventParser<DatingPartnerParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
