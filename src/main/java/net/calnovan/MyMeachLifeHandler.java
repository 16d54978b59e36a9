package net.calnovan;

import net.xmpp.parser.iq.CodeEventParser;

/**
 * Reads the server's answer to "jabber:iq:moblove:mymeachlife" and posts a MyMeachLifeHandler.Event
 * on EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with
 * the description.
 */
public class MyMeachLifeHandler extends CodeEventParser<MyMeachLifeHandler.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	final IqDispatcher dispatcher;

	MyMeachLifeHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
