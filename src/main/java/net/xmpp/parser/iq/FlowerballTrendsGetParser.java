package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's FlowerballTrendsGetHandler. Reads the server's answer to
 * "jabber:iq:flowerball:trends:get" and posts a FlowerballTrendsGetParser.Event on EventBus: code 0
 * for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description, and
 * the items (&lt;trend .../&gt; each).
 */
public class FlowerballTrendsGetParser extends CodeEventParser<FlowerballTrendsGetParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
		/** One per &lt;trend .../&gt; of the answer, the item's fields as attributes. */
		public java.util.ArrayList<net.dalrira.FlowerballTrendsGetItem> items = new java.util.ArrayList<net.dalrira.FlowerballTrendsGetItem>();
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("trend".equals(name)) {
			net.dalrira.FlowerballTrendsGetItem item = new net.dalrira.FlowerballTrendsGetItem();
			fillFromAttributes(item);
			event.items.add(item);
		}
	}
}
