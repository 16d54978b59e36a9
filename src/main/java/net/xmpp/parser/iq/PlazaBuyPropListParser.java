package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:props:plaza:buy:prop:list" and posts a
 * PlazaBuyPropListParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 */
public class PlazaBuyPropListParser extends CodeEventParser<PlazaBuyPropListParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
