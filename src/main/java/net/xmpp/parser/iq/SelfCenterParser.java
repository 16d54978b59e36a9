package net.xmpp.parser.iq;

import com.elvavan.cnmeach.App;

import net.calnovan.ALXmppEventType;

/**
 * Reads my own centre ("jabber:iq:moblove:selfcenter"): &lt;vcard .../&gt; with User's fields,
 * copied into App.myVcard. Dispatches an XMPP_GET_USER_CENTER ALXmppEvent with App.myVcard as data.
 */
public class SelfCenterParser extends XmppEventParser {

	public SelfCenterParser() {
		super(ALXmppEventType.XMPP_GET_USER_CENTER);
	}

	@Override
	public void processResultStartTag(String name) {
		if ("vcard".equals(name)) {
			fillFromAttributes(App.myVcard);
		}
	}

	@Override
	protected void onEnd() {
		event.setData(App.myVcard);
	}
}
