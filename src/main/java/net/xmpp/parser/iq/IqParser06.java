package net.xmpp.parser.iq;

/**
 * The parsing behind OrgKickoutHandler (IqDispatcher registers it through DispatchHandler06). Reads
 * the server's answer to "jabber:iq:organizations:kickout" and posts a IqParser06.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class IqParser06 extends CodeEventParser<IqParser06.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
