package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.OrgDeleteLabelEvent;

/**
 * Reads the answer to removing a label from my organization ("jabber:iq:organizations:del:label")
 * and posts an OrgDeleteLabelEvent: code 0, or the error code.
 */
public class OrgDeleteLabelParser extends BaseIqParser implements IqTagParser.TagCallback {
	private OrgDeleteLabelEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new OrgDeleteLabelEvent();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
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
	}
}
