package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.OrgHonor;

import java.util.ArrayList;

/**
 * The parsing behind IqDispatcher's OrgHonorsListHandler. Reads the answer to
 * "jabber:iq:moblove:orghonors:list": one &lt;item .../&gt; per honor (OrgHonor's fields).
 * Dispatches an ORG_XUNZHANG ALXmppEvent with the honors as data.
 */
public class OrgHonorsListParser extends XmppEventParser {

	private ArrayList<OrgHonor> honors;

	public OrgHonorsListParser() {
		super(ALXmppEventType.ORG_XUNZHANG);
	}

	@Override
	protected void onStart() {
		honors = new ArrayList<OrgHonor>();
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
	protected void onEnd() {
		event.setData(honors);
	}
}
