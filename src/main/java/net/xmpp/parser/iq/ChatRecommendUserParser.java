package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:search:chat:recommend:user" and posts a
 * ChatRecommendUserParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 */
public class ChatRecommendUserParser extends CodeEventParser<ChatRecommendUserParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
