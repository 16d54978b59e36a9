package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.RecommendOrgInfo;

import java.util.ArrayList;

/**
 * Reads a page of organizations ("jabber:iq:organizations:get:orglist"): one &lt;item .../&gt; per
 * organization (RecommendOrgInfo's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows.
 * Dispatches an ORG_LIST ALXmppEvent: data the list, boolean more.
 */
public class OrgListParser extends XmppEventParser {

	private ArrayList<RecommendOrgInfo> infos;

	public OrgListParser() {
		super(ALXmppEventType.ORG_LIST);
	}

	@Override
	protected void onStart() {
		infos = new ArrayList<RecommendOrgInfo>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			RecommendOrgInfo info = new RecommendOrgInfo();
			fillFromAttributes(info);
			infos.add(info);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(infos);
	}
}
