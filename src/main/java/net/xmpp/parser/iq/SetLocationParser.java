package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The parsing behind IqDispatcher's SetLocationHandler. Reads the server's answer to
 * "jabber:talrera:set:location" and posts a SetLocationParser.Event on EventBus: code 0 for a
 * result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 * The area ranked in comes as &lt;area&gt;NAME&lt;/area&gt;; the answer is also broadcast
 * as Events.NOTIFY_UI_SET_RANK_LOCATION with "code", "desc" and "area".
 */
public class SetLocationParser extends CodeEventParser<SetLocationParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private String area;

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		area = null;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("area".equals(name)) {
			area = nextText();
		}
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(Events.NOTIFY_UI_SET_RANK_LOCATION).putExtra("area", area));
	}
}
