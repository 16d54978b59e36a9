package net.xmpp.parser.iq;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.dalrira.ReceiveGiftSettingBean;
import net.dalrira.event.ReceiveGiftSettingListEvent;

import java.util.ArrayList;

/**
 * Reads the gifts I can set for chatting ("jabber:iq:moblove:vcard:chatgift:list"): one &lt;item
 * .../&gt; per gift, attributes named as ReceiveGiftSettingBean's fields. Posts a
 * ReceiveGiftSettingListEvent (code 0 and the list, or the error code).
 */
public class VcardChatGiftListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ReceiveGiftSettingListEvent event;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ReceiveGiftSettingListEvent();
		event.list = new ArrayList<ReceiveGiftSettingBean>();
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
		if ("item".equals(name)) {
			ReceiveGiftSettingBean bean = new ReceiveGiftSettingBean();
			fillFromAttributes(bean);
			event.list.add(bean);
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
