package net.xmpp.parser.iq;

/**
 * The parsing behind OrgJoinAgreeHandler (IqDispatcher registers it through DispatchHandler10).
 * Reads the server's answer to "jabber:iq:organizations:join:agree" and posts a IqParser10.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class OrgJoinAgreeParser extends CodeEventParser<OrgJoinAgreeParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
