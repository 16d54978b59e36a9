package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.OrgBoxInfo;
import net.dalrira.Props;

import java.util.ArrayList;

/**
 * Reads the organization treasure box ("jabber:moblove:orgbox:info"): &lt;box costgold=''
 * costjindou='' goldkey='' silverkey='' isGold=''&gt; holding one &lt;props .../&gt; per prize
 * (Props's fields). Dispatches a GET_ORG_BOX_INFO_EVENT ALXmppEvent with the OrgBoxInfo as data.
 */
public class OrgBoxInfoParser extends XmppEventParser {

	private OrgBoxInfo box;

	public OrgBoxInfoParser() {
		super(ALXmppEventType.GET_ORG_BOX_INFO_EVENT);
	}

	@Override
	protected void onStart() {
		box = new OrgBoxInfo();
		box.props = new ArrayList<Props>();
	}

	@Override
	public void processResultStartTag(String name) {
		if ("box".equals(name)) {
			fillFromAttributes(box);
		} else if ("props".equals(name)) {
			Props props = new Props();
			fillFromAttributes(props);
			box.props.add(props);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(box);
	}
}
