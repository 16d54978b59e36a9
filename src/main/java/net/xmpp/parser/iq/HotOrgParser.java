package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.HotOrgs;
import net.dalrira.RecommendOrgInfo;

import java.util.ArrayList;

/**
 * Reads the hot organizations ("jabber:iq:organizations:hot:org"): groups &lt;fans&gt;,
 * &lt;fris&gt;, &lt;games&gt; and &lt;interest&gt;, each holding one &lt;item .../&gt; per
 * organization (RecommendOrgInfo's fields). Dispatches a HOT_ORG ALXmppEvent with the HotOrgs as
 * data.
 */
public class HotOrgParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private HotOrgs orgs;
	private ArrayList<RecommendOrgInfo> group;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.HOT_ORG);
		orgs = new HotOrgs();
		orgs.setFans(new ArrayList<RecommendOrgInfo>());
		orgs.setFris(new ArrayList<RecommendOrgInfo>());
		orgs.setGames(new ArrayList<RecommendOrgInfo>());
		orgs.setInterest(new ArrayList<RecommendOrgInfo>());
		group = null;
		parseDocument(parser, text, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if ("error".equals(name)) {
			resultCode = toInt(getAttValue("code"), -1);
			event.setResponseCode(resultCode);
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
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseComplete();
		event.setData(orgs);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
