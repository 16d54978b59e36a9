package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;

/**
 * Reads the server's answer to "jabber:iq:organizations:blacklist:add" and posts a
 * OrgBlacklistAddParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description; the plaza callbacks hear of it through
 * TalreraService.onAddOrganizationBlackList.
 */
public class OrgBlacklistAddParser extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
	}

	private Event event = new Event();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new Event();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
			event.desc = getAttValue("desc");
		}
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		EventBus.getDefault().post(event);
		if (parseContext != null && parseContext.getService() != null) {
			parseContext.getService().onAddOrganizationBlackList(event.code, event.desc);
		}
	}
}
