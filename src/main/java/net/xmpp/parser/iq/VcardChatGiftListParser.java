package net.xmpp.parser.iq;

import net.dalrira.ReceiveGiftSettingBean;
import net.dalrira.event.ReceiveGiftSettingListEvent;

import java.util.ArrayList;

/**
 * Reads the gifts I can set for chatting ("jabber:iq:moblove:vcard:chatgift:list"): one &lt;item
 * .../&gt; per gift, attributes named as ReceiveGiftSettingBean's fields. Posts a
 * ReceiveGiftSettingListEvent (code 0 and the list, or the error code).
 */
public class VcardChatGiftListParser extends EventPostParser<ReceiveGiftSettingListEvent> {

	@Override
	protected ReceiveGiftSettingListEvent newEvent() {
		return new ReceiveGiftSettingListEvent();
	}

	@Override
	protected void onStart() {
		event.list = new ArrayList<ReceiveGiftSettingBean>();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			ReceiveGiftSettingBean bean = new ReceiveGiftSettingBean();
			fillFromAttributes(bean);
			event.list.add(bean);
		}
	}
}
