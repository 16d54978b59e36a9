package net.calnovan;

import net.xmpp.parser.iq.EventPostParser;

/**
 * Reads the answer to removing a favourite ("jabber:iq:collect:delete") and posts a
 * CollectDeleteEvent: code 0 for a result, else the error code.
 */
public class CollectDeleteParser extends EventPostParser<CollectDeleteParser.CollectDeleteEvent> {

	public static class CollectDeleteEvent {
		public int code;
	}

	@Override
	protected CollectDeleteEvent newEvent() {
		return new CollectDeleteEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}
}
