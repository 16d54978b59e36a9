package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's PlazaOrgPriceNotifyHandler. Reads the server's answer to
 * "jabber:iq:plaza:org:price:list:notify" and posts a PlazaOrgPriceNotifyParser.Event on EventBus:
 * code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class PlazaOrgPriceNotifyParser extends CodeEventParser<PlazaOrgPriceNotifyParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
