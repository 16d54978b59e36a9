package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's GlamourRankingTotalHandler. Reads the server's answer to
 * "jabber:iq:moblove:ranking:glamour:total" and posts a GlamourRankingTotalParser.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class GlamourRankingTotalParser extends CodeEventParser<GlamourRankingTotalParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
