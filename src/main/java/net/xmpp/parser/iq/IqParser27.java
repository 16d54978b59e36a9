package net.xmpp.parser.iq;

/**
 * The parsing behind DatingBackgroundsListHandler (IqDispatcher registers it through
 * DispatchHandler27). Reads the server's answer to "jabber:iq:dating:backgrounds:list" and posts a
 * IqParser27.Event on EventBus: code 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt;, with the description.
 */
public class IqParser27 extends CodeEventParser<IqParser27.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
