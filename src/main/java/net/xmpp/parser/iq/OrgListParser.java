package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.RecommendOrgInfo;

import java.util.ArrayList;

/**
 * Reads a page of organizations ("jabber:iq:organizations:get:orglist"): one &lt;item .../&gt; per
 * organization (RecommendOrgInfo's fields) and &lt;more&gt;1&lt;/more&gt; when a page follows.
 * Dispatches an ORG_LIST ALXmppEvent: data the list, boolean more.
 */
public class OrgListParser extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<RecommendOrgInfo> infos;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.ORG_LIST);
		infos = new ArrayList<RecommendOrgInfo>();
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
			RecommendOrgInfo info = new RecommendOrgInfo();
			fillFromAttributes(info);
			infos.add(info);
		} else if ("more".equals(name)) {
			event.setBoolean(toInt(nextText(), 0) == 1);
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
		event.setData(infos);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
