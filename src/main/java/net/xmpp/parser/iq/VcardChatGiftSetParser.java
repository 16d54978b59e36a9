package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.event.ReceiveGiftSettingEvent;

/**
 * Reads the answer to setting my chat gift ("jabber:iq:moblove:vcard:chatgift:set"):
 * &lt;id&gt;ID&lt;/id&gt;, the id now set. Posts a ReceiveGiftSettingEvent (code 0 and the id, or
 * the error code).
 */
public class VcardChatGiftSetParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ReceiveGiftSettingEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ReceiveGiftSettingEvent();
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
		if ("id".equals(name)) {
			event.id = nextText();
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
