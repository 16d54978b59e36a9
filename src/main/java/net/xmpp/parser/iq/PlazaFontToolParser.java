package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's PlazaFontToolHandler. Reads the server's answer to
 * "jabber:iq:plaza:font:tool" and posts a PlazaFontToolParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class PlazaFontToolParser extends CodeEventParser<PlazaFontToolParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
