package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's ChanceRemainHandler. Reads the server's answer to
 * "jabber:iq:chance:remain" and posts a ChanceRemainParser.Event on EventBus: code 0 for a result,
 * else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class ChanceRemainParser extends CodeEventParser<ChanceRemainParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
