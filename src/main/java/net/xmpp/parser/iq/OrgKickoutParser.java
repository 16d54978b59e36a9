package net.xmpp.parser.iq;

/**
 * The parsing behind IqDispatcher's OrgKickoutHandler. Reads the server's answer to
 * "jabber:iq:organizations:kickout" and posts an OrgKickoutParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description; a result
 * is also broadcast as Events.NOTIFY_UI_ORGANIZATION_KICKOUT.
 */
public class OrgKickoutParser extends CodeEventParser<OrgKickoutParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}

	/** A member the server took out is taken off the members screen. */
	@Override
	protected void post() {
		super.post();
		if (event.code == 0) {
			broadcastResult(new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_ORGANIZATION_KICKOUT));
		}
	}
}
