package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Reads the server's answer to "jabber:moblove:gift:custom:backpic" and posts a
 * CustomGiftBackPicParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description. The gift comes as &lt;id&gt;GIFT&lt;/id&gt; and
 * its background picture as &lt;fileid&gt;FILE&lt;/fileid&gt;; the answer is also broadcast as
 * Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID with "code", "desc", "giftId" and "fileid".
 */
public class CustomGiftBackPicParser extends CodeEventParser<CustomGiftBackPicParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private String giftId;
	private String fileId;

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		giftId = null;
		fileId = null;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("id".equals(name)) {
			giftId = nextText();
		} else if ("fileid".equals(name)) {
			fileId = nextText();
		}
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID).putExtra("giftId", giftId)
				.putExtra("fileid", fileId));
	}
}
