package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's PopularRankingTotalHandler. Reads the server's answer to
 * "jabber:iq:moblove:ranking:popular:total" and posts a PopularRankingTotalParser.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class PopularRankingTotalParser extends CodeEventParser<PopularRankingTotalParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
