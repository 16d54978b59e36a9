package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.SearchOrgResultInfo;

import java.util.ArrayList;

/**
 * Reads found organizations ("jabber:iq:organizations:search"): one &lt;item .../&gt; per
 * organization (SearchOrgResultInfo's fields). Dispatches a SEARCH_ORG_RESULT ALXmppEvent with them
 * as data.
 */
public class OrgSearchParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<SearchOrgResultInfo> results;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.SEARCH_ORG_RESULT);
		results = new ArrayList<SearchOrgResultInfo>();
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
		if ("item".equals(name)) {
			SearchOrgResultInfo info = new SearchOrgResultInfo();
			fillFromAttributes(info);
			results.add(info);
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
		event.setData(results);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
