package net.calnovan;

import net.xmpp.parser.iq.EventPostParser;

/**
 * Reads the answer to saving a chat message to my favourites ("jabber:iq:collect:add") and posts a
 * CollectAddEvent: code 0 for a result, else the error code.
 */
public class CollectAddParser extends EventPostParser<CollectAddParser.CollectAddEvent> {

	public static class CollectAddEvent {
		public int code;
	}

	@Override
	protected CollectAddEvent newEvent() {
		return new CollectAddEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}
}
