package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's SpecialFavoriteAddHandler. Reads the server's answer to
 * "jabber:iq:moblove:favorites:add:special" and posts a SpecialFavoriteAddParser.Event on EventBus:
 * code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class SpecialFavoriteAddParser extends CodeEventParser<SpecialFavoriteAddParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
