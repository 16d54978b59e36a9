package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;
import net.dalrira.Props;

/**
 * Reads what opening the organization box gave ("jabber:moblove:orgbox:open"): one &lt;props
 * .../&gt; (Props's fields). Dispatches an OPEN_ORG_BOX_EVENT ALXmppEvent: data the Props, strData1
 * the error description.
 */
public class OrgBoxOpenParser extends XmppEventParser {

	public OrgBoxOpenParser() {
		super(ALXmppEventType.OPEN_ORG_BOX_EVENT);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}

	@Override
	public void processResultStartTag(String name) {
		if ("props".equals(name)) {
			Props props = new Props();
			fillFromAttributes(props);
			event.setData(props);
		}
	}
}
