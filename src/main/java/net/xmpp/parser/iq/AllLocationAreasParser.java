package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The parsing behind IqDispatcher's AllLocationAreasHandler. Reads the server's answer to
 * "jabber:talrera:location:area:all" and posts an AllLocationAreasParser.Event on EventBus: code 0
 * for a result, else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 * The areas come as &lt;area name='NAME'/&gt;; they are also broadcast as
 * Events.NOTIFY_UI_LOCATION_ALL with "code", "desc" and "list" (the names).
 */
public class AllLocationAreasParser extends CodeEventParser<AllLocationAreasParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private java.util.ArrayList<String> items = new java.util.ArrayList<String>();

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		items = new java.util.ArrayList<String>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("area".equals(name) && getAttValue("name") != null) {
			items.add(getAttValue("name"));
		}
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(Events.NOTIFY_UI_LOCATION_ALL).putExtra("list", items));
	}
}
