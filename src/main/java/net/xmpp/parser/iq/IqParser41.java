package net.xmpp.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqParseContext;
import net.calnovan.XmlParser;
import net.calnovan.XmppEventDispatcher;
import net.dalrira.OrgHonor;

import java.util.ArrayList;

/**
 * The parsing behind OrgHonorsListHandler (IqDispatcher registers it as DispatchHandler41). Reads
 * the answer to "jabber:iq:moblove:orghonors:list": one &lt;item .../&gt; per honor (OrgHonor's
 * fields). Dispatches an ORG_XUNZHANG ALXmppEvent with the honors as data.
 */
public class IqParser41 extends BaseIqParser implements IqTagParser.TagCallback {
	private ALXmppEvent event;
	private ArrayList<OrgHonor> honors;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception {
		resultCode = 0;
		parseContext = context;
		event = new ALXmppEvent(ALXmppEventType.ORG_XUNZHANG);
		honors = new ArrayList<OrgHonor>();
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
			OrgHonor honor = new OrgHonor();
			fillFromAttributes(honor);
			honors.add(honor);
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
		event.setData(honors);
		XmppEventDispatcher.getInstance().dispatch(event);
	}
}
