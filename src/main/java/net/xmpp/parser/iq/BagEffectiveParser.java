package net.xmpp.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the answer to "jabber:iq:moblove:bag:effective" and dispatches a USE_PACKAGE_GOODS
 * ALXmppEvent whose response code is 0 for a result, else the code of its &lt;error code='N'
 * desc='TEXT'/&gt; (the description in strData1).
 */
public class BagEffectiveParser extends XmppEventParser {

	public BagEffectiveParser() {
		super(ALXmppEventType.USE_PACKAGE_GOODS);
	}

	@Override
	protected void onError() {
		event.setStrData1(getAttValue("desc"));
	}
}
