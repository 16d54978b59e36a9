package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:iq:organizations:forbid:speak" and posts a
 * OrgForbidSpeakParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description; the plaza callbacks hear of it through
 * TalreraService.onOrganizationShutUp.
 */
public class OrgForbidSpeakParser extends CodeEventParser<OrgForbidSpeakParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		if (parseContext != null && parseContext.getService() != null) {
			parseContext.getService().onOrganizationShutUp(event.code, event.desc);
		}
	}
}
