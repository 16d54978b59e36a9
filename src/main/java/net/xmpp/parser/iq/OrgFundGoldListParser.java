package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Reads the server's answer to "jabber:iq:organizations:fundgold:list" and posts a
 * OrgFundGoldListParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description. Each gift of gold comes as &lt;item .../&gt;
 * (OrganizationMember's fields: desc, gold, avatar, time); they are also broadcast as
 * Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT with "code", "desc" and "list".
 */
public class OrgFundGoldListParser extends CodeEventParser<OrgFundGoldListParser.Event> {

	public static class Event extends CodeEventParser.CodeEvent {
	}

	private java.util.ArrayList<net.dalrira.OrganizationMember> items = new java.util.ArrayList<net.dalrira.OrganizationMember>();

	@Override
	protected Event newEvent() {
		return new Event();
	}

	@Override
	protected void onStart() {
		items = new java.util.ArrayList<net.dalrira.OrganizationMember>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			net.dalrira.OrganizationMember item = new net.dalrira.OrganizationMember();
			fillFromAttributes(item);
			items.add(item);
		}
	}

	@Override
	public void processEndDocument() {
		super.processEndDocument();
		broadcastResult(new Intent(Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT).putExtra("list", items));
	}
}
