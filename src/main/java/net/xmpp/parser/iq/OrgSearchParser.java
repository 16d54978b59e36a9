package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.SearchOrgResultInfo;

import java.util.ArrayList;

/**
 * Reads found organizations ("jabber:iq:organizations:search"): one &lt;item .../&gt; per
 * organization (SearchOrgResultInfo's fields). Dispatches a SEARCH_ORG_RESULT ALXmppEvent with them
 * as data, and broadcasts Events.NOTIFY_UI_SEARCH_ORG_RESULT.
 */
public class OrgSearchParser extends XmppEventParser {

	private ArrayList<SearchOrgResultInfo> results;

	public OrgSearchParser() {
		super(ALXmppEventType.SEARCH_ORG_RESULT);
	}

	@Override
	protected void onStart() {
		results = new ArrayList<SearchOrgResultInfo>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			SearchOrgResultInfo info = new SearchOrgResultInfo();
			fillFromAttributes(info);
			results.add(info);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(results);
	}

	/** The event, and the broadcast the search screen's receiver waits for. */
	@Override
	protected void post() {
		super.post();
		net.calnovan.TalreraService service = parseContext == null ? null : parseContext.getService();
		if (service != null) {
			service.sendBroadcast(new android.content.Intent(
					com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_SEARCH_ORG_RESULT));
		}
	}
}
