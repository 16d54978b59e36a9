package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's SpecialFavoriteDeleteHandler. Reads the server's answer to
 * "jabber:iq:moblove:favorites:del:special" and posts a SpecialFavoriteDeleteParser.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class SpecialFavoriteDeleteParser extends CodeEventParser<SpecialFavoriteDeleteParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
