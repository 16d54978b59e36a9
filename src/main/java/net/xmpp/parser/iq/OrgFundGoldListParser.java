package net.xmpp.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import de.greenrobot.event.EventBus;

import net.calnovan.IqParseContext;
import net.calnovan.TalreraService;
import net.calnovan.XmlParser;

/**
 * Reads the server's answer to "jabber:iq:organizations:fundgold:list" and posts a
 * OrgFundGoldListParser.Event on EventBus: code 0 for a result, else the code of its &lt;error
 * code='N' desc='TEXT'/&gt;, with the description. Each gift of gold comes as &lt;item .../&gt;
 * (OrganizationMember's fields: desc, gold, avatar, time); they are also broadcast as
 * Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT with "code", "desc" and "list".
 */
public class OrgFundGoldListParser extends BaseIqParser implements IqTagParser.TagCallback {

	public static class Event {
		public int code;
		public String desc;
	}

	private Event event = new Event();
	private java.util.ArrayList<net.dalrira.OrganizationMember> items = new java.util.ArrayList<net.dalrira.OrganizationMember>();

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new Event();
		items = new java.util.ArrayList<net.dalrira.OrganizationMember>();
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.code = resultCode;
			event.desc = getAttValue("desc");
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
			net.dalrira.OrganizationMember item = new net.dalrira.OrganizationMember();
			fillFromAttributes(item);
			items.add(item);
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
		TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			Intent intent = new Intent(Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT);
			intent.putExtra("code", event.code);
			intent.putExtra("desc", event.desc);
			intent.putExtra("list", items);
			service.sendBroadcast(intent);
		}
	}
}
