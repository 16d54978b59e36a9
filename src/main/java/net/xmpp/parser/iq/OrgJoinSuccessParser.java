package net.xmpp.parser.iq;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * The parsing behind IqDispatcher's OrgJoinSuccessHandler. "jabber:iq:organizations:join:success"
 * is pushed by the server (or answers a request) when my request to join an organization was
 * accepted; it goes to TalreraService.onOrganizationJoinSuccess unless it is an error.
 */
public class OrgJoinSuccessParser extends BaseIqParser implements IqTagParser.TagCallback {

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null && resultCode == 0) {
			service.onOrganizationJoinSuccess();
		}
	}
}
