package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:moblove:intimate:replynotify" and posts a
 * IntimateReplyNotifyParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 */
public class IntimateReplyNotifyParser extends CodeEventParser<IntimateReplyNotifyParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
