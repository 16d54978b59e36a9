package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.OrgAddLabelEvent;

/**
 * Reads the answer to adding a label to my organization ("jabber:iq:organizations:add:label"):
 * &lt;label_id&gt;ID&lt;/label_id&gt;. Posts an OrgAddLabelEvent: code "0" and the new label's id,
 * or the error code.
 */
public class OrgAddLabelParser extends BaseIqParser implements IqTagParser.TagCallback {
	private OrgAddLabelEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new OrgAddLabelEvent();
		event.code = "0";
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = String.valueOf(resultCode);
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
		if ("label_id".equals(name)) {
			event.label_id = nextText();
		}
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
