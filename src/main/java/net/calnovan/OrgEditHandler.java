package net.calnovan;

import net.xmpp.parser.iq.BaseIqParser;
import net.xmpp.parser.iq.IqTagParser;

/**
 * Reads the answer to "jabber:iq:organizations:edit": dispatches an EDIT_ORG ALXmppEvent whose
 * strData1 is null for a result, else the error code as text (strData2 the description).
 */
public class OrgEditHandler extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;

	final IqDispatcher dispatcher;

	OrgEditHandler(IqDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.EDIT_ORG);
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
			event.setStrData1(String.valueOf(resultCode));
			event.setStrData2(getAttValue("desc"));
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
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
