package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's PlazaExitHandler. Reads the server's answer to
 * "jabber:iq:plaza:exit" and posts a PlazaExitParser.Event on EventBus: code 0 for a result, else
 * the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class PlazaExitParser extends CodeEventParser<PlazaExitParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
