package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's ChanceAddHandler. Reads the server's answer to
 * "jabber:iq:chance:add" and posts a ChanceAddParser.Event on EventBus: code 0 for a result, else
 * the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class ChanceAddParser extends CodeEventParser<ChanceAddParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
