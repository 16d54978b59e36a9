package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The parsing behind IqDispatcher's OrgJoinHandler. Reads the server's answer to
 * "jabber:iq:organizations:join" and posts an OrgJoinParser.Event on EventBus: code 0 for a result,
 * else the code of its &lt;error code='N' desc='TEXT'/&gt;, with the description.
 * The answer is also broadcast as Events.NOTIFY_UI_ORGANIZATION_JION with "code" and
 * "desc" (0: the request to join was sent).
 */
public class OrgJoinParser extends CodeEventParser<OrgJoinParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(Events.NOTIFY_UI_ORGANIZATION_JION));
	}
}
