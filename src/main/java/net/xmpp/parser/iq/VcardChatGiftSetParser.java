package net.xmpp.parser.iq;

import net.dalrira.event.ReceiveGiftSettingEvent;

/**
 * Reads the answer to setting my chat gift ("jabber:iq:moblove:vcard:chatgift:set"):
 * &lt;id&gt;ID&lt;/id&gt;, the id now set. Posts a ReceiveGiftSettingEvent (code 0 and the id, or
 * the error code).
 */
public class VcardChatGiftSetParser extends EventPostParser<ReceiveGiftSettingEvent> {

	@Override
	protected ReceiveGiftSettingEvent newEvent() {
		return new ReceiveGiftSettingEvent();
	}

	@Override
	protected void onError() {
		event.code = resultCode;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("id".equals(name)) {
			event.id = nextText();
		}
	}
}
