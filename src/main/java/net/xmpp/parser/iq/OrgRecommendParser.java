package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Reads the server's answer to "jabber:iq:organizations:recommend" and posts a
 * OrgRecommendParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description.
 * Each organization comes as &lt;org .../&gt; (RecommendOrgInfo's fields);
 * they are also broadcast as Events.NOTIFY_UI_GET_RECOMMEND_ORG with "code", "desc" and "list".
 */
public class OrgRecommendParser extends CodeEventParser<OrgRecommendParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private java.util.ArrayList<net.dalrira.RecommendOrgInfo> items = new java.util.ArrayList<net.dalrira.RecommendOrgInfo>();

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		items = new java.util.ArrayList<net.dalrira.RecommendOrgInfo>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("org".equals(name)) {
			net.dalrira.RecommendOrgInfo item = new net.dalrira.RecommendOrgInfo();
			fillFromAttributes(item);
			items.add(item);
		}
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(Events.NOTIFY_UI_GET_RECOMMEND_ORG).putExtra("list", items));
	}
}
