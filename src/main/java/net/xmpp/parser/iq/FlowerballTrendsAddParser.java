package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's FlowerballTrendsAddHandler. Reads the server's answer to
 * "jabber:iq:flowerball:trends:add" and posts a FlowerballTrendsAddParser.Event on EventBus: code 0
 * for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class FlowerballTrendsAddParser extends CodeEventParser<FlowerballTrendsAddParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
