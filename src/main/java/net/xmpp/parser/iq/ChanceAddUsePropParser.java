package net.xmpp.parser.iq;

/**
 * The parsing behind ChanceAddUsePropHandler (IqDispatcher registers it through DispatchHandler44).
 * Reads the server's answer to "jabber:iq:chance:add:useprop" and posts a IqParser44.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description.
 */
public class ChanceAddUsePropParser extends CodeEventParser<ChanceAddUsePropParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}
}
