package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's FlowerballRankingHandler. Reads the server's answer to
 * "jabber:iq:flowerball:ranking" and posts a FlowerballRankingParser.Event on EventBus: code 0 for
 * a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description, and the
 * items (&lt;item .../&gt; each).
 */
public class FlowerballRankingParser extends CodeEventParser<FlowerballRankingParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
		/** One per &lt;item .../&gt; of the answer, the item's fields as attributes. */
		public java.util.ArrayList<net.dalrira.FlowerBallRankingItem> items = new java.util.ArrayList<net.dalrira.FlowerBallRankingItem>();
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			net.dalrira.FlowerBallRankingItem item = new net.dalrira.FlowerBallRankingItem();
			fillFromAttributes(item);
			event.items.add(item);
		}
	}
}
