package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.DateRecords;

/**
 * Reads the server's answer to "jabber:iq:moblove:minivcard" and posts a MiniVcardParser.Event on
 * EventBus: code 0 for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the
 * description. A result's &lt;vcard .../&gt; (DateRecords' fields as attributes) also goes out as a
 * GET_MINI_VCARD ALXmppEvent with the DateRecords as data (the chat screen's partner card), and
 * names that user's chat while it has no nick (ChatManager.nameUser).
 */
public class MiniVcardParser extends CodeEventParser<MiniVcardParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private DateRecords records;

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		records = null;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("vcard".equals(name)) {
			records = new DateRecords();
			fillFromAttributes(records);
		}
	}

	@Override
	protected void post() {
		super.post();
		if (resultCode == 0 && records != null) {
			ALXmppEvent card = new ALXmppEvent(ALXmppEventType.GET_MINI_VCARD);
			card.setData(records);
			XmppEventDispatcher.getInstance().dispatch(card);
			com.elvavan.cnmeach.common.util.ChatManager.getInstance().nameUser(records);
		}
	}
}
