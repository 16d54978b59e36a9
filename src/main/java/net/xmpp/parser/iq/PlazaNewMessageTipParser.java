package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's PlazaNewMessageTipHandler. Reads the server's answer to
 * "jabber:iq:plaza:newmessage:tip" and posts a PlazaNewMessageTipParser.Event on EventBus: code 0
 * for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class PlazaNewMessageTipParser extends CodeEventParser<PlazaNewMessageTipParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
