package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.HotOrgs;
import net.dalrira.RecommendOrgInfo;

import java.util.ArrayList;

/**
 * Reads the hot organizations ("jabber:iq:organizations:hot:org"): groups &lt;fans&gt;,
 * &lt;fris&gt;, &lt;games&gt; and &lt;interest&gt;, each holding one &lt;item .../&gt; per
 * organization (RecommendOrgInfo's fields). Dispatches a HOT_ORG ALXmppEvent with the HotOrgs as
 * data.
 */
public class HotOrgParser extends XmppEventParser {

	private HotOrgs orgs;
	private ArrayList<RecommendOrgInfo> group;

	public HotOrgParser() {
		super(ALXmppEventType.HOT_ORG);
	}

	@Override
	protected void onStart() {
		orgs = new HotOrgs();
		orgs.setFans(new ArrayList<RecommendOrgInfo>());
		orgs.setFris(new ArrayList<RecommendOrgInfo>());
		orgs.setGames(new ArrayList<RecommendOrgInfo>());
		orgs.setInterest(new ArrayList<RecommendOrgInfo>());
		group = null;
	}

	@Override
	public void processResultStartTag(String name) {
		if ("fans".equals(name)) {
			group = orgs.getFans();
		} else if ("fris".equals(name)) {
			group = orgs.getFris();
		} else if ("games".equals(name)) {
			group = orgs.getGames();
		} else if ("interest".equals(name)) {
			group = orgs.getInterest();
		} else if ("item".equals(name) && group != null) {
			RecommendOrgInfo info = new RecommendOrgInfo();
			fillFromAttributes(info);
			group.add(info);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(orgs);
	}
}
