package net.xmpp.parser.iq;

/**
 * Reads the server's answer to "jabber:iq:organizations:blacklist:add" and posts a
 * OrgBlacklistAddParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description; the plaza callbacks hear of it through
 * TalreraService.onAddOrganizationBlackList.
 */
public class OrgBlacklistAddParser extends CodeEventParser<OrgBlacklistAddParser.Event> {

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
			parseContext.getService().onAddOrganizationBlackList(event.code, event.desc);
		}
	}
}
