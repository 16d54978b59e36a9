package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's TopBannerHandler. Reads the server's answer to
 * "jabber:iq:login:process:topbanner2" and posts a TopBannerParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 */
public class TopBannerParser extends CodeEventParser<TopBannerParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
